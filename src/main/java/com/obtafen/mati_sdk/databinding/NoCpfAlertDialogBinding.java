/*
 * Binds the no_cpf_alert_dialog layout, a LinearLayout containing btnSkipSubmit, a TextView, and
 * ivClose, an ImageView. inflate creates the tree, attaches it only when asked, and passes it to
 * bind. bind finds the two views in that order and throws naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class NoCpfAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is typed as TextView, so only TextView members are reachable through this field.
   */
  @NonNull
  public final TextView btnSkipSubmit;

  @NonNull
  public final ImageView ivClose;

  private NoCpfAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSkipSubmit,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnSkipSubmit = btnSkipSubmit;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCpfAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoCpfAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_cpf_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoCpfAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is checked before ivClose, so when both are missing the message names btnSkipSubmit.
      id = R.id.btnSkipSubmit;
      TextView btnSkipSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipSubmit == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast of the root happens last, so a non-LinearLayout root throws ClassCastException
      // only after both children are found.
      return new NoCpfAlertDialogBinding((LinearLayout) rootView, btnSkipSubmit, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
