/*
 * Connects the fragment_phone_input layout, rooted at a LinearLayout, to fourteen typed child
 * views: two Buttons, six TextViews, an EditText, a LinearLayout, two FrameLayouts, a plain View
 * and an UnderlineTextView. inflate builds the tree from the layout and hands the root to bind,
 * which finds each child by id and only then calls the private constructor, so every public field
 * is non-null once a binding exists. The first id that cannot be found ends the search and is
 * reported in a NullPointerException. bind may also be called on a root inflated elsewhere,
 * provided it is a LinearLayout with these ids.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.UnderlineTextView;

public final class FragmentPhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionPrimary;

  @NonNull
  public final Button actionSecondary;

  @NonNull
  public final TextView countryCodeTxt;

  @NonNull
  public final TextView errorTxt;

  /**
   * Typed as a plain View, so any view class at focusCatcher satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View focusCatcher;

  @NonNull
  public final TextView phoneCodeTxt;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final LinearLayout phoneEditContainer;

  @NonNull
  public final FrameLayout primaryContainer;

  @NonNull
  public final FrameLayout primaryProgress;

  @NonNull
  public final TextView resendTimerTxt;

  /**
   * Typed as the custom UnderlineTextView, so the view at skip_tv must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UnderlineTextView skipTv;

  @NonNull
  public final TextView subtitleTxt;

  @NonNull
  public final TextView titleTxt;

  private FragmentPhoneInputBinding(@NonNull LinearLayout rootView, @NonNull Button actionPrimary,
      @NonNull Button actionSecondary, @NonNull TextView countryCodeTxt,
      @NonNull TextView errorTxt, @NonNull View focusCatcher, @NonNull TextView phoneCodeTxt,
      @NonNull EditText phoneEdit, @NonNull LinearLayout phoneEditContainer,
      @NonNull FrameLayout primaryContainer, @NonNull FrameLayout primaryProgress,
      @NonNull TextView resendTimerTxt, @NonNull UnderlineTextView skipTv,
      @NonNull TextView subtitleTxt, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.actionSecondary = actionSecondary;
    this.countryCodeTxt = countryCodeTxt;
    this.errorTxt = errorTxt;
    this.focusCatcher = focusCatcher;
    this.phoneCodeTxt = phoneCodeTxt;
    this.phoneEdit = phoneEdit;
    this.phoneEditContainer = phoneEditContainer;
    this.primaryContainer = primaryContainer;
    this.primaryProgress = primaryProgress;
    this.resendTimerTxt = resendTimerTxt;
    this.skipTv = skipTv;
    this.subtitleTxt = subtitleTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives matching layout params. attachToParent true
    // calls addView on it and so requires it to be non-null.
    View root = inflater.inflate(R.layout.fragment_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Fourteen lookups run in field order, ending with titleTxt. For example, if phoneEdit and
    // skip_tv are both absent, the exception names phoneEdit because it is checked earlier.
    missingId: {
      id = R.id.action_primary;
      Button actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.action_secondary;
      Button actionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondary == null) {
        break missingId;
      }

      id = R.id.countryCodeTxt;
      TextView countryCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTxt == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.focusCatcher;
      View focusCatcher = ViewBindings.findChildViewById(rootView, id);
      if (focusCatcher == null) {
        break missingId;
      }

      id = R.id.phoneCodeTxt;
      TextView phoneCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeTxt == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phoneEditContainer;
      LinearLayout phoneEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditContainer == null) {
        break missingId;
      }

      id = R.id.primaryContainer;
      FrameLayout primaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryContainer == null) {
        break missingId;
      }

      id = R.id.primaryProgress;
      FrameLayout primaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (primaryProgress == null) {
        break missingId;
      }

      id = R.id.resendTimerTxt;
      TextView resendTimerTxt = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerTxt == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      UnderlineTextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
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

      // The cast requires a LinearLayout root. All fourteen views go to the constructor in the
      // same order as its parameters.
      return new FragmentPhoneInputBinding((LinearLayout) rootView, actionPrimary, actionSecondary,
          countryCodeTxt, errorTxt, focusCatcher, phoneCodeTxt, phoneEdit, phoneEditContainer,
          primaryContainer, primaryProgress, resendTimerTxt, skipTv, subtitleTxt, titleTxt);
    }
    // getResourceName turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
