/*
 * Binds the frag_login_button layout, whose views are inflated straight into a caller-supplied
 * parent that then acts as the root. inflate always needs a parent, adds the layout's views to it,
 * and binds that parent. bind finds the close image and label by id and throws naming the first
 * one missing. There is no single-argument inflate, and the root is never cast.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings("unused")
public final class FragLoginButtonBinding implements ViewBinding {
  /**
   * The root is whatever View was passed to bind; after inflate it is the parent ViewGroup, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final TextView labelText;

  private FragLoginButtonBinding(@NonNull View rootView, @NonNull ImageView imageClose,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so the check fails early with the name
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind must search parent
    // for them.
    inflater.inflate(R.layout.frag_login_button, parent);
    return bind(parent);
  }

  @NonNull
  public static FragLoginButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new FragLoginButtonBinding(rootView, imageClose, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
