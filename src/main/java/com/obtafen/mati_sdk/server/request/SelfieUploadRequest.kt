/*
 * Sends a selfie file for a verification by handing its path to MediaUploadRequest as the SELFIE
 * media type.
 */
package com.obtafen.mati_sdk.server.request

internal class SelfieUploadRequest(
    accessToken: String,
    verificationId: String,
    selfiePath: String
) : MediaUploadRequest(
    accessToken = accessToken,
    verificationId = verificationId,
    mediaType = MediaType.SELFIE,
    mediaPath = selfiePath
)
