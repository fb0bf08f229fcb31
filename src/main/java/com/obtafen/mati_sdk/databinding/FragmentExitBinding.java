/*
 * Holds typed references to the five views of the fragment_exit layout, four TextViews and one
 * ImageView, under a ConstraintLayout root. Inflation and binding are split. inflate only creates
 * the tree and optionally attaches it. bind performs all id lookups and then either constructs the
 * holder or throws, naming the first id it could not find.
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

public final class FragmentExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final TextView innerSubtitleTvExitFragment;

  @NonNull
  public final TextView innerTitleTvExitFragment;

  @NonNull
  public final TextView labelContinueVerification;

  /**
   * Typed as ImageView, so a layout that declares a subclass such as ImageButton under this id
   * still binds, but a non-image view fails with ClassCastException.
   */
  @NonNull
  public final ImageView mainIvExitFrag;

  /**
   * Private: instances only come from bind, after all five lookups succeed.
   */
  private FragmentExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull TextView innerSubtitleTvExitFragment,
      @NonNull TextView innerTitleTvExitFragment, @NonNull TextView labelContinueVerification,
      @NonNull ImageView mainIvExitFrag) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.innerSubtitleTvExitFragment = innerSubtitleTvExitFragment;
    this.innerTitleTvExitFragment = innerTitleTvExitFragment;
    this.labelContinueVerification = labelContinueVerification;
    this.mainIvExitFrag = mainIvExitFrag;
  }

  /**
   * Returns ConstraintLayout rather than View, narrowing the interface type so callers avoid a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_exit, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out with id still set to that lookup's id. For example, if
    // label_continue_verification is missing, main_iv_exit_frag is never searched and the message
    // names label_continue_verification.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.inner_subtitle_tv_exit_fragment;
      TextView innerSubtitleTvExitFragment = ViewBindings.findChildViewById(rootView, id);
      if (innerSubtitleTvExitFragment == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_exit_fragment;
      TextView innerTitleTvExitFragment = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvExitFragment == null) {
        break missingId;
      }

      id = R.id.label_continue_verification;
      TextView labelContinueVerification = ViewBindings.findChildViewById(rootView, id);
      if (labelContinueVerification == null) {
        break missingId;
      }

      id = R.id.main_iv_exit_frag;
      ImageView mainIvExitFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvExitFrag == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new FragmentExitBinding((ConstraintLayout) rootView, actionPrimary,
          innerSubtitleTvExitFragment, innerTitleTvExitFragment, labelContinueVerification,
          mainIvExitFrag);
    }
    // getResourceName maps the integer id to its package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
