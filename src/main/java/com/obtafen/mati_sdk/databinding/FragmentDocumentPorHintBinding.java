/*
 * Binds the views of the fragment_document_por_hint layout to typed final fields, so a fragment
 * can reach them without repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or pass an already-inflated root to bind
 * directly. bind looks up sixteen child views in a fixed order and builds the binding only if
 * every one of them exists. If any is missing, it fails on the first one it cannot find. Once
 * built, the binding holds the same views for its whole lifetime.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragmentDocumentPorHintBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed through getRoot, and every public
   * field below was found somewhere beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionPrimary;

  @NonNull
  public final TextView actionPrimaryText;

  @NonNull
  public final LinearLayout actionSecondary;

  @NonNull
  public final ImageView actionSecondaryImage;

  @NonNull
  public final TextView actionSecondaryText;

  /**
   * The three dot views and the three inner labels are separate fields with nothing in this class
   * linking them, so any pairing between them comes from the layout and the caller.
   */
  @NonNull
  public final TextView firstLabelDot;

  @NonNull
  public final TextView innerLabelFirst;

  @NonNull
  public final TextView innerLabelFirstDescription;

  @NonNull
  public final TextView innerLabelSecond;

  @NonNull
  public final TextView innerLabelThird;

  @NonNull
  public final TextView innerLabelThirdDescription;

  @NonNull
  public final TextView innerTitleTvDocumentHintFrag;

  @NonNull
  public final TextView innerTitleTvDocumentHintFragCountry;

  @NonNull
  public final ImageView mainIvDocumentHintFrag;

  @NonNull
  public final TextView secondLabelDot;

  @NonNull
  public final TextView thirdLabelDot;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentDocumentPorHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionPrimary, @NonNull TextView actionPrimaryText,
      @NonNull LinearLayout actionSecondary, @NonNull ImageView actionSecondaryImage,
      @NonNull TextView actionSecondaryText, @NonNull TextView firstLabelDot,
      @NonNull TextView innerLabelFirst, @NonNull TextView innerLabelFirstDescription,
      @NonNull TextView innerLabelSecond, @NonNull TextView innerLabelThird,
      @NonNull TextView innerLabelThirdDescription, @NonNull TextView innerTitleTvDocumentHintFrag,
      @NonNull TextView innerTitleTvDocumentHintFragCountry,
      @NonNull ImageView mainIvDocumentHintFrag, @NonNull TextView secondLabelDot,
      @NonNull TextView thirdLabelDot) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.actionPrimaryText = actionPrimaryText;
    this.actionSecondary = actionSecondary;
    this.actionSecondaryImage = actionSecondaryImage;
    this.actionSecondaryText = actionSecondaryText;
    this.firstLabelDot = firstLabelDot;
    this.innerLabelFirst = innerLabelFirst;
    this.innerLabelFirstDescription = innerLabelFirstDescription;
    this.innerLabelSecond = innerLabelSecond;
    this.innerLabelThird = innerLabelThird;
    this.innerLabelThirdDescription = innerLabelThirdDescription;
    this.innerTitleTvDocumentHintFrag = innerTitleTvDocumentHintFrag;
    this.innerTitleTvDocumentHintFragCountry = innerTitleTvDocumentHintFragCountry;
    this.mainIvDocumentHintFrag = mainIvDocumentHintFrag;
    this.secondLabelDot = secondLabelDot;
    this.thirdLabelDot = thirdLabelDot;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind; this is the view to attach to a
   * parent or hand to the host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the layout's root element are not turned into
   * layout params; use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentDocumentPorHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentPorHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand below if needed; passing the parent
    // still lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.fragment_document_por_hint, parent, false);
    // With attachToParent true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding happen together, so if the inflated layout lacks any required ID, bind
    // throws from here.
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentPorHintBinding bind(@NonNull View rootView) {
    // Each step assigns the ID before searching, so after a break this variable names exactly the
    // view that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it without
    // nested ifs; only a complete set of sixteen views reaches the return.
    missingId: {
      id = R.id.action_primary;
      // findChildViewById searches beneath rootView but skips rootView itself, so an ID placed on
      // the root element would not match here.
      LinearLayout actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.action_primary_text;
      TextView actionPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimaryText == null) {
        break missingId;
      }

      id = R.id.action_secondary;
      LinearLayout actionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondary == null) {
        break missingId;
      }

      id = R.id.action_secondary_image;
      ImageView actionSecondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondaryImage == null) {
        break missingId;
      }

      id = R.id.action_secondary_text;
      TextView actionSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondaryText == null) {
        break missingId;
      }

      id = R.id.firstLabelDot;
      TextView firstLabelDot = ViewBindings.findChildViewById(rootView, id);
      if (firstLabelDot == null) {
        break missingId;
      }

      id = R.id.inner_label_first;
      TextView innerLabelFirst = ViewBindings.findChildViewById(rootView, id);
      if (innerLabelFirst == null) {
        break missingId;
      }

      id = R.id.inner_label_first_description;
      TextView innerLabelFirstDescription = ViewBindings.findChildViewById(rootView, id);
      if (innerLabelFirstDescription == null) {
        break missingId;
      }

      id = R.id.inner_label_second;
      TextView innerLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (innerLabelSecond == null) {
        break missingId;
      }

      id = R.id.inner_label_third;
      TextView innerLabelThird = ViewBindings.findChildViewById(rootView, id);
      if (innerLabelThird == null) {
        break missingId;
      }

      id = R.id.inner_label_third_description;
      TextView innerLabelThirdDescription = ViewBindings.findChildViewById(rootView, id);
      if (innerLabelThirdDescription == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_document_hint_frag;
      TextView innerTitleTvDocumentHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvDocumentHintFrag == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_document_hint_frag_country;
      TextView innerTitleTvDocumentHintFragCountry = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvDocumentHintFragCountry == null) {
        break missingId;
      }

      id = R.id.main_iv_document_hint_frag;
      ImageView mainIvDocumentHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvDocumentHintFrag == null) {
        break missingId;
      }

      id = R.id.secondLabelDot;
      TextView secondLabelDot = ViewBindings.findChildViewById(rootView, id);
      if (secondLabelDot == null) {
        break missingId;
      }

      id = R.id.thirdLabelDot;
      TextView thirdLabelDot = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabelDot == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentDocumentPorHintBinding((ConstraintLayout) rootView, actionPrimary,
          actionPrimaryText, actionSecondary, actionSecondaryImage, actionSecondaryText,
          firstLabelDot, innerLabelFirst, innerLabelFirstDescription, innerLabelSecond,
          innerLabelThird, innerLabelThirdDescription, innerTitleTvDocumentHintFrag,
          innerTitleTvDocumentHintFragCountry, mainIvDocumentHintFrag, secondLabelDot,
          thirdLabelDot);
    }
    // Turns the numeric ID into its resource name for the message. For example, if action_primary
    // is found but action_primary_text is not, id still holds R.id.action_primary_text, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the resource name,
    // which points to the layout contents rather than to a null argument from a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
