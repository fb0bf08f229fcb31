/*
 * Binds the item_document_overview layout: a ConstraintLayout root holding three ImageViews, three
 * numbered TextViews and two more TextViews under label_or_1 and label_or_2. inflate builds the
 * tree and bind gathers all eight children by id, so every field is set and non-null once an
 * instance exists. Any single missing child makes bind throw, naming that child's id, and nothing
 * is returned.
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

@SuppressWarnings({"all"})
public final class ItemDocumentOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView labelOr1;

  @NonNull
  public final TextView labelOr2;

  // Takes the root plus eight views in the order bind looked them up; all must be non-null.
  private ItemDocumentOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView labelOr1,
      @NonNull TextView labelOr2) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.labelOr1 = labelOr1;
    this.labelOr2 = labelOr2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the layout's root are not applied, since the
    // inflater has nothing to create them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_overview, parent, false);
    // Attached only after inflation finishes; if bind then throws, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentOverviewBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id to report the missing view.
    int id;
    // Eight lookups in order: images, numbered labels, then the or labels. For example, if label_2
    // and label_or_1 are both absent, the first five lookups run, the break after label_2 fires,
    // and the message names label_2.
    missingId: {
      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label_3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_or_1;
      TextView labelOr1 = ViewBindings.findChildViewById(rootView, id);
      if (labelOr1 == null) {
        break missingId;
      }

      id = R.id.label_or_2;
      TextView labelOr2 = ViewBindings.findChildViewById(rootView, id);
      if (labelOr2 == null) {
        break missingId;
      }

      return new ItemDocumentOverviewBinding((ConstraintLayout) rootView, image1, image2, image3,
          label1, label2, label3, labelOr1, labelOr2);
    }
    // id is always assigned before any break can reach here, which Java's definite-assignment rule
    // requires for this read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
