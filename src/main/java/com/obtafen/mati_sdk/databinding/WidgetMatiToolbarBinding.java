/*
 * Binds the widget_mati_toolbar layout, a ConstraintLayout root with back, close, icon and
 * language images plus a language label. Both inflate overloads end in bind, which looks up the
 * five children in a fixed order and throws at the first absent one. The root is then exposed
 * twice, as rootView and as toolbarContainer. The private constructor is called only after all
 * five lookups succeed, so no instance can exist with a null field.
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

public final class WidgetMatiToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageLanguage;

  @NonNull
  public final TextView labelLanguage;

  /**
   * This is the same object as rootView; bind fills it from a cast of the root, not from an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout toolbarContainer;

  private WidgetMatiToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBack, @NonNull ImageView imageClose, @NonNull ImageView imageIcon,
      @NonNull ImageView imageLanguage, @NonNull TextView labelLanguage,
      @NonNull ConstraintLayout toolbarContainer) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageClose = imageClose;
    this.imageIcon = imageIcon;
    this.imageLanguage = imageLanguage;
    this.labelLanguage = labelLanguage;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMatiToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMatiToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout attributes resolve against
    // that container before the optional addView.
    View root = inflater.inflate(R.layout.widget_mati_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMatiToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the five lookups, so after a break it names the failed view.
    // For example, with image_close and image_language both missing, image_close is reported
    // because it is checked first.
    missingId: {
      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_language;
      ImageView imageLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imageLanguage == null) {
        break missingId;
      }

      id = R.id.label_language;
      TextView labelLanguage = ViewBindings.findChildViewById(rootView, id);
      if (labelLanguage == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so missing children are reported before a root of
      // the wrong type.
      ConstraintLayout toolbarContainer = (ConstraintLayout) rootView;

      return new WidgetMatiToolbarBinding((ConstraintLayout) rootView, imageBack, imageClose,
          imageIcon, imageLanguage, labelLanguage, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
