/*
 * Lists the proof-of-residency kinds, each pairing a string id with a string resource for its
 * title.
 */
package com.obtafen.mati_sdk.models

import androidx.annotation.StringRes
import com.obtafen.mati_sdk.R

enum class PorType(val id: String, @StringRes val titleRes: Int) {
    UTILITY_BILL(id = "utilityBill", titleRes = R.string.label_utility_bill),
    BANK_STATEMENT(id = "bankStatement", titleRes = R.string.label_bank_statement);

    companion object {
        /**
         * Matches the id exactly, so a null, unknown or differently cased id yields null.
         */
        fun fromId(id: String?) = values().find { it.id == id }
    }
}
