/*
 * Connects the fragment_permission_denial_info layout to typed fields. inflate builds the tree
 * from that layout, and bind finds four child views by id, a TextView for the primary action, an
 * error icon and two error labels, then constructs the binding with the ConstraintLayout root. The
 * constructor is private and is called only after all lookups succeed, so every field is non-null.
 * action_primary is typed as a TextView here, while the liveness layout uses the same id for an
 * ImageView; each binding searches only its own tree, so the two do not conflict.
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

public final class FragmentPermissionDenialInfoBinding implements ViewBinding {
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

  private FragmentPermissionDenialInfoBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPermissionDenialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionDenialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root get that parent's layout params.
    // Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permission_denial_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionDenialInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups go action_primary, icon_error, label_subtitle_error, then label_title_error. For
    // example, with only the two labels missing, the error names label_subtitle_error.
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

      // Reached once all four views exist. The cast requires a ConstraintLayout root.
      return new FragmentPermissionDenialInfoBinding((ConstraintLayout) rootView, actionPrimary,
          iconError, labelSubtitleError, labelTitleError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
