/*
 * Maps two-letter province codes, held as enum names, to display titles, with a reverse lookup
 * from title to code.
 */
package com.obtafen.mati_sdk.models.clean

/**
 * Define available provinces in Canada
 */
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
    QC("Qu\u00e9bec"),
    SK("Saskatchewan"),
    YT("Yukon");

    companion object {
        /**
         * Matching is exact and case-sensitive on the whole title, so "Québec" gives "QC", while
         * "Quebec" or null gives null.
         */
        fun codeFromTitle(pId: String?) = values().firstOrNull { it.title == pId }?.name
    }
}
