/*
 * Binds the item_document layout, a LinearLayout root with an ImageView and a TextView below it.
 * Each inflate call produces a fresh tree and a fresh binding, so two bindings made that way never
 * share views; bind can also wrap a tree that already exists, such as one inflated earlier.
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

@SuppressWarnings({"all"})
public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainIvItemDocument;

  @NonNull
  public final TextView titleTvDocumentItem;

  // Private; bind is the only caller and supplies views already checked for null.
  private ItemDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainIvItemDocument, @NonNull TextView titleTvDocumentItem) {
    this.rootView = rootView;
    this.mainIvItemDocument = mainIvItemDocument;
    this.titleTvDocumentItem = titleTvDocumentItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params that parent's
    // type understands, while attachToParent decides whether it is actually added.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id to report the missing view.
    int id;
    // Only two lookups: with main_iv_item_document missing, id keeps that value and
    // title_tv_document_item is never searched.
    missingId: {
      id = R.id.main_iv_item_document;
      ImageView mainIvItemDocument = ViewBindings.findChildViewById(rootView, id);
      if (mainIvItemDocument == null) {
        break missingId;
      }

      id = R.id.title_tv_document_item;
      TextView titleTvDocumentItem = ViewBindings.findChildViewById(rootView, id);
      if (titleTvDocumentItem == null) {
        break missingId;
      }

      return new ItemDocumentBinding((LinearLayout) rootView, mainIvItemDocument,
          titleTvDocumentItem);
    }
    // The integer id is turned back into a readable resource name only on failure, so the success
    // path never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
