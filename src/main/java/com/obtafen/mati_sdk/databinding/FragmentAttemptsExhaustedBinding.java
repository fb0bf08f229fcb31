/*
 * Binds the attempts-exhausted layout. inflate builds R.layout.fragment_attempts_exhausted, and
 * bind fetches the primary Button, the main ImageView and the title TextView, storing them with
 * the LinearLayout root. The first view that cannot be found aborts with a NullPointerException
 * naming its resource, so a binding that is returned carries all three.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragmentAttemptsExhaustedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This id is typed as a Button here, not as a TextView as in the other bindings. The lookup
   * casts to the field type, so the view declared under this id in this layout must be a Button or
   * a subclass of it.
   */
  @NonNull
  public final Button actionPrimary;

  @NonNull
  public final ImageView mainIv;

  @NonNull
  public final TextView titleTv;

  private FragmentAttemptsExhaustedBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionPrimary, @NonNull ImageView mainIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.mainIv = mainIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttemptsExhaustedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttemptsExhaustedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attempts_exhausted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttemptsExhaustedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.action_primary;
      Button actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.main_iv;
      ImageView mainIv = ViewBindings.findChildViewById(rootView, id);
      if (mainIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout, even
      // after all three lookups succeed.
      return new FragmentAttemptsExhaustedBinding((LinearLayout) rootView, actionPrimary, mainIv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
