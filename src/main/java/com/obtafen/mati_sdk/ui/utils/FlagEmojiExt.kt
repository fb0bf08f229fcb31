/*
 * Turns a two-letter country code into the matching flag emoji and returns any other input
 * unchanged.
 */
package com.obtafen.mati_sdk.ui.utils

import java.util.Locale

fun String.toFlagEmoji(): String {
    // Any string that is not exactly two characters long is returned as it is.
    return if (this.length != 2) this else {
        val countryCodeCaps = this.uppercase(Locale.getDefault())
        // Shift 'A'..'Z' onto the regional indicator symbols
        val firstLetter = Character.codePointAt(countryCodeCaps, 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(countryCodeCaps, 1) - 0x41 + 0x1F1E6

        // The code points are computed before this check, but they are only used when both
        // characters are letters.
        if (countryCodeCaps[0].isLetter() && countryCodeCaps[1].isLetter()) {
            StringBuilder().appendCodePoint(firstLetter).appendCodePoint(secondLetter).toString()
        } else {
            this
        }
    }
}
