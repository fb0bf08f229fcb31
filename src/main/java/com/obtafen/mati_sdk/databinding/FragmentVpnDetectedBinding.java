/*
 * Binds the fragment_vpn_detected layout, whose root is a LinearLayout. bind finds three TextViews
 * and a FrameLayout below the root, then passes the root twice: once as rootView for getRoot and
 * once as the public root field. A missing child stops binding with a NullPointerException naming
 * its id; a root of another type fails at the cast.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings({"all"})
public final class FragmentVpnDetectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionClose;

  @NonNull
  public final TextView actionSkip;

  @NonNull
  public final TextView actionTryAgain;

  @NonNull
  public final FrameLayout loadingProgress;

  // Same object as rootView, not a separate child; bind casts the root into it rather than
  // searching for it.
  @NonNull
  public final LinearLayout root;

  private FragmentVpnDetectedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionClose, @NonNull TextView actionSkip,
      @NonNull TextView actionTryAgain, @NonNull FrameLayout loadingProgress,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionSkip = actionSkip;
    this.actionTryAgain = actionTryAgain;
    this.loadingProgress = loadingProgress;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVpnDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVpnDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vpn_detected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVpnDetectedBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id to report the missing view.
    int id;
    // loadingProgress is checked after the three action views, so it is reported only when all
    // three were found.
    missingId: {
      id = R.id.action_close;
      TextView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_skip;
      TextView actionSkip = ViewBindings.findChildViewById(rootView, id);
      if (actionSkip == null) {
        break missingId;
      }

      id = R.id.action_try_again;
      TextView actionTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (actionTryAgain == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up: findChildViewById searches only the
      // root's children and below, so the root never matches its own id.
      LinearLayout root = (LinearLayout) rootView;

      return new FragmentVpnDetectedBinding((LinearLayout) rootView, actionClose, actionSkip,
          actionTryAgain, loadingProgress, root);
    }
    // Reached only by a break, with id still holding the last lookup that ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
