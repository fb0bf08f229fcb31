/*
 * Binds the fragment_video_hint layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which looks up five child views by id and passes them with the root to the private
 * constructor. Every field is final and non-null once built, so a missing view or a root that is
 * not a ConstraintLayout makes bind throw rather than return a partial binding.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings({"all"})
public final class FragmentVideoHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionPrimary;

  @NonNull
  public final TextView actionPrimaryText;

  @NonNull
  public final TextView innerSubtitleTvVideoHintFrag;

  @NonNull
  public final TextView innerTitleTvVideoHintFrag;

  @NonNull
  public final VideoView mainIvVideoHintFrag;

  private FragmentVideoHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionPrimary, @NonNull TextView actionPrimaryText,
      @NonNull TextView innerSubtitleTvVideoHintFrag, @NonNull TextView innerTitleTvVideoHintFrag,
      @NonNull VideoView mainIvVideoHintFrag) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.actionPrimaryText = actionPrimaryText;
    this.innerSubtitleTvVideoHintFrag = innerSubtitleTvVideoHintFrag;
    this.innerTitleTvVideoHintFrag = innerTitleTvVideoHintFrag;
    this.mainIvVideoHintFrag = mainIvVideoHintFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root stays detached and the inflater has no parent from which
    // to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand below; passing parent still
    // gives the root layout params built for that parent. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_video_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoHintBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id to report the missing view.
    int id;
    // Lookups run in field order, so when several views are absent the first in that order is
    // reported; with action_primary found and action_primary_text missing, id still holds
    // action_primary_text when the break lands below.
    missingId: {
      id = R.id.action_primary;
      LinearLayout actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.action_primary_text;
      TextView actionPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimaryText == null) {
        break missingId;
      }

      id = R.id.inner_subtitle_tv_video_hint_frag;
      TextView innerSubtitleTvVideoHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerSubtitleTvVideoHintFrag == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_video_hint_frag;
      TextView innerTitleTvVideoHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvVideoHintFrag == null) {
        break missingId;
      }

      id = R.id.main_iv_video_hint_frag;
      VideoView mainIvVideoHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvVideoHintFrag == null) {
        break missingId;
      }

      // Casts the root itself, so a layout whose top element is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentVideoHintBinding((ConstraintLayout) rootView, actionPrimary,
          actionPrimaryText, innerSubtitleTvVideoHintFrag, innerTitleTvVideoHintFrag,
          mainIvVideoHintFrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
