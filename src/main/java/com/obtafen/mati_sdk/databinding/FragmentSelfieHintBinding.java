/*
 * Looks up four child views of an inflated layout tree by ID and keeps them as typed final fields
 * beside the root. An instance is created either through inflate, which builds the tree from the
 * layout resource and then calls bind, or directly through bind on an existing tree. In both paths
 * bind is the single place where views are found and checked.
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

public final class FragmentSelfieHintBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout. bind casts the root to that class, so a layout
   * with a different root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final TextView innerSubtitleTvSelfieHintFrag;

  @NonNull
  public final TextView innerTitleTvSelfieHintFrag;

  @NonNull
  public final ImageView mainIvSelfieHintFrag;

  private FragmentSelfieHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull TextView innerSubtitleTvSelfieHintFrag,
      @NonNull TextView innerTitleTvSelfieHintFrag, @NonNull ImageView mainIvSelfieHintFrag) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.innerSubtitleTvSelfieHintFrag = innerSubtitleTvSelfieHintFrag;
    this.innerTitleTvSelfieHintFrag = innerTitleTvSelfieHintFrag;
    this.mainIvSelfieHintFrag = mainIvSelfieHintFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfieHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfieHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selfie_hint, parent, false);
    // Attaching by hand after an unattached inflate keeps root as the inflated view itself, which
    // is what bind needs. A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfieHintBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in a fixed order, and the first null breaks out with id still set to
    // that view's ID. None of the views may be absent from the tree.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.inner_subtitle_tv_selfie_hint_frag;
      TextView innerSubtitleTvSelfieHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerSubtitleTvSelfieHintFrag == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_selfie_hint_frag;
      TextView innerTitleTvSelfieHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvSelfieHintFrag == null) {
        break missingId;
      }

      id = R.id.main_iv_selfie_hint_frag;
      ImageView mainIvSelfieHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvSelfieHintFrag == null) {
        break missingId;
      }

      return new FragmentSelfieHintBinding((ConstraintLayout) rootView, actionPrimary,
          innerSubtitleTvSelfieHintFrag, innerTitleTvSelfieHintFrag, mainIvSelfieHintFrag);
    }
    // Reached only through a break. The thrown message carries the resource name of the missing
    // view, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
