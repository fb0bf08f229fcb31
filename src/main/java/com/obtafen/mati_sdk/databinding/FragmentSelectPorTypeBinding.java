/*
 * Binds one inflated layout tree to typed final fields holding six of its child views, each found
 * by ID once. An inflate overload creates the tree and hands it to bind, or a caller passes an
 * existing tree to bind directly. bind either returns an instance with every field filled or
 * throws, so no field of a returned instance is ever null.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragmentSelectPorTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final ImageView mainIv;

  @NonNull
  public final Spinner porOptionsSp;

  @NonNull
  public final TextView selectPorOptionsHintTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private FragmentSelectPorTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionPrimary, @NonNull ImageView mainIv, @NonNull Spinner porOptionsSp,
      @NonNull TextView selectPorOptionsHintTv, @NonNull TextView subtitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.mainIv = mainIv;
    this.porOptionsSp = porOptionsSp;
    this.selectPorOptionsHintTv = selectPorOptionsHintTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPorTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only supplies layout parameters, and addView
    // below does the attach, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_por_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPorTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id naming the first
    // missing view and skips all later lookups.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.main_iv;
      ImageView mainIv = ViewBindings.findChildViewById(rootView, id);
      if (mainIv == null) {
        break missingId;
      }

      id = R.id.por_options_sp;
      Spinner porOptionsSp = ViewBindings.findChildViewById(rootView, id);
      if (porOptionsSp == null) {
        break missingId;
      }

      id = R.id.select_por_options_hint_tv;
      TextView selectPorOptionsHintTv = ViewBindings.findChildViewById(rootView, id);
      if (selectPorOptionsHintTv == null) {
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

      // Reached only when all six lookups found a view. The cast throws ClassCastException if the
      // tree's root is not a LinearLayout.
      return new FragmentSelectPorTypeBinding((LinearLayout) rootView, actionPrimary, mainIv,
          porOptionsSp, selectPorOptionsHintTv, subtitleTv, titleTv);
    }
    // Turns the numeric ID into its full package:type/entry name, so a missing main_iv is reported
    // by that name rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
