/*
 * Holds the views of the fragment_data_prefetch layout: a ProgressBar alongside an error block
 * made of an icon, a title, a subtitle, an action text and a ConstraintLayout Group. Either
 * inflate overload builds the tree and routes its root through bind. bind checks six ids one after
 * another and constructs the holder only when all are found. The Group field lets a caller set
 * visibility for the views the Group references in one call, while progressBar is held as a
 * separate field.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragmentDataPrefetchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  /**
   * As a Group, this view draws nothing itself. Its visibility is applied to the views listed in
   * its layout definition, which this class never reads.
   */
  @NonNull
  public final Group errorComponents;

  @NonNull
  public final ImageView iconError;

  @NonNull
  public final TextView labelSubtitleError;

  @NonNull
  public final TextView labelTitleError;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentDataPrefetchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull Group errorComponents,
      @NonNull ImageView iconError, @NonNull TextView labelSubtitleError,
      @NonNull TextView labelTitleError, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.errorComponents = errorComponents;
    this.iconError = iconError;
    this.labelSubtitleError = labelSubtitleError;
    this.labelTitleError = labelTitleError;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataPrefetchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataPrefetchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root, which bind later
    // casts to ConstraintLayout, and not parent.
    View root = inflater.inflate(R.layout.fragment_data_prefetch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataPrefetchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.error_components;
      // Ids are checked in field order, so when several are absent the exception names only the
      // earliest. For example, with error_components and progress_bar both missing, the second of
      // six checks breaks and progress_bar is never searched.
      Group errorComponents = ViewBindings.findChildViewById(rootView, id);
      if (errorComponents == null) {
        break missingId;
      }

      id = R.id.icon_error;
      ImageView iconError = ViewBindings.findChildViewById(rootView, id);
      if (iconError == null) {
        break missingId;
      }

      id = R.id.label_subtitle_error;
      TextView labelSubtitleError = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitleError == null) {
        break missingId;
      }

      id = R.id.label_title_error;
      TextView labelTitleError = ViewBindings.findChildViewById(rootView, id);
      if (labelTitleError == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentDataPrefetchBinding((ConstraintLayout) rootView, actionPrimary,
          errorComponents, iconError, labelSubtitleError, labelTitleError, progressBar);
    }
    // getResourceName returns the full resource name for the stored id, so the message reports
    // which layout id failed rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
