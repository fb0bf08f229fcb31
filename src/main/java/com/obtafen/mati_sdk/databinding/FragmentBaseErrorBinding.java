/*
 * Binds the four views of the fragment_base_error layout (an action text, an error icon, a title
 * and a subtitle) to typed fields under a ConstraintLayout root. The inflate overloads build the
 * view tree from the layout and hand its root to bind. bind looks up each child by id and stops at
 * the first one that is absent; otherwise it builds the holder through the private constructor.
 * Fields are final and set once, so a binding always reflects the tree it was bound to.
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

public final class FragmentBaseErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final ImageView iconError;

  @NonNull
  public final TextView labelSubtitleError;

  @NonNull
  public final TextView labelTitleError;

  private FragmentBaseErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull ImageView iconError,
      @NonNull TextView labelSubtitleError, @NonNull TextView labelTitleError) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.iconError = iconError;
    this.labelSubtitleError = labelSubtitleError;
    this.labelTitleError = labelTitleError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root instead of parent,
    // which is what bind needs. Parent still supplies layout parameters, and attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_base_error, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The one-argument overload passes null
      // with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break id still holds the id of the
    // first view not found. For example, if icon_error is absent, action_primary has already
    // matched and the message names icon_error.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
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

      return new FragmentBaseErrorBinding((ConstraintLayout) rootView, actionPrimary, iconError,
          labelSubtitleError, labelTitleError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
