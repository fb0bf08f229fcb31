/*
 * Finds an image view, a text view and a progress bar by ID inside an inflated layout tree and
 * stores them, with the root, in final fields. Both inflate overloads end in bind, the one place
 * that checks the views exist and builds the instance.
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

public final class FragmentSelfieUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainIvConfirmSelfieFrag;

  @NonNull
  public final TextView titleTvConfirmSelfieFrag;

  /**
   * Typed as a ProgressBar because bind loads this ID with that class. The layout's view under
   * uploadIv must be a ProgressBar, or bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar uploadIv;

  private FragmentSelfieUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainIvConfirmSelfieFrag, @NonNull TextView titleTvConfirmSelfieFrag,
      @NonNull ProgressBar uploadIv) {
    this.rootView = rootView;
    this.mainIvConfirmSelfieFrag = mainIvConfirmSelfieFrag;
    this.titleTvConfirmSelfieFrag = titleTvConfirmSelfieFrag;
    this.uploadIv = uploadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfieUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfieUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout parameters. Attaching, when asked for, is a
    // separate addView, so root stays the inflated view passed to bind.
    View root = inflater.inflate(R.layout.fragment_selfie_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfieUploadBinding bind(@NonNull View rootView) {
    int id;
    // On the first lookup that returns null, control leaves this block with id naming that view
    // and reaches the throw.
    missingId: {
      id = R.id.main_iv_confirm_selfie_frag;
      ImageView mainIvConfirmSelfieFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvConfirmSelfieFrag == null) {
        break missingId;
      }

      id = R.id.title_tv_confirm_selfie_frag;
      TextView titleTvConfirmSelfieFrag = ViewBindings.findChildViewById(rootView, id);
      if (titleTvConfirmSelfieFrag == null) {
        break missingId;
      }

      id = R.id.uploadIv;
      ProgressBar uploadIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadIv == null) {
        break missingId;
      }

      return new FragmentSelfieUploadBinding((ConstraintLayout) rootView, mainIvConfirmSelfieFrag,
          titleTvConfirmSelfieFrag, uploadIv);
    }
    // Builds the message from the ID's resource name, for example the entry uploadIv rather than
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
