/*
 * Binds the fragment_ip_country_restricted layout, whose root is a LinearLayout, to two action
 * TextViews. bind needs only two id lookups. It also exposes the root a second time, as the public
 * field root.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragmentIpCountryRestrictedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionClose;

  @NonNull
  public final TextView actionSkip;

  /**
   * The same object as rootView and getRoot(); it is taken from the root itself instead of being
   * looked up by id, so it can never be missing.
   */
  @NonNull
  public final LinearLayout root;

  private FragmentIpCountryRestrictedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionClose, @NonNull TextView actionSkip, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionSkip = actionSkip;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIpCountryRestrictedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIpCountryRestrictedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ip_country_restricted, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIpCountryRestrictedBinding bind(@NonNull View rootView) {
    int id;
    // Only action_close and action_skip can fail; id then names whichever of the two was checked
    // and not found.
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

      // If the layout root is not a LinearLayout, this cast throws ClassCastException before the
      // constructor call repeats the same cast.
      LinearLayout root = (LinearLayout) rootView;

      return new FragmentIpCountryRestrictedBinding((LinearLayout) rootView, actionClose,
          actionSkip, root);
    }
    // Turns the failing id into its resource name, so the message says which of the two actions is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
