/*
 * Binds the fragment_video_upload layout: inflate builds it from the layout resource, and bind
 * checks for a TextView, a ProgressBar and a TextureView below the root before the private
 * constructor stores them with the root. A binding therefore exists only when all three are
 * present, and its fields never change afterwards.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings({"all"})
public final class FragmentVideoUploadBinding implements ViewBinding {
  // The inflated top view, exposed through getRoot as the ViewBinding interface requires.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView livenessUploadTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextureView textureView;

  private FragmentVideoUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView livenessUploadTitle, @NonNull ProgressBar progressBar,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.livenessUploadTitle = livenessUploadTitle;
    this.progressBar = progressBar;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent before bind runs, so if bind throws below, the root is left
    // attached to parent.
    View root = inflater.inflate(R.layout.fragment_video_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoUploadBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id to report the missing view.
    int id;
    // textureView is looked up last, so a layout lacking both progress_bar and textureView reports
    // progress_bar.
    missingId: {
      id = R.id.liveness_upload_title;
      TextView livenessUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (livenessUploadTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      return new FragmentVideoUploadBinding((ConstraintLayout) rootView, livenessUploadTitle,
          progressBar, textureView);
    }
    // Only a break reaches here; getResourceName maps the failing integer id back to its resource
    // name, which concat appends to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
