/*
 * Fills one preview row with the image and text of a single step description.
 */
package com.obtafen.mati_sdk.ui.start

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.R

internal class VerificationStepDescriptionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(verificationStepDescription: VerificationStepDescription) {
        // The views are looked up again on every bind instead of being cached in the holder. The
        // image value is used as a drawable resource id.
        itemView.findViewById<ImageView>(R.id.verificationStepImg)
            .setImageResource(verificationStepDescription.image)
        itemView.findViewById<TextView>(R.id.verificationStepTxt)
            .setText(verificationStepDescription.description)
    }
}
