/*
 * Lists the fifty US states plus the District of Columbia. Each constant is named by its
 * two-letter code and carries its display title, so a title picked on screen can be turned back
 * into the code.
 */
package com.obtafen.mati_sdk.models.clean

/**
 * Define available states in the United States
 */
enum class State(val title: String) {
    AL("Alabama"),
    AK("Alaska"),
    AZ("Arizona"),
    AR("Arkansas"),
    CA("California"),
    CO("Colorado"),
    CT("Connecticut"),
    DE("Delaware"),
    DC("District of Columbia"),
    FL("Florida"),
    GA("Georgia"),
    HI("Hawaii"),
    ID("Idaho"),
    IL("Illinois"),
    IN("Indiana"),
    IA("Iowa"),
    KS("Kansas"),
    KY("Kentucky"),
    LA("Louisiana"),
    ME("Maine"),
    MD("Maryland"),
    MA("Massachusetts"),
    MI("Michigan"),
    MN("Minnesota"),
    MS("Mississippi"),
    MO("Missouri"),
    MT("Montana"),
    NE("Nebraska"),
    NV("Nevada"),
    NH("New Hampshire"),
    NJ("New Jersey"),
    NM("New Mexico"),
    NY("New York"),
    NC("North Carolina"),
    ND("North Dakota"),
    OH("Ohio"),
    OK("Oklahoma"),
    OR("Oregon"),
    PA("Pennsylvania"),
    RI("Rhode Island"),
    SC("South Carolina"),
    SD("South Dakota"),
    TN("Tennessee"),
    TX("Texas"),
    UT("Utah"),
    VT("Vermont"),
    VA("Virginia"),
    WA("Washington"),
    WV("West Virginia"),
    WI("Wisconsin"),
    WY("Wyoming");

    /**
     * codeFromTitle compares each title exactly, case included: "New York" gives "NY", but "new
     * york", an unknown title or null gives null.
     */
    companion object {
        /**
         * Matches the display title exactly; returns the two-letter enum name, e.g. "NY".
         */
        fun codeFromTitle(pId: String?) = values().firstOrNull { it.title == pId }?.name
    }
}
