/*
 * Binds the frag_document_info layout: a primary action TextView, a secondary LinearLayout with
 * its label, an ImageView and a plain view1. inflate builds the tree and hands the root to bind.
 * bind checks the five children in order and returns a binding, or throws naming the first missing
 * one. The binding is immutable once built, and getRoot returns the ConstraintLayout root.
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

@SuppressWarnings("unused")
public final class FragDocumentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here action_primary is a TextView, while other layouts use the same id for a LinearLayout. The
   * type each binding expects comes from its own layout, not from the id.
   */
  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final LinearLayout actionSecondary;

  @NonNull
  public final TextView actionSecondaryText;

  @NonNull
  public final ImageView mainIvDocInfoFrag;

  /**
   * view1 is held only as a View, so any view type with this id binds without a cast failure.
   */
  @NonNull
  public final View view1;

  private FragDocumentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull LinearLayout actionSecondary,
      @NonNull TextView actionSecondaryText, @NonNull ImageView mainIvDocInfoFrag,
      @NonNull View view1) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.actionSecondary = actionSecondary;
    this.actionSecondaryText = actionSecondaryText;
    this.mainIvDocInfoFrag = mainIvDocInfoFrag;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the addView below does, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDocumentInfoBinding bind(@NonNull View rootView) {
    int id;
    // On any missing child, the break leaves id at that child's id. For example, if
    // main_iv_doc_info_frag is absent, only the two action children and the label were checked
    // before the throw below.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.action_secondary;
      LinearLayout actionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondary == null) {
        break missingId;
      }

      id = R.id.action_secondary_text;
      TextView actionSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondaryText == null) {
        break missingId;
      }

      id = R.id.main_iv_doc_info_frag;
      ImageView mainIvDocInfoFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvDocInfoFrag == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root cast runs only after all children resolve, so a missing child is reported before
      // a wrong root type.
      return new FragDocumentInfoBinding((ConstraintLayout) rootView, actionPrimary,
          actionSecondary, actionSecondaryText, mainIvDocInfoFrag, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
