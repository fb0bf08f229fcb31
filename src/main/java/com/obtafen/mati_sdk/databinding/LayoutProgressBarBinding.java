/*
 * Binds the layout_progress_bar layout, a ConstraintLayout holding a progress bar and a title text
 * view. Both inflate overloads converge on bind, which resolves progressBar and then
 * title_tv_progress_bar_layout. It throws with the resource name of the first that is missing, and
 * casts the root only once both are found.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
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

public final class LayoutProgressBarBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, the type the root is cast to in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTvProgressBarLayout;

  private LayoutProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView titleTvProgressBarLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleTvProgressBarLayout = titleTvProgressBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // This leaves the view unattached and without a parent for layout params, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The XML ID is spelled differently from the field name. The lookup uses the resource ID, so
      // renaming the field does not affect it.
      id = R.id.title_tv_progress_bar_layout;
      TextView titleTvProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTvProgressBarLayout == null) {
        break missingId;
      }

      return new LayoutProgressBarBinding((ConstraintLayout) rootView, progressBar,
          titleTvProgressBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
