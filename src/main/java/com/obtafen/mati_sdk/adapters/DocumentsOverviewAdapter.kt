/*
 * Shows groups of document types as rows in a RecyclerView, optionally separated by "and" divider
 * rows. setData reshapes the incoming groups into rows, decides whether dividers and "or" labels
 * appear, and triggers a full rebind. getItemCount, getItemViewType and onBindViewHolder then map
 * adapter positions onto those rows; when dividers are on, odd positions become dividers. Each row
 * is drawn by a view holder with three fixed image and label slots joined by "or" labels.
 */
package com.obtafen.mati_sdk.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.DocumentType

class DocumentsOverviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_ITEM = 1
        private const val TYPE_DIVIDER = 2
    }
    /**
     * Rows to display; each inner list fills one DocumentOverviewViewHolder, whose three slots
     * mean a row can hold at most three documents.
     */
    private var mVerificationSteps: MutableList<List<DocumentType>> = mutableListOf()
    private var mShowDivider = false
    private var mShowOrLabels = false
    private var isFourDocumentsInOneGroup = false

    fun isFourDocumentsInOneGroup(): Boolean {
        return isFourDocumentsInOneGroup
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == TYPE_ITEM) {
        DocumentOverviewViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_document_overview, viewGroup, false))
    } else {
        DocumentOverviewDividerViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_document_overview_divider, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, itemPosition: Int) {
        if (getItemViewType(itemPosition) == TYPE_ITEM) {
            // With dividers, item rows sit at even positions, so the row index is p - p/2 = p/2;
            // e.g. position 2 maps to row 1 and position 4 to row 2.
            val position = if (mShowDivider) itemPosition - itemPosition / 2 else itemPosition
            (viewHolder as DocumentOverviewViewHolder).apply {
                bind(mVerificationSteps[position], mShowOrLabels)
            }
        }
    }

    override fun getItemCount(): Int {
        val size = mVerificationSteps.size
        return if (mShowDivider) {
            // One divider sits between each pair of rows, so 3 rows give 5 items; dividers only
            // turn on with more than one row, so size is never 0 here.
            size * 2 - 1
        } else {
            size
        }
    }

    override fun getItemViewType(position: Int) = if (mShowDivider && position % 2 != 0) {
        TYPE_DIVIDER
    } else {
        TYPE_ITEM
    }

    fun setData(verificationSteps: List<List<DocumentType>>) {
        val groupsCount = verificationSteps.size
        val docsCount = verificationSteps.sumBy { it.size }
        // Dividers need more than one group and at least one group with several documents; e.g.
        // [[A,B],[C]] has 3 documents in 2 groups, so dividers and "or" labels both turn on.
        mShowDivider = docsCount > groupsCount && groupsCount > 1
        mShowOrLabels = docsCount > groupsCount
        mVerificationSteps.clear()
        // A single group of four is split into two rows of two, shown without dividers
        // (groupsCount is 1) and without "or" labels.
        if (groupsCount == 1 && docsCount == 4) {
            mVerificationSteps.add(0, verificationSteps[0].subList(0, 2))
            mVerificationSteps.add(1, verificationSteps[0].subList(2, 4))
            isFourDocumentsInOneGroup = true
            mShowOrLabels = false
        } else {
            // When group and document counts match, groups are merged two per row: 3
            // single-document groups give 3 - 3/2 = 2 rows, [A,B] and [C].
            if (groupsCount == docsCount) {
                for (i in 0 until docsCount - docsCount / 2) {
                    val docs = mutableListOf<DocumentType>()
                    for (j in i * 2 until minOf(i * 2 + 2, groupsCount)) {
                        docs.addAll(verificationSteps[j])
                    }
                    mVerificationSteps.add(i, docs)
                }
            } else {
                // Otherwise each group becomes its own row, copied into a new list rather than
                // sharing the caller's.
                mVerificationSteps = verificationSteps.toMutableList()
            }
        }

        // Row count and view types may all change, so the whole list is rebound.
        notifyDataSetChanged()
    }

    class DocumentOverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val docsImages = mutableListOf<ImageView>()
        private val docsLabels = mutableListOf<TextView>()
        private val orLabels = mutableListOf<TextView>()


        init {
            with(itemView) {
                docsImages.add(findViewById(R.id.image_1))
                docsImages.add(findViewById(R.id.image_2))
                docsImages.add(findViewById(R.id.image_3))

                docsLabels.add(findViewById(R.id.label_1))
                docsLabels.add(findViewById(R.id.label_2))
                docsLabels.add(findViewById(R.id.label_3))

                orLabels.add(findViewById(R.id.label_or_1))
                orLabels.add(findViewById(R.id.label_or_2))
            }
        }

        /**
         * Slots past documents.size stay hidden; "or" label i sits between document i and i+1 and
         * appears only when showOrLabels is set.
         */
        fun bind(documents: List<DocumentType>, showOrLabels: Boolean) {
            // A reused row may have shown more documents than this one.
            (docsImages + docsLabels + orLabels).forEach { it.visibility = View.GONE }
            for (i in documents.indices) {
                val document = documents[i]
                val imageView = docsImages[i]
                val labelView = docsLabels[i]

                imageView.visibility = View.VISIBLE
                imageView.setImageResource(
                        document.imageRes
                )
                labelView.visibility = View.VISIBLE
                labelView.setText(document.titleRes)
                if (showOrLabels && i + 1 < documents.size) {
                    orLabels[i].visibility = View.VISIBLE
                    orLabels[i].text = itemView.context.getString(R.string.label_or)
                }
            }
        }
    }

    class DocumentOverviewDividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            with(itemView) {
                // Divider rows carry no per-position data, so the "and" text is set once when the
                // holder is created.
                val labelAnd = findViewById<TextView>(R.id.label_and)

                labelAnd.text = context.getString(R.string.label_and)
            }
        }
    }
}
