/*
 * Binds the frag_documents_overview layout: an action TextView, title and subtitle labels and a
 * RecyclerView inside a ConstraintLayout. inflate builds the tree and passes the root to bind.
 * bind resolves the four children in a fixed order and returns a binding only if every one is
 * present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

@SuppressWarnings("unused")
public final class FragDocumentsOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final TextView labelSubtitle;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private FragDocumentsOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull TextView labelSubtitle,
      @NonNull TextView labelTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.labelSubtitle = labelSubtitle;
    this.labelTitle = labelTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDocumentsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDocumentsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent only provides layout params. Attaching happens
    // by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_documents_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDocumentsOverviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns each failed lookup into a jump past the constructor call, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.label_subtitle;
      TextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // The RecyclerView is only located here; its adapter and layout manager are left to whoever
      // uses the binding.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // has been found.
      return new FragDocumentsOverviewBinding((ConstraintLayout) rootView, actionPrimary,
          labelSubtitle, labelTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
