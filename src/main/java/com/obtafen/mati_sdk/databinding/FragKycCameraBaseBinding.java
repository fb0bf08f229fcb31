/*
 * Binds the frag_kyc_camera_base layout, a FrameLayout root holding an animation view and two
 * child frames. inflate builds the tree and passes the root to bind. bind looks up the three
 * children by id, reuses the root itself as rootFrame, and returns a binding or throws naming the
 * first missing id.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings("unused")
public final class FragKycCameraBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * animationView is held only as a View, so any view class with this id binds.
   */
  @NonNull
  public final View animationView;

  @NonNull
  public final FrameLayout cameraFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * rootFrame is the same object as rootView, so it and getRoot both return the root FrameLayout.
   */
  @NonNull
  public final FrameLayout rootFrame;

  private FragKycCameraBaseBinding(@NonNull FrameLayout rootView, @NonNull View animationView,
      @NonNull FrameLayout cameraFrame, @NonNull FrameLayout overlayFrame,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cameraFrame = cameraFrame;
    this.overlayFrame = overlayFrame;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragKycCameraBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragKycCameraBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the optional addView below does, and with attachToParent
    // true it needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_kyc_camera_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragKycCameraBaseBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run animation_view, camera_frame, overlay_frame; a miss breaks out with id still
    // set to the failing lookup.
    missingId: {
      id = R.id.animation_view;
      View animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.camera_frame;
      FrameLayout cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // The root FrameLayout needs no lookup because it is reused as rootFrame; any other root
      // type throws ClassCastException.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new FragKycCameraBaseBinding((FrameLayout) rootView, animationView, cameraFrame,
          overlayFrame, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
