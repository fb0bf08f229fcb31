/*
 * Gives typed access to the six views of the fragment_cpf_entry layout, including a CpfEditText
 * input, under a ConstraintLayout root. inflate creates the tree from the layout and passes its
 * root to bind. bind resolves every id in a fixed order and either returns a holder built by the
 * private constructor or throws, naming the first id it could not resolve. Nothing here changes
 * after construction, so callers read the public fields directly for the life of the binding.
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
import com.obtafen.mati_sdk.widgets.CpfEditText;

public final class FragmentCpfEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSkipSubmit;

  /**
   * Declared with the project's own CpfEditText type, so the view with id etCpf must be that class
   * or a subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final CpfEditText etCpf;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCountry;

  private FragmentCpfEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSkipSubmit, @NonNull CpfEditText etCpf, @NonNull ImageView ivCard,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull TextView tvTitleCountry) {
    this.rootView = rootView;
    this.btnSkipSubmit = btnSkipSubmit;
    this.etCpf = etCpf;
    this.ivCard = ivCard;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvTitleCountry = tvTitleCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCpfEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCpfEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent. When
    // attachToParent is true the root is added afterward, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_cpf_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCpfEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSkipSubmit;
      TextView btnSkipSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipSubmit == null) {
        break missingId;
      }

      id = R.id.etCpf;
      // The generic result of findChildViewById is cast to CpfEditText on assignment. A view of
      // another class under this id therefore fails with ClassCastException rather than with the
      // missing-view exception.
      CpfEditText etCpf = ViewBindings.findChildViewById(rootView, id);
      if (etCpf == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleCountry;
      TextView tvTitleCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCountry == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast even after all
      // six children were found.
      return new FragmentCpfEntryBinding((ConstraintLayout) rootView, btnSkipSubmit, etCpf, ivCard,
          tvDescription, tvTitle, tvTitleCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
