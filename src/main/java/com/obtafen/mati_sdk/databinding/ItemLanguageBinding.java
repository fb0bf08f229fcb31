/*
 * Binds the item_language layout to typed fields. Both inflate overloads end in bind. bind casts
 * the root to LinearLayout, looks up the label and the radio button by ID, and throws on the first
 * one it cannot find, so an instance exists only when every view is present.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root itself under a second name, so it and rootView are the same object.
   */
  @NonNull
  public final LinearLayout containerLanguage;

  @NonNull
  public final TextView labelLanguage;

  @NonNull
  public final RadioButton radioButton;

  private ItemLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLanguage, @NonNull TextView labelLanguage,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.containerLanguage = containerLanguage;
    this.labelLanguage = labelLanguage;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, and the attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the message after the block names the missing view. For
    // example, a missing radioButton reports its full resource name.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-ID error.
      LinearLayout containerLanguage = (LinearLayout) rootView;

      id = R.id.label_language;
      TextView labelLanguage = ViewBindings.findChildViewById(rootView, id);
      if (labelLanguage == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new ItemLanguageBinding((LinearLayout) rootView, containerLanguage, labelLanguage,
          radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
