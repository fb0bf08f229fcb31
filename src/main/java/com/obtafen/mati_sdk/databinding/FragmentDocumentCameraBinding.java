/*
 * Binds the document camera screen: a CameraX PreviewView, a DocumentCameraOverlay, capture and
 * gallery image actions, an info label and a nested RelativeLayout of controls, all under a
 * RelativeLayout root. The inflate overloads create the tree from fragment_document_camera and
 * pass its root to bind. bind runs six lookups in order and builds the holder only if every one
 * returns a view. Otherwise it throws with the resource name of the first failure. All references
 * are final, so one binding stays tied to the single tree it was made from.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.DocumentCameraOverlay;

public final class FragmentDocumentCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionCapture;

  @NonNull
  public final ImageView actionGallery;

  /**
   * A RelativeLayout found beneath the root and kept as its own field. Its position relative to
   * the capture and gallery views is not checked here.
   */
  @NonNull
  public final RelativeLayout cameraControlLayout;

  @NonNull
  public final TextView labelInfoTakeDocPhotoFrag;

  @NonNull
  public final DocumentCameraOverlay overlay;

  /**
   * PreviewView is the CameraX view that displays a camera preview stream. This class only holds
   * the reference and does not attach a camera to it.
   */
  @NonNull
  public final PreviewView previewView;

  private FragmentDocumentCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionCapture, @NonNull ImageView actionGallery,
      @NonNull RelativeLayout cameraControlLayout, @NonNull TextView labelInfoTakeDocPhotoFrag,
      @NonNull DocumentCameraOverlay overlay, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.actionCapture = actionCapture;
    this.actionGallery = actionGallery;
    this.cameraControlLayout = cameraControlLayout;
    this.labelInfoTakeDocPhotoFrag = labelInfoTakeDocPhotoFrag;
    this.overlay = overlay;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back unattached and is added to parent only on request. attachToParent
    // true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_document_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_capture;
      ImageView actionCapture = ViewBindings.findChildViewById(rootView, id);
      if (actionCapture == null) {
        break missingId;
      }

      id = R.id.action_gallery;
      ImageView actionGallery = ViewBindings.findChildViewById(rootView, id);
      if (actionGallery == null) {
        break missingId;
      }

      id = R.id.cameraControlLayout;
      RelativeLayout cameraControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraControlLayout == null) {
        break missingId;
      }

      id = R.id.label_info_take_doc_photo_frag;
      TextView labelInfoTakeDocPhotoFrag = ViewBindings.findChildViewById(rootView, id);
      if (labelInfoTakeDocPhotoFrag == null) {
        break missingId;
      }

      id = R.id.overlay;
      // The generic lookup result is cast to DocumentCameraOverlay on assignment, so the overlay
      // id must resolve to that widget class.
      DocumentCameraOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a RelativeLayout, matching the type
      // getRoot returns.
      return new FragmentDocumentCameraBinding((RelativeLayout) rootView, actionCapture,
          actionGallery, cameraControlLayout, labelInfoTakeDocPhotoFrag, overlay, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
