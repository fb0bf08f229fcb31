/*
 * Wraps the selfie-capture screen's layout. inflate builds the view tree from
 * R.layout.frag_take_selfie and hands it to bind, which looks up six required child views by id
 * and stores them in final fields alongside the root. Callers then reach the capture and rotate
 * image views, two text views, the camera PreviewView and the VideoOverlay through those fields
 * without any further lookups. A missing view stops construction with a NullPointerException, so a
 * binding that is returned has every field set.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.VideoOverlay;

/**
 * Immutable holder: every field is assigned once in the private constructor, and bind is its only
 * caller.
 */
public final class FragTakeSelfieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionCapture;

  @NonNull
  public final ImageView actionRotateCamera;

  @NonNull
  public final TextView esignTxt;

  @NonNull
  public final VideoOverlay overlayCvTakeSelfieFrag;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView titleTvTakeSelfieFrag;

  private FragTakeSelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionCapture, @NonNull ImageView actionRotateCamera,
      @NonNull TextView esignTxt, @NonNull VideoOverlay overlayCvTakeSelfieFrag,
      @NonNull PreviewView previewView, @NonNull TextView titleTvTakeSelfieFrag) {
    this.rootView = rootView;
    this.actionCapture = actionCapture;
    this.actionRotateCamera = actionRotateCamera;
    this.esignTxt = esignTxt;
    this.overlayCvTakeSelfieFrag = overlayCvTakeSelfieFrag;
    this.previewView = previewView;
    this.titleTvTakeSelfieFrag = titleTvTakeSelfieFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTakeSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater applies no container layout params and the returned root
    // is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTakeSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the call returns the layout's own root rather
    // than the parent, which is what bind needs. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.frag_take_selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTakeSelfieBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.action_capture;
      ImageView actionCapture = ViewBindings.findChildViewById(rootView, id);
      if (actionCapture == null) {
        break missingId;
      }

      id = R.id.action_rotate_camera;
      ImageView actionRotateCamera = ViewBindings.findChildViewById(rootView, id);
      if (actionRotateCamera == null) {
        break missingId;
      }

      id = R.id.esignTxt;
      TextView esignTxt = ViewBindings.findChildViewById(rootView, id);
      if (esignTxt == null) {
        break missingId;
      }

      id = R.id.overlay_cv_take_selfie_frag;
      VideoOverlay overlayCvTakeSelfieFrag = ViewBindings.findChildViewById(rootView, id);
      if (overlayCvTakeSelfieFrag == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title_tv_take_selfie_frag;
      TextView titleTvTakeSelfieFrag = ViewBindings.findChildViewById(rootView, id);
      if (titleTvTakeSelfieFrag == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view whose root is another type fails with
      // ClassCastException even when all six children exist.
      return new FragTakeSelfieBinding((ConstraintLayout) rootView, actionCapture,
          actionRotateCamera, esignTxt, overlayCvTakeSelfieFrag, previewView,
          titleTvTakeSelfieFrag);
    }
    // This is reached only through a break. For example, if both image views are found but the
    // esign text view is not, id still holds R.id.esignTxt, and that resource name ends up in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
