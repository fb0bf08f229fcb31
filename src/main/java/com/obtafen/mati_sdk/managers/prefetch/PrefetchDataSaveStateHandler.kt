/*
 * Keeps a PrefetchDataHolder and a SavedStateHandle in step for the prefetched data, verification
 * flow and initial inputs. handle works key by key: it either seeds the handle from the holder or
 * restores the holder from the handle. The put methods instead overwrite the handle with the
 * holder's current values.
 */
package com.obtafen.mati_sdk.managers.prefetch

import androidx.lifecycle.SavedStateHandle
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.models.clean.verification.VerificationFlow
import com.obtafen.mati_sdk.ui.data_prefetch.model.PrefetchedData

class PrefetchDataSaveStateHandler {

    /**
     * For a missing key, the holder's value is written, which throws if the holder has no
     * prefetched data or flow yet. For a present key, a non-null stored value replaces the
     * holder's value.
     */
    fun handle(prefetchDataHolder: PrefetchDataHolder, savedStateHandle: SavedStateHandle) {
        if (!savedStateHandle.contains(ARG_DATA_PREFETCH)) {
            savedStateHandle[ARG_DATA_PREFETCH] = prefetchDataHolder.prefetchedData
        } else {
            // A key stored with a null value leaves the holder unchanged.
            savedStateHandle.get<PrefetchedData>(ARG_DATA_PREFETCH)?.let { prefetchData ->
                prefetchDataHolder.holdPrefetchData(prefetchData)
            }
        }

        if (!savedStateHandle.contains(ARG_VERIFICATION_FLOW)) {
            savedStateHandle[ARG_VERIFICATION_FLOW] = prefetchDataHolder.verificationFlow
        } else {
            savedStateHandle.get<VerificationFlow>(ARG_VERIFICATION_FLOW)?.let { verificationFlow ->
                prefetchDataHolder.holdVerificationFlow(verificationFlow)
            }
        }

        if (!savedStateHandle.contains(ARG_INPUTS)) {
            savedStateHandle[ARG_INPUTS] = prefetchDataHolder.initialInputs
        } else {
            savedStateHandle.get<List<Input>>(ARG_INPUTS)?.let { inputs ->
                prefetchDataHolder.holdInitialInputs(inputs)
            }
        }
    }

    fun putAllData(prefetchDataHolder: PrefetchDataHolder, savedStateHandle: SavedStateHandle) {
        savedStateHandle[ARG_DATA_PREFETCH] = prefetchDataHolder.prefetchedData
        savedStateHandle[ARG_VERIFICATION_FLOW] = prefetchDataHolder.verificationFlow
        savedStateHandle[ARG_INPUTS] = prefetchDataHolder.initialInputs
    }

    /**
     * Only the prefetched data is written, so the flow and inputs in the handle keep their earlier
     * values.
     */
    fun putPrefetchData(prefetchDataHolder: PrefetchDataHolder, savedStateHandle: SavedStateHandle) {
        savedStateHandle[ARG_DATA_PREFETCH] = prefetchDataHolder.prefetchedData
    }
}

/**
 * These keys are shared by handle and the put methods, so renaming one loses any state already
 * saved under the old name.
 */
const val ARG_DATA_PREFETCH = "ARG_DATA_PREFETCH"
const val ARG_VERIFICATION_FLOW = "ARG_VERIFICATION_FLOW"
const val ARG_INPUTS = "ARG_INPUTS"
