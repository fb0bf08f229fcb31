/*
 * Binds the fragment_email_submission layout to typed references for nine child views under a
 * ConstraintLayout root. inflate turns the layout resource into a view tree and passes it to bind.
 * bind looks up each required id in a fixed order and then either builds the holder or throws,
 * naming the first id it could not find. The instance only stores the references, so it has no
 * state beyond the views and no call order to respect after construction.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.UnderlineTextView;

public final class FragmentEmailSubmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView hintEmailTv;

  @NonNull
  public final TextView invalidEmailErrorTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * resendInfoTv and skipTv are typed as UnderlineTextView from this SDK's widgets, so the layout
   * must declare that class, or a subclass of it, for these ids; a plain TextView is not enough.
   */
  @NonNull
  public final UnderlineTextView resendInfoTv;

  @NonNull
  public final UnderlineTextView skipTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private: only bind creates instances, after it has found all nine views.
   */
  private FragmentEmailSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull EditText emailEt,
      @NonNull TextView hintEmailTv, @NonNull TextView invalidEmailErrorTv,
      @NonNull ProgressBar progressBar, @NonNull UnderlineTextView resendInfoTv,
      @NonNull UnderlineTextView skipTv, @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.emailEt = emailEt;
    this.hintEmailTv = hintEmailTv;
    this.invalidEmailErrorTv = invalidEmailErrorTv;
    this.progressBar = progressBar;
    this.resendInfoTv = resendInfoTv;
    this.skipTv = skipTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  /**
   * Returns ConstraintLayout instead of View, so callers do not need a cast to use layout-specific
   * methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to produce layout params; attaching happens separately below, so the
    // returned binding always wraps the layout root.
    View root = inflater.inflate(R.layout.fragment_email_submission, parent, false);
    // Requires a non-null parent when attachToParent is true, because parent is dereferenced
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSubmissionBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break skips construction, with id still holding that lookup's
    // id. For example, if emailEt is absent, the lookup of hint_email_tv never runs and the error
    // names emailEt.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.emailEt;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.hint_email_tv;
      TextView hintEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (hintEmailTv == null) {
        break missingId;
      }

      id = R.id.invalid_email_error_tv;
      TextView invalidEmailErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (invalidEmailErrorTv == null) {
        break missingId;
      }

      // progress_bar is the same id used by the e-sign and email verification layouts; each lookup
      // searches only below this binding's own root.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend_info_tv;
      UnderlineTextView resendInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (resendInfoTv == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      UnderlineTextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEmailSubmissionBinding((ConstraintLayout) rootView, actionPrimary, emailEt,
          hintEmailTv, invalidEmailErrorTv, progressBar, resendInfoTv, skipTv, subtitleTv, titleTv);
    }
    // Converts the failing numeric id back to its resource name, so the exception message shows a
    // readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
