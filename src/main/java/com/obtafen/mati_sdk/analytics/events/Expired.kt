/*
 * Adds nothing to VerificationState, so its concrete subclasses must supply its members.
 */
package com.obtafen.mati_sdk.analytics.events

abstract class Expired : VerificationState()
