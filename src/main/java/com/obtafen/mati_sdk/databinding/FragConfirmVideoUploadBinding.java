/*
 * Binds the frag_confirm_video_upload layout: a ConstraintLayout holding two action containers
 * with their own text labels, a title TextView and a VideoView. inflate builds the tree and passes
 * the root to bind. bind resolves the six children in declaration order and returns a binding only
 * if all exist. Callers reach each view through the public final fields, which are set once in the
 * private constructor and never change.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings("unused")
public final class FragConfirmVideoUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each action's container and its label are separate fields, so callers can handle the whole
   * LinearLayout and set the TextView's text independently.
   */
  @NonNull
  public final LinearLayout actionPrimary;

  @NonNull
  public final TextView actionPrimaryText;

  @NonNull
  public final LinearLayout actionSecondary;

  @NonNull
  public final TextView actionSecondaryText;

  @NonNull
  public final TextView innerTitleTvConfirmVideoUploadFrag;

  /**
   * The field is typed VideoView. bind casts whatever view carries this id to that type, so a
   * layout change to another view type would throw ClassCastException during binding.
   */
  @NonNull
  public final VideoView mainIvConfirmVideoUploadFrag;

  private FragConfirmVideoUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionPrimary, @NonNull TextView actionPrimaryText,
      @NonNull LinearLayout actionSecondary, @NonNull TextView actionSecondaryText,
      @NonNull TextView innerTitleTvConfirmVideoUploadFrag,
      @NonNull VideoView mainIvConfirmVideoUploadFrag) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.actionPrimaryText = actionPrimaryText;
    this.actionSecondary = actionSecondary;
    this.actionSecondaryText = actionSecondaryText;
    this.innerTitleTvConfirmVideoUploadFrag = innerTitleTvConfirmVideoUploadFrag;
    this.mainIvConfirmVideoUploadFrag = mainIvConfirmVideoUploadFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragConfirmVideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragConfirmVideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; the optional addView below does that, so with
    // attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.frag_confirm_video_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragConfirmVideoUploadBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is action_primary, action_primary_text, action_secondary,
    // action_secondary_text, title, video. Any null breaks out with id set to the failing lookup,
    // and later children are not checked.
    missingId: {
      id = R.id.action_primary;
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

      id = R.id.action_secondary_text;
      TextView actionSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondaryText == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_confirm_video_upload_frag;
      TextView innerTitleTvConfirmVideoUploadFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvConfirmVideoUploadFrag == null) {
        break missingId;
      }

      id = R.id.main_iv_confirm_video_upload_frag;
      VideoView mainIvConfirmVideoUploadFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvConfirmVideoUploadFrag == null) {
        break missingId;
      }

      return new FragConfirmVideoUploadBinding((ConstraintLayout) rootView, actionPrimary,
          actionPrimaryText, actionSecondary, actionSecondaryText, innerTitleTvConfirmVideoUploadFrag,
          mainIvConfirmVideoUploadFrag);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
