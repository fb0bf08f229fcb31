/*
 * Binds the fragment_document_preview layout: an image, a DocumentCameraOverlay, retry and upload
 * image views, and a title text, all under a ConstraintLayout root. It follows the same
 * inflate-then-bind path as the other bindings and fails on the first required child that bind
 * cannot find.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.DocumentCameraOverlay;

public final class FragmentDocumentPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainIvConfirtDocReadableFrag;

  @NonNull
  public final DocumentCameraOverlay overlay;

  @NonNull
  public final ImageView retryIv;

  /**
   * This is the same object as rootView; bind fills it by casting the root rather than by lookup,
   * so it is never the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleTvConfirm;

  @NonNull
  public final ImageView uploadIv;

  private FragmentDocumentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainIvConfirtDocReadableFrag, @NonNull DocumentCameraOverlay overlay,
      @NonNull ImageView retryIv, @NonNull ConstraintLayout root, @NonNull TextView titleTvConfirm,
      @NonNull ImageView uploadIv) {
    this.rootView = rootView;
    this.mainIvConfirtDocReadableFrag = mainIvConfirtDocReadableFrag;
    this.overlay = overlay;
    this.retryIv = retryIv;
    this.root = root;
    this.titleTvConfirm = titleTvConfirm;
    this.uploadIv = uploadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_preview, parent, false);
    // With attachToParent true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_iv_confirt_doc_readable_frag;
      ImageView mainIvConfirtDocReadableFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvConfirtDocReadableFrag == null) {
        break missingId;
      }

      id = R.id.overlay;
      // findChildViewById returns whatever type the assignment asks for, so a view with this ID
      // but of another class fails with ClassCastException rather than the missing-ID error.
      DocumentCameraOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.retryIv;
      ImageView retryIv = ViewBindings.findChildViewById(rootView, id);
      if (retryIv == null) {
        break missingId;
      }

      // No id is assigned for this step, and the cast throws ClassCastException if the root is not
      // a ConstraintLayout, before title_tv_confirm and uploadIv are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_tv_confirm;
      TextView titleTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (titleTvConfirm == null) {
        break missingId;
      }

      id = R.id.uploadIv;
      ImageView uploadIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadIv == null) {
        break missingId;
      }

      return new FragmentDocumentPreviewBinding((ConstraintLayout) rootView,
          mainIvConfirtDocReadableFrag, overlay, retryIv, root, titleTvConfirm, uploadIv);
    }
    // id holds the first view missing in lookup order; for example, with overlay present but
    // retryIv absent, the message names retryIv, and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
