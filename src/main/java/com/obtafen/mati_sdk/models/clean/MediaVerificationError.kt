/*
 * Maps error codes from verification steps (document photos, selfies, voice liveness, email and
 * phone confirmation, connection checks) to an icon and a title and subtitle string. Each
 * constant's id is the code text to match, and byId resolves a code to its constant. Many
 * constants reuse the same generic icon and strings, so often only the id tells them apart.
 */
package com.obtafen.mati_sdk.models.clean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obtafen.mati_sdk.R

/**
 * byId compares id exactly and case-sensitively; iconId, title and subtitle are Android resource
 * ids, not text, and have to be resolved through resources before display.
 */
enum class MediaVerificationError(
    val id: String,
    @DrawableRes val iconId: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int
) {
    /**
     * These input and media codes, like several below, show the generic something-went-wrong title
     * with the check-your-internet subtitle rather than a message of their own.
     */
    INPUT_NOT_FOUND("input.not.found", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),
    INPUT_SKIPPED("input.skipped", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),
    INPUT_LOCKED("input.locked", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),
    MEDIA_NOT_FOUND("media.not.found", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),

    VALIDATION_ERROR("validation.error", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),
    /**
     * The id is the text "413" rather than a dotted name, so byId returns this entry only for
     * exactly that String.
     */
    DOCUMENT_LARGE_IMAGE("413", R.drawable.ic_large_file_error, R.string.label_large_image_error, R.string.label_select_image_smaller_then),
    DOCUMENT_COUNTRY_MISMATCH("documentPhoto.countryMismatch", R.drawable.ic_error_country_mismatch, R.string.label_country_mismatch_error_title, R.string.label_country_mismatch_error_description),
    DOCUMENT_NO_FACE("documentPhoto.noFace", R.drawable.ic_noface_doc_error, R.string.label_doc_face_not_detected, R.string.label_make_sure_face_is_visible),
    DOCUMENT_BLURRY_TEXT("documentPhoto.blurryText", R.drawable.ic_notext_doc_error, R.string.label_doc_text_not_detected, R.string.label_make_sure_picture_is_clear),
    DOCUMENT_BAD_TEXT("documentPhoto.badText", R.drawable.ic_notext_doc_error, R.string.label_doc_text_not_detected, R.string.label_make_sure_picture_is_clear),
    /**
     * Shares the large-file icon with DOCUMENT_LARGE_IMAGE but has its own too-small title and
     * subtitle.
     */
    DOCUMENT_SMALL_IMAGE_SIZE("documentPhoto.smallImageSize", R.drawable.ic_large_file_error, R.string.error_too_small_image_title, R.string.label_select_image_larger_then),
    BITMAP_DECODING_ERROR("bitmap.decodingError", R.drawable.ic_large_file_error, R.string.label_something_went_wrong, R.string.label_selected_image_decoding_error),
    DOCUMENT_PDF_TRANSFORMATION_FAILURE("pdf.transformationError", R.drawable.ic_large_file_error, R.string.error_pdf_transformation, R.string.label_pdf_transformation_failed),
    /**
     * The constant name and its id differ (documentPhoto.noDocument); byId goes only by the id.
     */
    DOCUMENT_UNREADABLE_DATA("documentPhoto.noDocument", R.drawable.ic_nofaceindocerrorimage, R.string.label_nodocument_error_title, R.string.label_nodocument_error_description),
    /**
     * Identical and similar images give the same icon and text pair.
     */
    DOCUMENT_IDENTICAL_IMAGES("documentPhoto.identicalImages", R.drawable.ic_similar_doc_error, R.string.baseErrorScreenfileMatchErrortitle, R.string.baseErrorScreenfileMatchErrordescription),
    DOCUMENT_SIMILAR_IMAGES("documentPhoto.similarImages", R.drawable.ic_similar_doc_error, R.string.baseErrorScreenfileMatchErrortitle, R.string.baseErrorScreenfileMatchErrordescription),
    /**
     * A screen photo and a grayscale image also show the same physical-document message.
     */
    DOCUMENT_SCREEN_PHOTO("documentPhoto.screenPhoto", R.drawable.ic_physical_doc_error, R.string.label_physical_error_title, R.string.label_physical_error_description),
    DOCUMENT_GRAYSCALE("documentPhoto.grayscaleImage", R.drawable.ic_physical_doc_error, R.string.label_physical_error_title, R.string.label_physical_error_description),

    /**
     * Selfie multiple-faces and video conversion errors use the generic pair, while no-face and
     * mask entries get specific text shared between photo and video.
     */
    SELFIE_PHOTO_MULTIPLE_FACES("selfiePhoto.multipleFaces", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),
    SELFIE_PHOTO_NO_FACE("selfiePhoto.noFace", R.drawable.ic_noface_selfie_error, R.string.label_biometric_face_not_detected, R.string.label_noface_descr_document_error),
    SELFIE_PHOTO_MASK_DETECTED("selfiePhoto.maskDetected", R.drawable.ic_noface_selfie_error, R.string.error_title_biometric_mask_detected, R.string.error_desc_biometric_mask_detected),
    SELFIE_VIDEO_CONVERSION_FAILED("selfieVideo.conversionFailed", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),
    SELFIE_VIDEO_MULTIPLE_FACES("selfieVideo.multipleFaces", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),
    SELFIE_VIDEO_NO_FACE("selfieVideo.noFace", R.drawable.ic_noface_selfie_error, R.string.label_biometric_face_not_detected, R.string.label_noface_descr_document_error),
    SELFIE_VIDEO_MASK_DETECTED("selfieVideo.maskDetected", R.drawable.ic_noface_selfie_error, R.string.error_title_biometric_mask_detected, R.string.error_desc_biometric_mask_detected),

    /**
     * The only PascalCase id, and its subtitle is 0 rather than a string resource; Android never
     * assigns id 0, so resolving it like the other subtitles would throw
     * Resources.NotFoundException.
     */
    VOICELIVENESS_TIMEOUT("VoiceLivenessTimeout", R.drawable.ic_timeout_error, R.string.label_error_vl_timeout, 0
    ),
    VOICELIVENESS_NOFACE("voiceVideo.noFace", R.drawable.ic_noface_vl_error, R.string.label_error_vl_noface, R.string.label_error_vl_noface_description
    ),
    /**
     * Reuses the selfie icon and mask strings.
     */
    VOICELIVENESS_MASK_DETECTED("voiceVideo.maskDetected", R.drawable.ic_noface_selfie_error, R.string.error_title_biometric_mask_detected, R.string.error_desc_biometric_mask_detected),

    SYSTEM_INTERNAL_ERROR("system.internalError", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),
    /**
     * Also the value byId returns for null or unmatched ids.
     */
    OTHER("other", R.drawable.ic_error_other, R.string.label_something_went_wrong, R.string.label_check_your_internet),

    // EMAIL Errors
    INVALID_EMAIL("emailAddressWithConfirmationCode.invalidEmail", R.drawable.ic_email_verification_step, R.string.error_title_invalid_email, R.string.error_description_invalid_email),
    /**
     * Like INVALID_EMAIL, each email entry uses the email step icon with its own title and
     * description.
     */
    EMAIL_RESEND_LOCKED("emailAddressWithConfirmationCode.resendLocked", R.drawable.ic_email_verification_step, R.string.error_title_email_resend_locked, R.string.error_description_email_resend_locked),
    EMAIL_TOO_MANY_RESENDS("emailAddressWithConfirmationCode.tooManyResends", R.drawable.ic_email_verification_step, R.string.error_title_too_many_resends, R.string.error_description_too_many_resends),
    EMAIL_WRONG_CONFIRMATION_CODE("emailAddressWithConfirmationCode.wrongConfirmationCode", R.drawable.ic_email_verification_step, R.string.error_title_wrong_email_confirmation_code, R.string.error_description_wrong_email_confirmation_code),
    EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS("emailAddressWithConfirmationCode.tooManyAttempts", R.drawable.ic_email_verification_step, R.string.error_title_email_confirmation_code_too_many_attempts, R.string.error_description_email_confirmation_code_too_many_attempts),

    // Phone Errors
    PHONE_WRONG_CONFIRMATION_CODE("phoneNumberWithConfirmationCode.wrongConfirmationCode", R.drawable.ic_phone, R.string.label_sms_check_code_incorrect, R.string.label_sms_check_code_incorrect),
    /**
     * These five and PHONE_WRONG_CONFIRMATION_CODE share one icon and use the same incorrect-code
     * string as both title and subtitle, so only the id separates them.
     */
    PHONE_RESEND_LOCKED("phoneNumberWithConfirmationCode.resendLocked", R.drawable.ic_phone, R.string.label_sms_check_code_incorrect, R.string.label_sms_check_code_incorrect),
    PHONE_TOO_MANY_ATTEMPTS("phoneNumberWithConfirmationCode.tooManyAttempts", R.drawable.ic_phone, R.string.label_sms_check_code_incorrect, R.string.label_sms_check_code_incorrect),
    PHONE_TOO_MANY_RESENDS("phoneNumberWithConfirmationCode.tooManyResends", R.drawable.ic_phone, R.string.label_sms_check_code_incorrect, R.string.label_sms_check_code_incorrect),
    PHONE_NOT_ENOUGH_PARAMS("phoneNumberWithConfirmationCode.notEnoughParams", R.drawable.ic_phone, R.string.label_sms_check_code_incorrect, R.string.label_sms_check_code_incorrect),
    PHONE_INVALID_PHONE_NUMBER("phoneNumberWithConfirmationCode.invalidPhoneNumber", R.drawable.ic_phone, R.string.label_sms_check_code_incorrect, R.string.label_sms_check_code_incorrect),

    // Connection data errors
    CONNECTION_DATA_RESTRICTED("connectionData.restricted", R.drawable.ic_country_restricted, R.string.label_ip_title, R.string.label_ip_description),
    /**
     * Each connection check has its own icon and strings.
     */
    CONNECTION_DATA_VPM_DETECTED("connectionData.vpnDetected", R.drawable.ic_vpn_detected, R.string.label_vpn_title, R.string.label_vpn_description);

    companion object {
        /**
         * Never returns null; for example byId("documentPhoto.noFace") gives DOCUMENT_NO_FACE and
         * byId("413") gives DOCUMENT_LARGE_IMAGE, while byId(null) or byId("DocumentPhoto.noFace")
         * give OTHER because matching is exact.
         */
        fun byId(id: String?): MediaVerificationError {
            // values() builds a fresh array that is scanned in declaration order on each call; the
            // ids are unique, so the first match is the only one.
            return id?.let { values().firstOrNull { error -> error.id == id } } ?: OTHER
        }
    }
}
