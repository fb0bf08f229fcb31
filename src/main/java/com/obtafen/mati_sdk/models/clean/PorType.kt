/*
 * Kinds of proof of residency, each pairing a string id with a string resource for its display
 * label.
 */
package com.obtafen.mati_sdk.models.clean

import androidx.annotation.StringRes
import com.obtafen.mati_sdk.R

enum class PorType(val id: String, @StringRes val titleRes: Int) {
    UTILITY_BILL("utilityBill", R.string.label_utility_bill),
    BANK_STATEMENT("bankStatement", R.string.label_bank_statement);

    companion object {
        /**
         * Returns null when id is null or matches no entry; "utilityBill" gives UTILITY_BILL.
         */
        fun fromId(id: String?) = values().firstOrNull { it.id == id }
    }
}
