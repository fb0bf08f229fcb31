/*
 * Connects the fragment_liveness layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind, which looks up eight child views by id and passes them with
 * the root to the private constructor. A binding exists only after every required view has been
 * found, so each public field can be read without a null check. bind can also be called on a root
 * inflated elsewhere, as long as that root is a ConstraintLayout holding those ids; otherwise it
 * throws.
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
import com.obtafen.mati_sdk.widgets.RoundVideoView;

public final class FragmentLivenessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionPrimary;

  @NonNull
  public final ImageView actionRotateCamera;

  @NonNull
  public final TextView esignTxt;

  @NonNull
  public final RoundVideoView livenessHintRvv;

  @NonNull
  public final TextView livenessHintTv;

  @NonNull
  public final TextView make2CirclesWithNoseTxt;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView recordingIndicatorImg;

  private FragmentLivenessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionPrimary, @NonNull ImageView actionRotateCamera,
      @NonNull TextView esignTxt, @NonNull RoundVideoView livenessHintRvv,
      @NonNull TextView livenessHintTv, @NonNull TextView make2CirclesWithNoseTxt,
      @NonNull PreviewView previewView, @NonNull ImageView recordingIndicatorImg) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.actionRotateCamera = actionRotateCamera;
    this.esignTxt = esignTxt;
    this.livenessHintRvv = livenessHintRvv;
    this.livenessHintTv = livenessHintTv;
    this.make2CirclesWithNoseTxt = make2CirclesWithNoseTxt;
    this.previewView = previewView;
    this.recordingIndicatorImg = recordingIndicatorImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, which is the outermost view of the inflated
    // layout, for callers to place in their hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentLivenessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout params generated for
    // that parent, while attaching is left to the explicit addView below. This means
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_liveness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivenessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing id is
    // reported. For example, with both action_primary and esignTxt absent, the message names
    // action_primary.
    missingId: {
      id = R.id.action_primary;
      ImageView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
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

      id = R.id.liveness_hint_rvv;
      RoundVideoView livenessHintRvv = ViewBindings.findChildViewById(rootView, id);
      if (livenessHintRvv == null) {
        break missingId;
      }

      id = R.id.liveness_hint_tv;
      TextView livenessHintTv = ViewBindings.findChildViewById(rootView, id);
      if (livenessHintTv == null) {
        break missingId;
      }

      id = R.id.make2CirclesWithNoseTxt;
      TextView make2CirclesWithNoseTxt = ViewBindings.findChildViewById(rootView, id);
      if (make2CirclesWithNoseTxt == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recording_indicator_img;
      ImageView recordingIndicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicatorImg == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast assumes the root itself is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new FragmentLivenessBinding((ConstraintLayout) rootView, actionPrimary,
          actionRotateCamera, esignTxt, livenessHintRvv, livenessHintTv, make2CirclesWithNoseTxt,
          previewView, recordingIndicatorImg);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a
    // package:type/name string so the exception shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
