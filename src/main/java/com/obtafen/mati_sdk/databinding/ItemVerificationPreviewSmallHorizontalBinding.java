/*
 * Binds the item_verification_preview_small_horizontal layout, exposing its image and text views
 * and its LinearLayout root. inflate builds the view tree detached, adds it to the parent only on
 * request, then calls bind. bind finds the two children by ID in a fixed order and stops with a
 * NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

/**
 * The constructor is private, so instances come only from bind, and the three fields are set once
 * and never change.
 */
public final class ItemVerificationPreviewSmallHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView verificationStepImg;

  @NonNull
  public final TextView verificationStepTxt;

  private ItemVerificationPreviewSmallHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView verificationStepImg, @NonNull TextView verificationStepTxt) {
    this.rootView = rootView;
    this.verificationStepImg = verificationStepImg;
    this.verificationStepTxt = verificationStepTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerificationPreviewSmallHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerificationPreviewSmallHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachToParent alone controls whether addView runs.
    // With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_verification_preview_small_horizontal, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerificationPreviewSmallHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verificationStepImg;
      ImageView verificationStepImg = ViewBindings.findChildViewById(rootView, id);
      if (verificationStepImg == null) {
        break missingId;
      }

      id = R.id.verificationStepTxt;
      TextView verificationStepTxt = ViewBindings.findChildViewById(rootView, id);
      if (verificationStepTxt == null) {
        break missingId;
      }

      return new ItemVerificationPreviewSmallHorizontalBinding((LinearLayout) rootView,
          verificationStepImg, verificationStepTxt);
    }
    // This is reached only by a break, when id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
