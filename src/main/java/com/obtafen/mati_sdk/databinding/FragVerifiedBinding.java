/*
 * Binds the verified-result layout. inflate builds R.layout.frag_verified, and bind looks up the
 * action TextView, the inner title TextView and the main ImageView in that order before wrapping
 * them with the ConstraintLayout root. A binding is returned only when all three views are found.
 * The first absent view ends the lookup, and its resource name goes into a NullPointerException.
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

public final class FragVerifiedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final TextView innerTitleTvVerifiedFrag;

  @NonNull
  public final ImageView mainIvVerifiedFrag;

  private FragVerifiedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionPrimary,
      @NonNull TextView innerTitleTvVerifiedFrag, @NonNull ImageView mainIvVerifiedFrag) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.innerTitleTvVerifiedFrag = innerTitleTvVerifiedFrag;
    this.mainIvVerifiedFrag = mainIvVerifiedFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the branch below, so bind gets the inflated root itself and
    // never the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVerifiedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // The order only matters for error reporting. If several views are missing, the message
      // names the first one in this sequence, for example action_primary before
      // main_iv_verified_frag.
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_verified_frag;
      TextView innerTitleTvVerifiedFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvVerifiedFrag == null) {
        break missingId;
      }

      id = R.id.main_iv_verified_frag;
      ImageView mainIvVerifiedFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvVerifiedFrag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all three lookups but fails here with
      // ClassCastException.
      return new FragVerifiedBinding((ConstraintLayout) rootView, actionPrimary,
          innerTitleTvVerifiedFrag, mainIvVerifiedFrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
