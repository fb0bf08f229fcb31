/*
 * Binds the fragment_document_upload layout: a main image, a DocumentCameraOverlay, a ProgressBar
 * and a title text under a ConstraintLayout root. The root is exposed both through getRoot and
 * through the public root field, and the binding is built only when bind finds all four child
 * views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.DocumentCameraOverlay;

public final class FragmentDocumentUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainIv;

  @NonNull
  public final DocumentCameraOverlay overlay;

  @NonNull
  public final ProgressBar progress;

  /**
   * Holds the same ConstraintLayout instance that getRoot returns; bind sets both from a single
   * cast of the root view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleTvConfirm;

  private FragmentDocumentUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainIv,
      @NonNull DocumentCameraOverlay overlay, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout root, @NonNull TextView titleTvConfirm) {
    this.rootView = rootView;
    this.mainIv = mainIv;
    this.overlay = overlay;
    this.progress = progress;
    this.root = root;
    this.titleTvConfirm = titleTvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_upload, parent, false);
    // With attachToParent true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_iv;
      ImageView mainIv = ViewBindings.findChildViewById(rootView, id);
      if (mainIv == null) {
        break missingId;
      }

      id = R.id.overlay;
      // The same ID name appears in the preview binding, but each lookup is scoped to its own
      // rootView, so the two layouts do not interfere.
      DocumentCameraOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before title_tv_confirm is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_tv_confirm;
      TextView titleTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (titleTvConfirm == null) {
        break missingId;
      }

      return new FragmentDocumentUploadBinding((ConstraintLayout) rootView, mainIv, overlay,
          progress, root, titleTvConfirm);
    }
    // For example, if progress is missing, id was last set to R.id.progress, so the message names
    // that resource, and title_tv_confirm is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
