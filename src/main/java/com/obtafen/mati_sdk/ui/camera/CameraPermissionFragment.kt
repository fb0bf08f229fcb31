/*
 * Permission callbacks for opening the camera; by default a shown rationale simply re-runs the
 * check.
 */
package com.obtafen.mati_sdk.ui.camera

internal interface CameraPermissionFragment
{
    fun checkPermissionAndOpenCamera()

    fun onPermissionRationaleShown(){
        checkPermissionAndOpenCamera()
    }
    fun onPermissionDenied(vararg permission: String)

    fun onPermissionPermanentlyDenied(permission: String)
}
