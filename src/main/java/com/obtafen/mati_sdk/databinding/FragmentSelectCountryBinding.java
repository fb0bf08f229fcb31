/*
 * Binds the fragment_select_country layout, rooted at a ConstraintLayout, to typed fields: text
 * and image views, two constraint Groups, a ProgressBar and an UnderlineTextView. inflate creates
 * the hierarchy and delegates to bind. bind checks nine child IDs in order and builds the binding
 * through the private constructor only when all nine resolve. If any lookup fails, it throws with
 * the resource name of the first ID that was missing.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.UnderlineTextView;

public final class FragmentSelectCountryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final Group groupSelectCountry;

  @NonNull
  public final Group groupSelectRegion;

  @NonNull
  public final TextView innerTitleTvSelectCountryFrag;

  @NonNull
  public final ImageView mainIvSelectCountryFrag;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectedCountryTvSelectCountryFrag;

  @NonNull
  public final TextView selectedRegionTvSelectCountryFrag;

  @NonNull
  public final UnderlineTextView skipTv;

  /**
   * Callable only from bind, after every lookup has succeeded, so each final field refers to an
   * existing view.
   */
  private FragmentSelectCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull Group groupSelectCountry,
      @NonNull Group groupSelectRegion, @NonNull TextView innerTitleTvSelectCountryFrag,
      @NonNull ImageView mainIvSelectCountryFrag, @NonNull ProgressBar progressBar,
      @NonNull TextView selectedCountryTvSelectCountryFrag,
      @NonNull TextView selectedRegionTvSelectCountryFrag, @NonNull UnderlineTextView skipTv) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.groupSelectCountry = groupSelectCountry;
    this.groupSelectRegion = groupSelectRegion;
    this.innerTitleTvSelectCountryFrag = innerTitleTvSelectCountryFrag;
    this.mainIvSelectCountryFrag = mainIvSelectCountryFrag;
    this.progressBar = progressBar;
    this.selectedCountryTvSelectCountryFrag = selectedCountryTvSelectCountryFrag;
    this.selectedRegionTvSelectCountryFrag = selectedRegionTvSelectCountryFrag;
    this.skipTv = skipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is created without a parent, so it has no container layout params until the caller
   * attaches it.
   */
  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout params; because attachToRoot is false, the
   * returned view is the layout's root, which is then added manually. attachToParent true with a
   * null parent fails at addView.
   */
  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCountryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block, skipping the return, while id keeps the failing
    // ID. For example, if group_select_region is missing, action_primary and group_select_country
    // resolve first, and the message then names group_select_region.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.group_select_country;
      // Group is a constraint helper that is looked up like any other child view, so it too must
      // carry its ID in the layout.
      Group groupSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectCountry == null) {
        break missingId;
      }

      id = R.id.group_select_region;
      Group groupSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectRegion == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_select_country_frag;
      TextView innerTitleTvSelectCountryFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvSelectCountryFrag == null) {
        break missingId;
      }

      id = R.id.main_iv_select_country_frag;
      ImageView mainIvSelectCountryFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvSelectCountryFrag == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selected_country_tv_select_country_frag;
      TextView selectedCountryTvSelectCountryFrag = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryTvSelectCountryFrag == null) {
        break missingId;
      }

      id = R.id.selected_region_tv_select_country_frag;
      TextView selectedRegionTvSelectCountryFrag = ViewBindings.findChildViewById(rootView, id);
      if (selectedRegionTvSelectCountryFrag == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      // The result is cast to UnderlineTextView, so a view with this ID of another class makes the
      // assignment throw instead of returning null.
      UnderlineTextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout.
      return new FragmentSelectCountryBinding((ConstraintLayout) rootView, actionPrimary,
          groupSelectCountry, groupSelectRegion, innerTitleTvSelectCountryFrag,
          mainIvSelectCountryFrag, progressBar, selectedCountryTvSelectCountryFrag,
          selectedRegionTvSelectCountryFrag, skipTv);
    }
    // The numeric ID is turned into its resource name so the exception message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
