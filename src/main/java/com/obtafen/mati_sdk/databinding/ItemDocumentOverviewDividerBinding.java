/*
 * Binds the item_document_overview_divider layout: a ConstraintLayout root, a TextView under
 * label_and and two views under view_divider_1 and view_divider_2. bind looks the three up and
 * builds the binding only if all are found.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings({"all"})
public final class ItemDocumentOverviewDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelAnd;

  // Typed as plain View, so bind accepts any widget under view_divider_1 and view_divider_2
  // without a narrower type.
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  private ItemDocumentOverviewDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelAnd, @NonNull View viewDivider1, @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.labelAnd = labelAnd;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentOverviewDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentOverviewDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_document_overview_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentOverviewDividerBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id to report the missing view.
    int id;
    // label_and is searched first, so if both it and a divider are missing the message names
    // label_and.
    missingId: {
      id = R.id.label_and;
      TextView labelAnd = ViewBindings.findChildViewById(rootView, id);
      if (labelAnd == null) {
        break missingId;
      }

      id = R.id.view_divider_1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider_2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Only the root is cast to a specific type here; the dividers need nothing narrower than
      // View.
      return new ItemDocumentOverviewDividerBinding((ConstraintLayout) rootView, labelAnd,
          viewDivider1, viewDivider2);
    }
    // The thrown NullPointerException carries the full resource name, so the message identifies
    // which required id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
