/*
 * Builds the document hint binding from the fragment's existing view, so calling it before that
 * view is created throws.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.obtafen.mati_sdk.databinding.FragmentDocumentHintBinding

internal class DocumentHintViewBinding : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return FragmentDocumentHintBinding.bind(fragment.requireView())
    }
}
