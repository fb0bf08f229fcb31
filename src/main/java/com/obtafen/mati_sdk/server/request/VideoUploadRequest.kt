/*
 * Sends a liveness video for a verification by handing its path to MediaUploadRequest as LIVENESS.
 */
package com.obtafen.mati_sdk.server.request

internal class VideoUploadRequest(
    accessToken: String,
    verificationId: String,
    videoPath: String
) : MediaUploadRequest(
    accessToken = accessToken,
    verificationId = verificationId,
    mediaType = MediaType.LIVENESS,
    mediaPath = videoPath
)
