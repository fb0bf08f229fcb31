/*
 * Collects four text views and a RecyclerView from an inflated layout tree into typed final
 * fields, keeping the root for getRoot. Both inflate overloads inflate the layout without
 * attaching, optionally add it to the parent, and hand the root to bind. bind resolves each ID in
 * order and either builds the instance from the five views or throws naming the first absent one.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragmentStartVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final TextView innerSubtitleTvStartVerificationFrag;

  @NonNull
  public final TextView innerTitleTvStartVerificationFrag;

  @NonNull
  public final TextView termsAndConditionsTvStartVerificationFrag;

  /**
   * Only the reference is held. Nothing here sets its adapter or layout manager, so that is left
   * to the code that uses this binding.
   */
  @NonNull
  public final RecyclerView verificationStepsRV;

  private FragmentStartVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull TextView innerSubtitleTvStartVerificationFrag,
      @NonNull TextView innerTitleTvStartVerificationFrag,
      @NonNull TextView termsAndConditionsTvStartVerificationFrag,
      @NonNull RecyclerView verificationStepsRV) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.innerSubtitleTvStartVerificationFrag = innerSubtitleTvStartVerificationFrag;
    this.innerTitleTvStartVerificationFrag = innerTitleTvStartVerificationFrag;
    this.termsAndConditionsTvStartVerificationFrag = termsAndConditionsTvStartVerificationFrag;
    this.verificationStepsRV = verificationStepsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout parameters are not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the call returns the inflated root instead of the parent,
    // and the inflated root is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_start_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartVerificationBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the constructor and lands at the throw, with id still
    // holding that lookup's ID.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.inner_subtitle_tv_start_verification_frag;
      TextView innerSubtitleTvStartVerificationFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerSubtitleTvStartVerificationFrag == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_start_verification_frag;
      TextView innerTitleTvStartVerificationFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvStartVerificationFrag == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_tv_start_verification_frag;
      TextView termsAndConditionsTvStartVerificationFrag = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTvStartVerificationFrag == null) {
        break missingId;
      }

      // If the four text views exist but this one does not, id now holds verificationStepsRV and
      // the message names it.
      id = R.id.verificationStepsRV;
      RecyclerView verificationStepsRV = ViewBindings.findChildViewById(rootView, id);
      if (verificationStepsRV == null) {
        break missingId;
      }

      // Reached with all five views non-null. The root must be a ConstraintLayout for the cast to
      // succeed.
      return new FragmentStartVerificationBinding((ConstraintLayout) rootView, actionPrimary,
          innerSubtitleTvStartVerificationFrag, innerTitleTvStartVerificationFrag,
          termsAndConditionsTvStartVerificationFrag, verificationStepsRV);
    }
    // getResourceName yields the package:type/entry form of the ID, which the exception message
    // then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
