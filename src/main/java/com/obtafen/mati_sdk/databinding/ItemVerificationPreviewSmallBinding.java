/*
 * Binds the item_verification_preview_small layout to typed image and text fields under a
 * LinearLayout root. Either inflate overload ends in bind, which resolves verificationStepImg and
 * then verificationStepTxt and throws for whichever is absent first. Only when both exist does it
 * build the instance.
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

public final class ItemVerificationPreviewSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView verificationStepImg;

  @NonNull
  public final TextView verificationStepTxt;

  private ItemVerificationPreviewSmallBinding(@NonNull LinearLayout rootView,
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
  public static ItemVerificationPreviewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to produce
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerificationPreviewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_verification_preview_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerificationPreviewSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID is reported when both are missing: the image is checked
      // first, so its name appears in the message.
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

      return new ItemVerificationPreviewSmallBinding((LinearLayout) rootView, verificationStepImg,
          verificationStepTxt);
    }
    // getResourceName turns the integer ID into package:type/entry form for the message. For
    // example, the name ends in id/verificationStepTxt when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
