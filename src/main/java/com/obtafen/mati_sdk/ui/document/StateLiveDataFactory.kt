/*
 * Supplies a fresh, empty MutableLiveData for fragment states on every call.
 */
package com.obtafen.mati_sdk.ui.document

import androidx.lifecycle.MutableLiveData

internal object StateLiveDataFactory : (() -> MutableLiveData<NewDocumentFragment.State>) {
  override fun invoke(): MutableLiveData<NewDocumentFragment.State> = MutableLiveData()
}
