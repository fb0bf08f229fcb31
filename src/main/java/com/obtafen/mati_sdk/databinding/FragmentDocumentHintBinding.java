/*
 * Binds the fourteen views of the fragment_document_hint layout under a ConstraintLayout root.
 * These are two actions, each held as a LinearLayout plus separate text (and, for the secondary
 * one, an image), several title, subtitle and description texts, a main image, two progress bars
 * and an UnderlineTextView. The inflate overloads build the tree and hand its root to bind. bind
 * resolves the ids in declaration order and constructs the holder through the private constructor
 * only after all fourteen are found. A missing id ends the search at once and is reported by
 * resource name, so later views are not looked up.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.obtafen.mati_sdk.widgets.UnderlineTextView;

public final class FragmentDocumentHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionPrimary;

  @NonNull
  public final TextView actionPrimaryText;

  @NonNull
  public final LinearLayout actionSecondary;

  /**
   * The secondary action carries an image reference in addition to its container and text; the
   * primary action has no matching image field.
   */
  @NonNull
  public final ImageView actionSecondaryImage;

  @NonNull
  public final TextView actionSecondaryText;

  @NonNull
  public final TextView descriptionTvDocHintFrag;

  @NonNull
  public final TextView innerSubtitleTvDocumentHintFrag;

  @NonNull
  public final TextView innerTitleTvDocumentHintFrag;

  /**
   * Three title views share the innerTitle prefix and are told apart by the Country and Docside
   * suffixes. Each is a separate id and a separate required lookup.
   */
  @NonNull
  public final TextView innerTitleTvDocumentHintFragCountry;

  @NonNull
  public final TextView innerTitleTvDocumentHintFragDocside;

  @NonNull
  public final ImageView mainIvDocumentHintFrag;

  /**
   * Two independent ProgressBars with different ids. The class sets no relation between them, and
   * which one is shown is left to the caller.
   */
  @NonNull
  public final ProgressBar photoProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * UnderlineTextView is a project widget, and the lookup cast requires the skip_tv view to be of
   * that class.
   */
  @NonNull
  public final UnderlineTextView skipTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this constructor runs.
   */
  private FragmentDocumentHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionPrimary, @NonNull TextView actionPrimaryText,
      @NonNull LinearLayout actionSecondary, @NonNull ImageView actionSecondaryImage,
      @NonNull TextView actionSecondaryText, @NonNull TextView descriptionTvDocHintFrag,
      @NonNull TextView innerSubtitleTvDocumentHintFrag,
      @NonNull TextView innerTitleTvDocumentHintFrag,
      @NonNull TextView innerTitleTvDocumentHintFragCountry,
      @NonNull TextView innerTitleTvDocumentHintFragDocside,
      @NonNull ImageView mainIvDocumentHintFrag, @NonNull ProgressBar photoProgressBar,
      @NonNull ProgressBar progressBar, @NonNull UnderlineTextView skipTv) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.actionPrimaryText = actionPrimaryText;
    this.actionSecondary = actionSecondary;
    this.actionSecondaryImage = actionSecondaryImage;
    this.actionSecondaryText = actionSecondaryText;
    this.descriptionTvDocHintFrag = descriptionTvDocHintFrag;
    this.innerSubtitleTvDocumentHintFrag = innerSubtitleTvDocumentHintFrag;
    this.innerTitleTvDocumentHintFrag = innerTitleTvDocumentHintFrag;
    this.innerTitleTvDocumentHintFragCountry = innerTitleTvDocumentHintFragCountry;
    this.innerTitleTvDocumentHintFragDocside = innerTitleTvDocumentHintFragDocside;
    this.mainIvDocumentHintFrag = mainIvDocumentHintFrag;
    this.photoProgressBar = photoProgressBar;
    this.progressBar = progressBar;
    this.skipTv = skipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root unattached, so bind receives it rather than parent. A true
    // attachToParent then adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_document_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Fourteen lookups follow in the same order as the fields. Because id is reassigned before
      // each search, a break leaves it holding the failing id. For example, if photo_progress_bar
      // is missing, the first eleven lookups succeed, the twelfth breaks, and progress_bar and
      // skip_tv are never searched.
      id = R.id.action_primary;
      LinearLayout actionPrimary = ViewBindings.findChildViewById(rootView, id);
      // Each null result leaves the labelled block immediately, skipping the remaining lookups and
      // the constructor call below.
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.action_primary_text;
      TextView actionPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimaryText == null) {
        break missingId;
      }

      id = R.id.action_secondary;
      LinearLayout actionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondary == null) {
        break missingId;
      }

      id = R.id.action_secondary_image;
      ImageView actionSecondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondaryImage == null) {
        break missingId;
      }

      id = R.id.action_secondary_text;
      TextView actionSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (actionSecondaryText == null) {
        break missingId;
      }

      id = R.id.description_tv_doc_hint_frag;
      TextView descriptionTvDocHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTvDocHintFrag == null) {
        break missingId;
      }

      id = R.id.inner_subtitle_tv_document_hint_frag;
      TextView innerSubtitleTvDocumentHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerSubtitleTvDocumentHintFrag == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_document_hint_frag;
      TextView innerTitleTvDocumentHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvDocumentHintFrag == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_document_hint_frag_country;
      TextView innerTitleTvDocumentHintFragCountry = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvDocumentHintFragCountry == null) {
        break missingId;
      }

      id = R.id.inner_title_tv_document_hint_frag_docside;
      TextView innerTitleTvDocumentHintFragDocside = ViewBindings.findChildViewById(rootView, id);
      if (innerTitleTvDocumentHintFragDocside == null) {
        break missingId;
      }

      id = R.id.main_iv_document_hint_frag;
      ImageView mainIvDocumentHintFrag = ViewBindings.findChildViewById(rootView, id);
      if (mainIvDocumentHintFrag == null) {
        break missingId;
      }

      id = R.id.photo_progress_bar;
      ProgressBar photoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (photoProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      UnderlineTextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views. The cast then requires the root
      // itself to be a ConstraintLayout, matching getRoot.
      return new FragmentDocumentHintBinding((ConstraintLayout) rootView, actionPrimary,
          actionPrimaryText, actionSecondary, actionSecondaryImage, actionSecondaryText,
          descriptionTvDocHintFrag, innerSubtitleTvDocumentHintFrag, innerTitleTvDocumentHintFrag,
          innerTitleTvDocumentHintFragCountry, innerTitleTvDocumentHintFragDocside,
          mainIvDocumentHintFrag, photoProgressBar, progressBar, skipTv);
    }
    // getResourceName turns the int id into its full resource name, which is appended to the fixed
    // prefix of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
