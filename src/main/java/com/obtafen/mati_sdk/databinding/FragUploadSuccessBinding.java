/*
 * Binds the upload-success layout. inflate builds the LinearLayout-rooted tree from
 * R.layout.frag_upload_success, and bind fetches its single required TextView, keeping it with the
 * root in final fields. If the text view is missing, bind throws a NullPointerException naming
 * that id instead of returning a half-filled binding.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

public final class FragUploadSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView innerTitleTvUploadSuccessFrag;

  private FragUploadSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView innerTitleTvUploadSuccessFrag) {
    this.rootView = rootView;
    this.innerTitleTvUploadSuccessFrag = innerTitleTvUploadSuccessFrag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragUploadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached anywhere and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragUploadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_upload_success, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragUploadSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.inner_title_tv_upload_success_frag;
      TextView innerTitleTvUploadSuccessFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvUploadSuccessFrag == null) {
        break missingId;
      }

      // Because of this cast, the layout's root must be a LinearLayout or a subclass of it, or a
      // ClassCastException follows.
      return new FragUploadSuccessBinding((LinearLayout) rootView, innerTitleTvUploadSuccessFrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
