/*
 * Mutable holder for a merchant's id, name and photo, each nullable and unset by default.
 */
package com.obtafen.mati_sdk.models.clean

class MerchantData {
    var id: String? = null
    var name: String? = null
    var photo: String? = null
}
