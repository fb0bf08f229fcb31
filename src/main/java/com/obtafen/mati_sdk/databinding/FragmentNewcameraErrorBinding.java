/*
 * Connects the fragment_newcamera_error layout, rooted at a RelativeLayout, to its two TextViews.
 * inflate builds the tree and calls bind, which looks up errorDescriptionTxt and then errorTxt
 * under the root. Both must be present before the binding is constructed, and the first absent one
 * ends the search and is named in a NullPointerException.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragmentNewcameraErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorDescriptionTxt;

  @NonNull
  public final TextView errorTxt;

  private FragmentNewcameraErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorDescriptionTxt, @NonNull TextView errorTxt) {
    this.rootView = rootView;
    this.errorDescriptionTxt = errorDescriptionTxt;
    this.errorTxt = errorTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewcameraErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewcameraErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent needs it non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_newcamera_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewcameraErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // errorDescriptionTxt is checked first, so if both views are absent the message names
    // errorDescriptionTxt.
    missingId: {
      id = R.id.errorDescriptionTxt;
      TextView errorDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new FragmentNewcameraErrorBinding((RelativeLayout) rootView, errorDescriptionTxt,
          errorTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
