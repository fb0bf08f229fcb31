/*
 * Binds the item_verification_preview_big layout, a LinearLayout holding one image and one text
 * view. The inflate overloads inflate without attaching, optionally add the view to the parent,
 * and pass it to bind. bind looks up the image first, then the text, and throws on the first
 * missing one, so a built instance never holds nulls.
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

public final class ItemVerificationPreviewBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView verificationStepImg;

  @NonNull
  public final TextView verificationStepTxt;

  private ItemVerificationPreviewBigBinding(@NonNull LinearLayout rootView,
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
  public static ItemVerificationPreviewBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerificationPreviewBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent, when given, only supplies layout params, and adding to
    // it happens in the next step.
    View root = inflater.inflate(R.layout.item_verification_preview_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerificationPreviewBigBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path, where id still
    // holds the ID that failed.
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

      // The root is cast only after both lookups succeed, so a missing child is reported ahead of
      // a wrong root type.
      return new ItemVerificationPreviewBigBinding((LinearLayout) rootView, verificationStepImg,
          verificationStepTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
