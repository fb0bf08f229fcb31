/*
 * String identifiers for verification types; all three share one prefix and differ only in the
 * credential kind.
 */
package com.obtafen.mati_sdk.ui.web

const val BankAccountVerification = "financial-information-bank-credentials-request"
const val WorkAccountVerification = "financial-information-work-credentials-request"
const val PayrollAccountVerification = "financial-information-payroll-credentials-request"
