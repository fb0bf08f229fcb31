/*
 * Binds the fragment_voice_liveness layout, whose root must be a ConstraintLayout holding three
 * TextViews and a CameraX PreviewView. inflate creates the tree and delegates to bind, which
 * collects the four children by id and builds the binding only when none is missing; otherwise it
 * throws a NullPointerException naming the absent id.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings({"all"})
public final class FragmentVoiceLivenessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView digitsTv;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView titleTv;

  // Reachable only from bind, which passes a non-null view for every parameter.
  private FragmentVoiceLivenessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView digitsTv, @NonNull TextView doneTv, @NonNull PreviewView previewView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.digitsTv = digitsTv;
    this.doneTv = doneTv;
    this.previewView = previewView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceLivenessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the returned root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceLivenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true; the addView below does the attach, and
    // bind still receives the new root rather than parent.
    View root = inflater.inflate(R.layout.fragment_voice_liveness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceLivenessBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id to report the missing view.
    int id;
    // If digitsTv and titleTv were both missing, the break after digitsTv fires first and titleTv
    // is never searched.
    missingId: {
      id = R.id.digitsTv;
      TextView digitsTv = ViewBindings.findChildViewById(rootView, id);
      if (digitsTv == null) {
        break missingId;
      }

      id = R.id.doneTv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentVoiceLivenessBinding((ConstraintLayout) rootView, digitsTv, doneTv,
          previewView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
