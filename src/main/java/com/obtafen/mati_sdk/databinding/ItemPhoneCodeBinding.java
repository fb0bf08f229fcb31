/*
 * Wraps the item_phone_code layout, whose root is a single TextView, so bind does no ID lookup: it
 * rejects a null root and casts it, and both inflate overloads finish there.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.mati_sdk.R;

public final class ItemPhoneCodeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This refers to the same TextView as rootView.
   */
  @NonNull
  public final TextView phoneCodeTxt;

  private ItemPhoneCodeBinding(@NonNull TextView rootView, @NonNull TextView phoneCodeTxt) {
    this.rootView = rootView;
    this.phoneCodeTxt = phoneCodeTxt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneCodeBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView, before the cast. A root
    // that is not a TextView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView phoneCodeTxt = (TextView) rootView;

    return new ItemPhoneCodeBinding((TextView) rootView, phoneCodeTxt);
  }
}
