/*
 * Holds a navigation action id together with its argument Bundle.
 */
package com.obtafen.mati_sdk.mati_navigation

import android.os.Bundle

data class MatiDestination(val actionId: Int, val args: Bundle)
