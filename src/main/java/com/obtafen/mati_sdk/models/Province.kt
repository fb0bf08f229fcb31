/*
 * Maps two-letter Canadian province and territory codes to their display names.
 */
package com.obtafen.mati_sdk.models

@Suppress("EnumEntryName")
enum class Province(val title: String) {
    AB("Alberta"),
    BC("British Columbia"),
    MB("Manitoba"),
    NB("New Brunswick"),
    NL("Newfoundland and Labrador"),
    NS("Nova Scotia"),
    NT("Northwest Territories"),
    NU("Nunavut"),
    ON("Ontario"),
    PE("Prince Edward Island"),
    /**
     * The accented title must match exactly for codeFromTitle to find it.
     */
    QC("Québec"),
    SK("Saskatchewan"),
    YT("Yukon");

    companion object {
        /**
         * Looks up by title, not by code, and returns the entry name; "Ontario" gives "ON", while
         * null or unknown titles give null.
         */
        fun codeFromTitle(pId: String?) = values().find { it.title == pId }?.name
    }
}
