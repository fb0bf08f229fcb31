/*
 * Holds typed references to three image views and one text view, found by ID in an inflated layout
 * tree, together with its root. Instances come only from bind, which both inflate overloads call
 * after creating the tree. bind throws rather than return a partly filled instance.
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

public final class FragmentSelfiePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainIvConfirmSelfieFrag;

  @NonNull
  public final ImageView retryIv;

  @NonNull
  public final TextView titleTvConfirmSelfieFrag;

  @NonNull
  public final ImageView uploadIv;

  private FragmentSelfiePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainIvConfirmSelfieFrag, @NonNull ImageView retryIv,
      @NonNull TextView titleTvConfirmSelfieFrag, @NonNull ImageView uploadIv) {
    this.rootView = rootView;
    this.mainIvConfirmSelfieFrag = mainIvConfirmSelfieFrag;
    this.retryIv = retryIv;
    this.titleTvConfirmSelfieFrag = titleTvConfirmSelfieFrag;
    this.uploadIv = uploadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfiePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfiePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selfie_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfiePreviewBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, any failed lookup jumps past the return to the throw below, with id
    // holding the ID that was not found.
    missingId: {
      id = R.id.main_iv_confirm_selfie_frag;
      ImageView mainIvConfirmSelfieFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvConfirmSelfieFrag == null) {
        break missingId;
      }

      id = R.id.retryIv;
      ImageView retryIv = ViewBindings.findChildViewById(rootView, id);
      if (retryIv == null) {
        break missingId;
      }

      id = R.id.title_tv_confirm_selfie_frag;
      TextView titleTvConfirmSelfieFrag = ViewBindings.findChildViewById(rootView, id);
      if (titleTvConfirmSelfieFrag == null) {
        break missingId;
      }

      // Here uploadIv is looked up as an ImageView, while the upload binding types the same ID as
      // a ProgressBar. The widget class comes from each layout, and a mismatch fails with
      // ClassCastException at this assignment.
      id = R.id.uploadIv;
      ImageView uploadIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadIv == null) {
        break missingId;
      }

      // All four views exist at this point. The root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentSelfiePreviewBinding((ConstraintLayout) rootView, mainIvConfirmSelfieFrag,
          retryIv, titleTvConfirmSelfieFrag, uploadIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
