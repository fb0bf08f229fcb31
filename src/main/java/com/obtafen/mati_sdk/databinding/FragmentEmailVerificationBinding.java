/*
 * Binds the fragment_email_verification layout to six views under a ConstraintLayout root: a
 * PassCodeView, an UnderlineTextView, three TextViews and a ProgressBar. Both inflate overloads
 * build the view tree and delegate to bind. bind creates a holder only when every id is found;
 * otherwise it throws, naming the first id that is missing.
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
import com.obtafen.mati_sdk.widgets.PassCodeView;
import com.obtafen.mati_sdk.widgets.UnderlineTextView;

public final class FragmentEmailVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorTv;

  /**
   * PassCodeView is a widget from this SDK; the layout must use that class for pass_code, or bind
   * fails with ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final PassCodeView passCode;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * resendTv is an UnderlineTextView, not a plain TextView, so a layout entry of a different class
   * fails the typed lookup in bind.
   */
  @NonNull
  public final UnderlineTextView resendTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private: it only stores the views that bind has already found.
   */
  private FragmentEmailVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorTv, @NonNull PassCodeView passCode, @NonNull ProgressBar progressBar,
      @NonNull UnderlineTextView resendTv, @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.errorTv = errorTv;
    this.passCode = passCode;
    this.progressBar = progressBar;
    this.resendTv = resendTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so the returned view is the layout root, even when a parent
    // is given.
    View root = inflater.inflate(R.layout.fragment_email_verification, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerificationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so breaking out leaves it naming the view that was not
    // found; with six lookups, only the first miss is ever reported.
    missingId: {
      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.pass_code;
      PassCodeView passCode = ViewBindings.findChildViewById(rootView, id);
      if (passCode == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend_tv;
      UnderlineTextView resendTv = ViewBindings.findChildViewById(rootView, id);
      if (resendTv == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentEmailVerificationBinding((ConstraintLayout) rootView, errorTv, passCode,
          progressBar, resendTv, subtitleTv, titleTv);
    }
    // The resource name makes the message identify the missing view instead of showing a raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
