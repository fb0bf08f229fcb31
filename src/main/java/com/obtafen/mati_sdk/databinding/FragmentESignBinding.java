/*
 * Wraps the fragment_e_sign layout in a holder of typed, final references to eighteen child views
 * plus the root ConstraintLayout. Both inflate methods build the view tree from the layout
 * resource and hand it to bind, the only place where views are looked up. bind can also be called
 * directly on a tree that was inflated elsewhere. Every lookup must succeed before the constructor
 * runs, so a constructed instance never holds a null view. The holder keeps no other state and
 * needs no call order after construction.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.pdf_component.PdfComponent;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances are immutable: every view field is final and is set once in the private constructor.
 */
public final class FragmentESignBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot so callers attach or
   * remove the tree as a whole.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView footerTextView;

  /**
   * Despite its name this is a FrameLayout, not a ProgressBar, so ProgressBar methods are not
   * available on it; the actual spinners are pdfLoadingProgressBar and progressBar.
   */
  @NonNull
  public final FrameLayout loadingProgressBar;

  @NonNull
  public final ConstraintLayout moveToNextContainer;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final MaterialCardView nameEditTextContainer;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView openPdfTextView;

  /**
   * PdfComponent is a widget from this SDK, so the layout must declare that class, or a subclass
   * of it, under the pdfComponent id.
   */
  @NonNull
  public final PdfComponent pdfComponent;

  @NonNull
  public final MaterialCardView pdfContainer;

  @NonNull
  public final ProgressBar pdfLoadingProgressBar;

  /**
   * Bound from the snake-case id progress_bar, unlike the camel-case ids used for the other views
   * in this layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton signButton;

  @NonNull
  public final TextView signHintTextView;

  @NonNull
  public final ConstraintLayout signatureContainer;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that instances only come from bind, which has already confirmed every argument; the
   * constructor only stores the references and checks nothing itself.
   */
  private FragmentESignBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView footerTextView, @NonNull FrameLayout loadingProgressBar,
      @NonNull ConstraintLayout moveToNextContainer, @NonNull EditText nameEditText,
      @NonNull MaterialCardView nameEditTextContainer, @NonNull TextView nameTitleTextView,
      @NonNull MaterialButton nextButton, @NonNull TextView openPdfTextView,
      @NonNull PdfComponent pdfComponent, @NonNull MaterialCardView pdfContainer,
      @NonNull ProgressBar pdfLoadingProgressBar, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton signButton, @NonNull TextView signHintTextView,
      @NonNull ConstraintLayout signatureContainer, @NonNull TextView subTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.container = container;
    this.footerTextView = footerTextView;
    this.loadingProgressBar = loadingProgressBar;
    this.moveToNextContainer = moveToNextContainer;
    this.nameEditText = nameEditText;
    this.nameEditTextContainer = nameEditTextContainer;
    this.nameTitleTextView = nameTitleTextView;
    this.nextButton = nextButton;
    this.openPdfTextView = openPdfTextView;
    this.pdfComponent = pdfComponent;
    this.pdfContainer = pdfContainer;
    this.pdfLoadingProgressBar = pdfLoadingProgressBar;
    this.progressBar = progressBar;
    this.signButton = signButton;
    this.signHintTextView = signHintTextView;
    this.signatureContainer = signatureContainer;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root's layout_* attributes get no parent to
   * resolve against, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentESignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentESignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so this call returns the layout's own root rather
    // than the parent; parent is still passed so the root gets layout parameters suited to that
    // parent type.
    View root = inflater.inflate(R.layout.fragment_e_sign, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentESignBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first and breaks out of this labeled block on a miss, so
    // afterwards id names the first view not found. Lookups run in declaration order, so if
    // nameEditText and titleTextView are both missing, only nameEditText is reported.
    missingId: {
      id = R.id.container;
      // findChildViewById searches below rootView, and its result type is inferred from the
      // variable. A view that has this id but a different class therefore fails here with
      // ClassCastException instead of returning null.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footerTextView;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      FrameLayout loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.moveToNextContainer;
      ConstraintLayout moveToNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (moveToNextContainer == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameEditTextContainer;
      MaterialCardView nameEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameEditTextContainer == null) {
        break missingId;
      }

      id = R.id.nameTitleTextView;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.openPdfTextView;
      TextView openPdfTextView = ViewBindings.findChildViewById(rootView, id);
      if (openPdfTextView == null) {
        break missingId;
      }

      id = R.id.pdfComponent;
      PdfComponent pdfComponent = ViewBindings.findChildViewById(rootView, id);
      if (pdfComponent == null) {
        break missingId;
      }

      id = R.id.pdfContainer;
      MaterialCardView pdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.pdfLoadingProgressBar;
      ProgressBar pdfLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pdfLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signButton;
      MaterialButton signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.signHintTextView;
      TextView signHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (signHintTextView == null) {
        break missingId;
      }

      id = R.id.signatureContainer;
      ConstraintLayout signatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast requires the layout root to be
      // a ConstraintLayout, otherwise a ClassCastException replaces the missing-id error.
      return new FragmentESignBinding((ConstraintLayout) rootView, container, footerTextView,
          loadingProgressBar, moveToNextContainer, nameEditText, nameEditTextContainer,
          nameTitleTextView, nextButton, openPdfTextView, pdfComponent, pdfContainer,
          pdfLoadingProgressBar, progressBar, signButton, signHintTextView, signatureContainer,
          subTitleTextView, titleTextView);
    }
    // Turns the numeric id back into its full resource name; for example, a missing signButton
    // gives a name ending in id/signButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers need not catch it, and a layout that lacks a
    // required view fails at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
