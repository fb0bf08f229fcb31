/*
 * Shows a deduplicated preview of the steps in a verification flow in a RecyclerView. The adapter
 * reduces the flow's steps to one description per step class, in order of first appearance. That
 * reduced list is built lazily and drives the item count, the choice of item layout and the
 * binding of each row. Each row is handed to VerificationStepDescriptionViewHolder.
 */
package com.obtafen.mati_sdk.ui.start

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.clean.verification.VerificationFlow
import com.obtafen.mati_sdk.ui.VerificationStep

internal class VerificationStepDescriptionAdapter(verificationFlow: VerificationFlow) :
    RecyclerView.Adapter<VerificationStepDescriptionViewHolder>() {

    /**
     * This is built on first access, usually from getItemCount, and is then fixed for the
     * adapter's lifetime.
     */
    private val verificationStepsDescription by lazy {
        getVerificationStepsDescription(verificationFlow.verificationSteps)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): VerificationStepDescriptionViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // The layout depends on the total item count rather than the position, so every row shares
        // one layout: one step uses the big layout, two use the horizontal one, and three or more
        // use the small one.
        val layout = when (itemCount) {
            1 -> R.layout.item_verification_preview_big
            2 -> R.layout.item_verification_preview_small_horizontal
            else -> R.layout.item_verification_preview_small
        }
        val view = layoutInflater.inflate(layout, viewGroup, false)
        return VerificationStepDescriptionViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: VerificationStepDescriptionViewHolder,
        position: Int,
    ) {
        // The position indexes the deduplicated list, not the flow's original steps.
        holder.bind(verificationStepsDescription[position])
    }

    override fun getItemCount() = verificationStepsDescription.size


    // Keeps only the first step of each step class
    private fun getVerificationStepsDescription(verificationSteps: List<VerificationStep>): List<VerificationStepDescription> {
        val tempArr = mutableListOf<VerificationStepDescription>()

        verificationSteps.forEach { verificationStep: VerificationStep ->
            if (tempArr.none { it.verificationStep::class == verificationStep::class }
            ) {
                tempArr.add(VerificationStepDescription.fromVerificationStep(verificationStep))
            }
        }

        return tempArr
    }
}
