/*
 * Binds eight child views of an inflated layout tree to typed final fields, among them a button, a
 * progress bar, a frame container and a PassCodeView from the project's widgets package. A caller
 * gets an instance from inflate, which creates the tree and calls bind, or from bind on a tree it
 * already holds. bind searches for each view in turn and throws on the first missing one, so every
 * field of a returned instance is set.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.PassCodeView;

public final class FragmentSmsInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * actionPrimary is a Button here, while other bindings in this package type the same ID as a
   * TextView. Each class reflects its own layout.
   */
  @NonNull
  public final Button actionPrimary;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final PassCodeView passCode;

  @NonNull
  public final FrameLayout primaryContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendTimerTxt;

  @NonNull
  public final TextView subtitleTxt;

  @NonNull
  public final TextView titleTxt;

  private FragmentSmsInputBinding(@NonNull LinearLayout rootView, @NonNull Button actionPrimary,
      @NonNull TextView errorTxt, @NonNull PassCodeView passCode,
      @NonNull FrameLayout primaryContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView resendTimerTxt, @NonNull TextView subtitleTxt,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.errorTxt = errorTxt;
    this.passCode = passCode;
    this.primaryContainer = primaryContainer;
    this.progressBar = progressBar;
    this.resendTimerTxt = resendTimerTxt;
    this.subtitleTxt = subtitleTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Passing parent only shapes layout parameters, and addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sms_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsInputBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in a fixed order. Each sets id first, so a break out of this block
    // reports exactly the view that failed, and the lookups after it are skipped.
    missingId: {
      id = R.id.action_primary;
      Button actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.pass_code;
      // The generic lookup result is cast to PassCodeView at this assignment. A view of another
      // class under pass_code therefore throws ClassCastException instead of yielding null.
      PassCodeView passCode = ViewBindings.findChildViewById(rootView, id);
      if (passCode == null) {
        break missingId;
      }

      id = R.id.primaryContainer;
      FrameLayout primaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resendTimerTxt;
      TextView resendTimerTxt = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerTxt == null) {
        break missingId;
      }

      id = R.id.subtitleTxt;
      TextView subtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTxt == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // All eight views were found. The cast to LinearLayout throws if the layout's root is of
      // another type.
      return new FragmentSmsInputBinding((LinearLayout) rootView, actionPrimary, errorTxt, passCode,
          primaryContainer, progressBar, resendTimerTxt, subtitleTxt, titleTxt);
    }
    // Resolves the failing ID to its full resource name, such as the entry pass_code, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
