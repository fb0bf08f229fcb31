/*
 * When clicked, it restarts capture by setting PreparationState on the fragment's state holder.
 */
package com.obtafen.mati_sdk.ui.media

import android.view.View
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.PreparationState

internal class RetryClickListener(private val fragment: LivenessCameraFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    fragment.vm.value = PreparationState()
  }
}
