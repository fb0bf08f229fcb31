/*
 * Connects the fragment_liveness_preview layout to typed fields. inflate builds the tree from that
 * layout and calls bind, which finds five child views by id under the root, a TextView, a
 * TextureView and three ImageViews, and stores them with the root. Construction happens only after
 * every lookup succeeds, so no public field is null. A missing id stops the search and raises a
 * NullPointerException naming that id.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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

public final class FragmentLivenessPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView livenessHintTv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final ImageView retryIv;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final ImageView uploadIv;

  private FragmentLivenessPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView livenessHintTv, @NonNull ImageView playIv, @NonNull ImageView retryIv,
      @NonNull TextureView textureView, @NonNull ImageView uploadIv) {
    this.rootView = rootView;
    this.livenessHintTv = livenessHintTv;
    this.playIv = playIv;
    this.retryIv = retryIv;
    this.textureView = textureView;
    this.uploadIv = uploadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivenessPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivenessPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching happens through addView. A null
    // parent with attachToParent true therefore fails at that call.
    View root = inflater.inflate(R.layout.fragment_liveness_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivenessPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The five lookups run in field order, and the first absent id is the one reported. For
    // example, if playIv and retryIv are both absent, the message names playIv.
    missingId: {
      id = R.id.liveness_hint_tv;
      TextView livenessHintTv = ViewBindings.findChildViewById(rootView, id);
      if (livenessHintTv == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.retryIv;
      ImageView retryIv = ViewBindings.findChildViewById(rootView, id);
      if (retryIv == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.uploadIv;
      ImageView uploadIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadIv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentLivenessPreviewBinding((ConstraintLayout) rootView, livenessHintTv, playIv,
          retryIv, textureView, uploadIv);
    }
    // The name comes from the id left in the variable when the block was exited early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
