/*
 * Sends a voice-liveness recording by passing its path to MediaUploadRequest with the
 * VOICE_LIVENESS media type.
 */
package com.obtafen.mati_sdk.server.request

internal class VoiceLivenessUploadRequest(
    accessToken: String,
    verificationId: String,
    videoPath: String
) : MediaUploadRequest(
    accessToken = accessToken,
    verificationId = verificationId,
    mediaType = MediaType.VOICE_LIVENESS,
    mediaPath = videoPath
)
