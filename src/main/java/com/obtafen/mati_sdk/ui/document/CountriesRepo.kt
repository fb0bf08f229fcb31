package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.clean.Document
import com.obtafen.mati_sdk.models.clean.Passport
import com.obtafen.mati_sdk.models.clean.input.Input

/**
 * The countries the server sent in "countries.list", in its order; empty until they arrive.
 */
class CountriesRepo {

    /**
     * Replaced as a whole when the list arrives; entries are never merged.
     */
    var countries: List<Country> = emptyList()

    /**
     * The supported countries among the given codes; with no codes, every supported country.
     */
    fun filterSupported(codes: List<String>): List<Country> =
        countries.filter { it.isSupported && (codes.isEmpty() || it.code in codes) }

    /**
     * Null for a null code or while the list is empty.
     */
    fun getCountryByCode(code: String?): Country? = countries.firstOrNull { it.code == code }

    /**
     * The country of the first input that names one, such as the one the IP check found.
     */
    fun getCountryFromInput(inputs: List<Input>): Country? =
        inputs.firstNotNullOfOrNull { it.inputData?.countryCode?.let(::getCountryByCode) }

    /**
     * Null while the list is empty or none is supported.
     */
    val defaultFirstCountry: Country?
        get() = countries.firstOrNull { it.isSupported }

    /**
     * The selected country first, then the allowed regions in their order, then the rest.
     */
    fun reorderWithAllowedRegions(
        countries: List<Country> = this.countries,
        selectedCountryCode: String?,
        allowedRegions: List<String>,
    ): List<Country> = countries.sortedBy {
        // sortedBy is stable, so equal keys keep the server's order. With allowed ["MX","AR"] and
        // "CO" selected, keys are CO -1, MX 0, AR 1, the rest 2. A selected code also in the
        // allowed list takes -1.
        when (it.code) {
            selectedCountryCode -> -1
            in allowedRegions -> allowedRegions.indexOf(it.code)
            else -> allowedRegions.size
        }
    }

    /**
     * US states and Canadian provinces issue their own documents; a passport is national.
     */
    fun shouldShowSelectRegion(code: String, doc: Document): Boolean =
        code in REGION_COUNTRIES && doc !is Passport

    companion object {
        /**
         * Codes are compared exactly, as uppercase two-letter codes.
         */
        private val REGION_COUNTRIES = listOf("US", "CA")
    }
}
