/*
 * Mutable holder for a merchant's id, name and photo; all start null.
 */
package com.obtafen.mati_sdk.models

class MerchantData {
    var id: String? = null

    var name: String? = null

    var photo: String? = null
}
