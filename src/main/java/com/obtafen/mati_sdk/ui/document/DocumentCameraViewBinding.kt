/*
 * Binds any fragment's created view to the document camera layout.
 */
package com.obtafen.mati_sdk.ui.document

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.obtafen.mati_sdk.databinding.FragmentDocumentCameraBinding

class DocumentCameraViewBinding : (Fragment) -> ViewBinding {
    /**
     * requireView throws unless the fragment's view currently exists.
     */
    override fun invoke(fragment: Fragment): ViewBinding =
        FragmentDocumentCameraBinding.bind(fragment.requireView())
}
