/*
 * Maps server error identifiers to the icon, title and subtitle resources used to show a
 * verification failure. byId resolves an identifier string to its entry and falls back to OTHER
 * for anything it does not recognize. Many entries reuse the same generic icon and strings, so
 * several distinct ids look the same on screen.
 */
package com.obtafen.mati_sdk.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obtafen.mati_sdk.R

/**
 * Ids should stay unique because byId returns the first match. Two entries use 0 as their
 * subtitle, which is not a valid resource id, so callers must check it before resolving.
 */
enum class MediaVerificationError(
    val id: String,
    @DrawableRes val iconId: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
) {
    /**
     * Input, media and validation failures reuse the generic icon and strings that OTHER uses.
     */
    INPUT_NOT_FOUND("input.not.found",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    INPUT_LOCKED("input.locked",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    MEDIA_NOT_FOUND("media.not.found",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    VALIDATION_ERROR("validation.error",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    /**
     * The id is the bare string "413" rather than a dotted key, so byId("413") selects this entry.
     * It shares its icon with DOCUMENT_SMALL_IMAGE_SIZE.
     */
    DOCUMENT_LARGE_IMAGE("413",
        R.drawable.ic_large_file_error,
        R.string.label_large_image_error,
        R.string.label_select_image_smaller_then),

    DOCUMENT_COUNTRY_MISMATCH("documentPhoto.countryMismatch",
        R.drawable.ic_error_country_mismatch,
        R.string.label_country_mismatch_error_title,
        R.string.label_country_mismatch_error_description),

    DOCUMENT_NO_FACE("documentPhoto.noFace",
        R.drawable.ic_noface_doc_error,
        R.string.label_doc_face_not_detected,
        R.string.label_make_sure_face_is_visible),

    /**
     * Blurry text and bad text use identical resources, so the user sees one message for both.
     */
    DOCUMENT_BLURRY_TEXT("documentPhoto.blurryText",
        R.drawable.ic_notext_doc_error,
        R.string.label_doc_text_not_detected,
        R.string.label_make_sure_picture_is_clear),

    DOCUMENT_BAD_TEXT("documentPhoto.badText",
        R.drawable.ic_notext_doc_error,
        R.string.label_doc_text_not_detected,
        R.string.label_make_sure_picture_is_clear),

    /**
     * The subtitle is 0, so only the title resource is usable for this entry.
     */
    DOCUMENT_SMALL_IMAGE_SIZE("documentPhoto.smallImageSize",
        R.drawable.ic_large_file_error,
        R.string.label_select_image_larger_then,
        0),

    /**
     * The matched id is documentPhoto.noDocument, and byId compares only this string, not the
     * constant's name.
     */
    DOCUMENT_UNREADABLE_DATA("documentPhoto.noDocument",
        R.drawable.ic_nofaceindocerrorimage,
        R.string.label_nodocument_error_title,
        R.string.label_nodocument_error_description),

    /**
     * Identical and similar images share the same icon, title and description.
     */
    DOCUMENT_IDENTICAL_IMAGES("documentPhoto.identicalImages",
        R.drawable.ic_similar_doc_error,
        R.string.baseErrorScreenfileMatchErrortitle,
        R.string.baseErrorScreenfileMatchErrordescription),

    DOCUMENT_SIMILAR_IMAGES("documentPhoto.similarImages",
        R.drawable.ic_similar_doc_error,
        R.string.baseErrorScreenfileMatchErrortitle,
        R.string.baseErrorScreenfileMatchErrordescription),

    /**
     * Screen photos and grayscale images show the same resources.
     */
    DOCUMENT_SCREEN_PHOTO("documentPhoto.screenPhoto",
        R.drawable.ic_physical_doc_error,
        R.string.label_physical_error_title,
        R.string.label_physical_error_description),

    DOCUMENT_GRAYSCALE("documentPhoto.grayscaleImage",
        R.drawable.ic_physical_doc_error,
        R.string.label_physical_error_title,
        R.string.label_physical_error_description),

    /**
     * Multiple faces in a selfie photo gets the generic resources rather than a face-specific
     * message.
     */
    SELFIE_PHOTO_MULTIPLE_FACES("selfiePhoto.multipleFaces",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    /**
     * The selfie photo and selfie video no-face cases use the same icon and strings.
     */
    SELFIE_PHOTO_NO_FACE("selfiePhoto.noFace",
        R.drawable.ic_noface_selfie_error,
        R.string.label_biometric_face_not_detected,
        R.string.label_noface_descr_document_error),

    // Selfie video
    SELFIE_VIDEO_CONVERSION_FAILED("selfieVideo.conversionFailed",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    /**
     * Like the photo case, multiple faces in a selfie video falls back to the generic resources.
     */
    SELFIE_VIDEO_MULTIPLE_FACES("selfieVideo.multipleFaces",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    SELFIE_VIDEO_NO_FACE("selfieVideo.noFace",
        R.drawable.ic_noface_selfie_error,
        R.string.label_biometric_face_not_detected,
        R.string.label_noface_descr_document_error),

    // VoiceLiveness error
    VOICELIVENESS_TIMEOUT("VoiceLivenessTimeout",
        R.drawable.ic_timeout_error,
        R.string.label_error_vl_timeout,
        0),

    // Speech Liveness error
    VOICELIVENESS_NOFACE("voiceVideo.noFace",
        R.drawable.ic_noface_vl_error,
        R.string.label_error_vl_noface,
        R.string.label_error_vl_noface_description),

    /**
     * An internal system error looks the same as OTHER on screen.
     */
    SYSTEM_INTERNAL_ERROR("system.internalError",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    /**
     * byId returns this entry for null or unrecognized ids, including case variants such as
     * "Other".
     */
    OTHER("other",
        R.drawable.ic_error_other,
        R.string.label_something_went_wrong,
        R.string.label_check_your_internet),

    // email
    INVALID_EMAIL("emailAddressWithConfirmationCode.invalidEmail",
        R.drawable.ic_email_verification_step,
        R.string.error_title_invalid_email,
        R.string.error_description_invalid_email),

    /**
     * The email entries share one icon but each has its own title and description strings.
     */
    EMAIL_RESEND_LOCKED("emailAddressWithConfirmationCode.resendLocked",
        R.drawable.ic_email_verification_step,
        R.string.error_title_email_resend_locked,
        R.string.error_description_email_resend_locked),

    EMAIL_TOO_MANY_RESENDS("emailAddressWithConfirmationCode.tooManyResends",
        R.drawable.ic_email_verification_step,
        R.string.error_title_too_many_resends,
        R.string.error_description_too_many_resends),

    EMAIL_WRONG_CONFIRMATION_CODE("emailAddressWithConfirmationCode.wrongConfirmationCode",
        R.drawable.ic_email_verification_step,
        R.string.error_title_wrong_email_confirmation_code,
        R.string.error_description_wrong_email_confirmation_code),

    EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS("emailAddressWithConfirmationCode.tooManyAttempts",
        R.drawable.ic_email_verification_step,
        R.string.error_title_email_confirmation_code_too_many_attempts,
        R.string.error_description_email_confirmation_code_too_many_attempts),

    // phone
    PHONE_WRONG_CONFIRMATION_CODE("phoneNumberWithConfirmationCode.wrongConfirmationCode",
        R.drawable.ic_phone,
        R.string.label_sms_check_code_incorrect,
        R.string.label_sms_check_code_incorrect),

    /**
     * All phone entries share one icon and use one string for both title and subtitle.
     */
    PHONE_RESEND_LOCKED("phoneNumberWithConfirmationCode.resendLocked",
        R.drawable.ic_phone,
        R.string.label_sms_check_code_incorrect,
        R.string.label_sms_check_code_incorrect),

    PHONE_TOO_MANY_ATTEMPTS("phoneNumberWithConfirmationCode.tooManyAttempts",
        R.drawable.ic_phone,
        R.string.label_sms_check_code_incorrect,
        R.string.label_sms_check_code_incorrect),

    PHONE_TOO_MANY_RESENDS("phoneNumberWithConfirmationCode.tooManyResends",
        R.drawable.ic_phone,
        R.string.label_sms_check_code_incorrect,
        R.string.label_sms_check_code_incorrect),

    PHONE_NOT_ENOUGH_PARAMS("phoneNumberWithConfirmationCode.notEnoughParams",
        R.drawable.ic_phone,
        R.string.label_sms_check_code_incorrect,
        R.string.label_sms_check_code_incorrect),

    PHONE_INVALID_PHONE_NUMBER("phoneNumberWithConfirmationCode.invalidPhoneNumber",
        R.drawable.ic_phone,
        R.string.label_sms_check_code_incorrect,
        R.string.label_sms_check_code_incorrect);

    companion object {
        /**
         * Linear first-match search. A null id never equals any entry's non-null id, so null
         * yields OTHER. Example: byId("selfieVideo.noFace") returns SELFIE_VIDEO_NO_FACE, and
         * byId("selfieVideo.unknown") returns OTHER.
         */
        fun byId(id: String?): MediaVerificationError {
            return values().firstOrNull { it.id == id } ?: OTHER
        }
    }
}
