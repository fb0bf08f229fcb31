/*
 * Binds the fragment_select_document layout, rooted at a ConstraintLayout, to typed fields for a
 * container LinearLayout, several TextViews, a ProgressBar and an UnderlineTextView. inflate
 * produces the hierarchy and passes its root to bind. bind resolves seven child IDs one after
 * another and creates the binding only when all seven are present. Otherwise it raises an
 * exception naming the first ID it could not find.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.UnderlineTextView;

public final class FragmentSelectDocumentBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout docsContainerLlSelectDocumentFrag;

  @NonNull
  public final TextView labelCountry;

  @NonNull
  public final TextView labelCountrySelected;

  @NonNull
  public final TextView outerTitleTvStartVerificationFrag;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectedCountryTvSelectDocumentFrag;

  @NonNull
  public final UnderlineTextView skipTv;

  /**
   * Only bind calls this, and only with views it has already found, so none of the final fields is
   * null.
   */
  private FragmentSelectDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout docsContainerLlSelectDocumentFrag, @NonNull TextView labelCountry,
      @NonNull TextView labelCountrySelected, @NonNull TextView outerTitleTvStartVerificationFrag,
      @NonNull ProgressBar progressBar, @NonNull TextView selectedCountryTvSelectDocumentFrag,
      @NonNull UnderlineTextView skipTv) {
    this.rootView = rootView;
    this.docsContainerLlSelectDocumentFrag = docsContainerLlSelectDocumentFrag;
    this.labelCountry = labelCountry;
    this.labelCountrySelected = labelCountrySelected;
    this.outerTitleTvStartVerificationFrag = outerTitleTvStartVerificationFrag;
    this.progressBar = progressBar;
    this.selectedCountryTvSelectDocumentFrag = selectedCountryTvSelectDocumentFrag;
    this.skipTv = skipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets it supply layout params while inflate still
   * returns the layout's root; the manual addView then attaches that root, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentSelectDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before looking it up, so a break leaves id on the view that was
    // missing. For example, if label_country_selected is absent, the container and label_country
    // resolve, and the exception names label_country_selected.
    missingId: {
      id = R.id.docs_container_ll_select_document_frag;
      // The lookup covers descendants of rootView only, and its result is cast to LinearLayout, so
      // a view with this ID of another class throws rather than yielding null.
      LinearLayout docsContainerLlSelectDocumentFrag = ViewBindings.findChildViewById(rootView, id);
      if (docsContainerLlSelectDocumentFrag == null) {
        break missingId;
      }

      id = R.id.label_country;
      TextView labelCountry = ViewBindings.findChildViewById(rootView, id);
      if (labelCountry == null) {
        break missingId;
      }

      id = R.id.label_country_selected;
      TextView labelCountrySelected = ViewBindings.findChildViewById(rootView, id);
      if (labelCountrySelected == null) {
        break missingId;
      }

      id = R.id.outer_title_tv_start_verification_frag;
      TextView outerTitleTvStartVerificationFrag = ViewBindings.findChildViewById(rootView, id);
      if (outerTitleTvStartVerificationFrag == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selected_country_tv_select_document_frag;
      TextView selectedCountryTvSelectDocumentFrag = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryTvSelectDocumentFrag == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      UnderlineTextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires rootView to be a
      // ConstraintLayout.
      return new FragmentSelectDocumentBinding((ConstraintLayout) rootView,
          docsContainerLlSelectDocumentFrag, labelCountry, labelCountrySelected,
          outerTitleTvStartVerificationFrag, progressBar, selectedCountryTvSelectDocumentFrag,
          skipTv);
    }
    // The numeric ID is resolved to its package:id/entry name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
