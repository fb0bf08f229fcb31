/*
 * Binds the video-upload-error layout. The layout holds a primary action, an outer title and
 * subtitle, three reason rows each made of an ImageView, a title and a subtitle, and two Guideline
 * views. inflate builds R.layout.frag_video_upload_error and passes its root to bind. bind looks
 * up all fourteen children by id in a fixed order and keeps them in final fields with the
 * ConstraintLayout root. If any child is absent, bind throws a NullPointerException carrying that
 * child's resource name, so no partially filled binding is returned.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;

/**
 * The fields, the constructor parameters and the lookups in bind all follow the same order. Adding
 * or removing a view means changing all three in step.
 */
public final class FragVideoUploadErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionPrimary;

  @NonNull
  public final ImageView firstReasonIvVideoUploadErrorFrag;

  @NonNull
  public final TextView firstReasonSubtitleTvVideoUploadErrorFrag;

  @NonNull
  public final TextView firstReasonTitleTvVideoUploadErrorFrag;

  /**
   * The two Guideline fields are ConstraintLayout layout helpers. They are required just like the
   * visible views, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView outerSubtitleTvVideoUploadErrorFrag;

  @NonNull
  public final TextView outerTitleTvVideoUploadErrorFrag;

  @NonNull
  public final ImageView secondReasonIvVideoUploadErrorFrag;

  @NonNull
  public final TextView secondReasonSubtitleTvVideoUploadErrorFrag;

  @NonNull
  public final TextView secondReasonTitleTvVideoUploadErrorFrag;

  @NonNull
  public final ImageView thirdReasonIvVideoUploadErrorFrag;

  @NonNull
  public final TextView thirdReasonSubtitleTvVideoUploadErrorFrag;

  @NonNull
  public final TextView thirdReasonTitleTvVideoUploadErrorFrag;

  /**
   * The fifteen parameters are positional and many share a type. Swapping two TextView arguments
   * would compile and silently bind the wrong views, so the call in bind must pass them in field
   * order.
   */
  private FragVideoUploadErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPrimary, @NonNull ImageView firstReasonIvVideoUploadErrorFrag,
      @NonNull TextView firstReasonSubtitleTvVideoUploadErrorFrag,
      @NonNull TextView firstReasonTitleTvVideoUploadErrorFrag, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull TextView outerSubtitleTvVideoUploadErrorFrag,
      @NonNull TextView outerTitleTvVideoUploadErrorFrag,
      @NonNull ImageView secondReasonIvVideoUploadErrorFrag,
      @NonNull TextView secondReasonSubtitleTvVideoUploadErrorFrag,
      @NonNull TextView secondReasonTitleTvVideoUploadErrorFrag,
      @NonNull ImageView thirdReasonIvVideoUploadErrorFrag,
      @NonNull TextView thirdReasonSubtitleTvVideoUploadErrorFrag,
      @NonNull TextView thirdReasonTitleTvVideoUploadErrorFrag) {
    this.rootView = rootView;
    this.actionPrimary = actionPrimary;
    this.firstReasonIvVideoUploadErrorFrag = firstReasonIvVideoUploadErrorFrag;
    this.firstReasonSubtitleTvVideoUploadErrorFrag = firstReasonSubtitleTvVideoUploadErrorFrag;
    this.firstReasonTitleTvVideoUploadErrorFrag = firstReasonTitleTvVideoUploadErrorFrag;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.outerSubtitleTvVideoUploadErrorFrag = outerSubtitleTvVideoUploadErrorFrag;
    this.outerTitleTvVideoUploadErrorFrag = outerTitleTvVideoUploadErrorFrag;
    this.secondReasonIvVideoUploadErrorFrag = secondReasonIvVideoUploadErrorFrag;
    this.secondReasonSubtitleTvVideoUploadErrorFrag = secondReasonSubtitleTvVideoUploadErrorFrag;
    this.secondReasonTitleTvVideoUploadErrorFrag = secondReasonTitleTvVideoUploadErrorFrag;
    this.thirdReasonIvVideoUploadErrorFrag = thirdReasonIvVideoUploadErrorFrag;
    this.thirdReasonSubtitleTvVideoUploadErrorFrag = thirdReasonSubtitleTvVideoUploadErrorFrag;
    this.thirdReasonTitleTvVideoUploadErrorFrag = thirdReasonTitleTvVideoUploadErrorFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVideoUploadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the inflater applies no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVideoUploadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned View is the layout root that bind expects.
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.frag_video_upload_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVideoUploadErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Lookups stop at the first missing view. For example, if guideline2 is missing, the outer
      // texts and the second and third rows are never searched, and the exception names only
      // guideline2.
      id = R.id.action_primary;
      TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimary == null) {
        break missingId;
      }

      id = R.id.first_reason_iv_video_upload_error_frag;
      ImageView firstReasonIvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (firstReasonIvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.first_reason_subtitle_tv_video_upload_error_frag;
      TextView firstReasonSubtitleTvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (firstReasonSubtitleTvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.first_reason_title_tv_video_upload_error_frag;
      TextView firstReasonTitleTvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (firstReasonTitleTvVideoUploadErrorFrag == null) {
        break missingId;
      }

      // Guideline uses the same generic findChildViewById as the other views; the result type
      // comes from the assignment target, so a view of another class under this id fails with
      // ClassCastException.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.outer_subtitle_tv_video_upload_error_frag;
      TextView outerSubtitleTvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (outerSubtitleTvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.outer_title_tv_video_upload_error_frag;
      TextView outerTitleTvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (outerTitleTvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.second_reason_iv_video_upload_error_frag;
      ImageView secondReasonIvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (secondReasonIvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.second_reason_subtitle_tv_video_upload_error_frag;
      TextView secondReasonSubtitleTvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (secondReasonSubtitleTvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.second_reason_title_tv_video_upload_error_frag;
      TextView secondReasonTitleTvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (secondReasonTitleTvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.third_reason_iv_video_upload_error_frag;
      ImageView thirdReasonIvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (thirdReasonIvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.third_reason_subtitle_tv_video_upload_error_frag;
      TextView thirdReasonSubtitleTvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (thirdReasonSubtitleTvVideoUploadErrorFrag == null) {
        break missingId;
      }

      id = R.id.third_reason_title_tv_video_upload_error_frag;
      TextView thirdReasonTitleTvVideoUploadErrorFrag = ViewBindings.findChildViewById(rootView, id);
      if (thirdReasonTitleTvVideoUploadErrorFrag == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's exact order. The cast requires the root to be
      // a ConstraintLayout; otherwise a ClassCastException is thrown after all fourteen lookups
      // succeed.
      return new FragVideoUploadErrorBinding((ConstraintLayout) rootView, actionPrimary,
          firstReasonIvVideoUploadErrorFrag, firstReasonSubtitleTvVideoUploadErrorFrag,
          firstReasonTitleTvVideoUploadErrorFrag, guideline, guideline2,
          outerSubtitleTvVideoUploadErrorFrag, outerTitleTvVideoUploadErrorFrag,
          secondReasonIvVideoUploadErrorFrag, secondReasonSubtitleTvVideoUploadErrorFrag,
          secondReasonTitleTvVideoUploadErrorFrag, thirdReasonIvVideoUploadErrorFrag,
          thirdReasonSubtitleTvVideoUploadErrorFrag, thirdReasonTitleTvVideoUploadErrorFrag);
    }
    // id holds the lookup that failed. getResourceName turns it into the package:type/name form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
