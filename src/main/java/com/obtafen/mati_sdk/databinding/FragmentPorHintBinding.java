/*
 * Binds the fragment_por_hint layout to typed fields so callers can reach its views without
 * repeated lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up fifteen child IDs in a fixed order and constructs an instance only when every one is
 * found; otherwise it throws, naming the first ID that was absent. The instance holds nothing but
 * these view references, and getRoot hands back the ConstraintLayout at the top of the hierarchy.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragmentPorHintBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionPrimary;

  @NonNull
  public final TextView actionPrimaryText;

  @NonNull
  public final LinearLayout actionSecondary;

  @NonNull
  public final ImageView actionSecondaryImage;

  @NonNull
  public final TextView actionSecondaryText;

  @NonNull
  public final TextView firstHintTv;

  @NonNull
  public final TextView fourthHintTv;

  @NonNull
  public final TextView hintTitleTv;

  @NonNull
  public final ImageView mainIv;

  @NonNull
  public final TextView secondHintTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView thirdHintTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout validityHintLl;

  @NonNull
  public final TextView validityHintTv;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; each final field is assigned exactly once here.
   */
  private FragmentPorHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionPrimary, @NonNull TextView actionPrimaryText,
      @NonNull LinearLayout actionSecondary, @NonNull ImageView actionSecondaryImage,
      @NonNull TextView actionSecondaryText, @NonNull TextView firstHintTv,
      @NonNull TextView fourthHintTv, @NonNull TextView hintTitleTv, @NonNull ImageView mainIv,
      @NonNull TextView secondHintTv, @NonNull TextView subtitleTv, @NonNull TextView thirdHintTv,
      @NonNull TextView titleTv, @NonNull LinearLayout validityHintLl,
      @NonNull TextView validityHintTv) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.actionPrimaryText = actionPrimaryText;
    this.actionSecondary = actionSecondary;
    this.actionSecondaryImage = actionSecondaryImage;
    this.actionSecondaryText = actionSecondaryText;
    this.firstHintTv = firstHintTv;
    this.fourthHintTv = fourthHintTv;
    this.hintTitleTv = hintTitleTv;
    this.mainIv = mainIv;
    this.secondHintTv = secondHintTv;
    this.subtitleTv = subtitleTv;
    this.thirdHintTv = thirdHintTv;
    this.titleTv = titleTv;
    this.validityHintLl = validityHintLl;
    this.validityHintTv = validityHintTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentPorHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout params and
   * inflate returns the layout's own root rather than the parent. Attaching is then done by hand
   * below. When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentPorHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_por_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the final constructor call fails; each
   * child must also have the class its local variable declares, because the lookup result is cast
   * to that type.
   */
  @NonNull
  public static FragmentPorHintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so when a lookup returns null and break leaves the
    // labelled block, id still holds the ID that failed. For example, if first_hint_tv is absent,
    // the five lookups before it succeed, break skips the return, and the code after the block
    // reports first_hint_tv.
    missingId: {
      id = R.id.action_primary;
      // findChildViewById searches the descendants of rootView, so a view that carries this ID on
      // rootView itself is not matched.
      LinearLayout actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.action_primary_text;
      TextView actionPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimaryText == null) {
        break missingId;
      }

      id = R.id.action_secondary;
      LinearLayout actionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondary == null) {
        break missingId;
      }

      id = R.id.action_secondary_image;
      ImageView actionSecondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondaryImage == null) {
        break missingId;
      }

      id = R.id.action_secondary_text;
      TextView actionSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondaryText == null) {
        break missingId;
      }

      id = R.id.first_hint_tv;
      TextView firstHintTv = ViewBindings.findChildViewById(rootView, id);
      if (firstHintTv == null) {
        break missingId;
      }

      id = R.id.fourth_hint_tv;
      TextView fourthHintTv = ViewBindings.findChildViewById(rootView, id);
      if (fourthHintTv == null) {
        break missingId;
      }

      id = R.id.hint_title_tv;
      TextView hintTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTitleTv == null) {
        break missingId;
      }

      id = R.id.main_iv;
      ImageView mainIv = ViewBindings.findChildViewById(rootView, id);
      if (mainIv == null) {
        break missingId;
      }

      id = R.id.second_hint_tv;
      TextView secondHintTv = ViewBindings.findChildViewById(rootView, id);
      if (secondHintTv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.third_hint_tv;
      TextView thirdHintTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdHintTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.validity_hint_ll;
      LinearLayout validityHintLl = ViewBindings.findChildViewById(rootView, id);
      if (validityHintLl == null) {
        break missingId;
      }

      id = R.id.validity_hint_tv;
      TextView validityHintTv = ViewBindings.findChildViewById(rootView, id);
      if (validityHintTv == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null, so no field of the new binding
      // is null.
      return new FragmentPorHintBinding((ConstraintLayout) rootView, actionPrimary,
          actionPrimaryText, actionSecondary, actionSecondaryImage, actionSecondaryText,
          firstHintTv, fourthHintTv, hintTitleTv, mainIv, secondHintTv, subtitleTv, thirdHintTv,
          titleTv, validityHintLl, validityHintTv);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the message. Only the first missing view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
