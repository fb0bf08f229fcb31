package com.obtafen.mati_sdk.models

/**
 * Country codes that the older screens treat apart; a constant's name is the country's code.
 */
enum class Countries {
    /**
     * The constant's name is the code compared against, so renaming it changes which country it
     * matches.
     */
    ES
}
