/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package com.obtafen.mati_sdk.ui.utils

import androidx.core.content.FileProvider

internal class MatiFileProvider : FileProvider()
