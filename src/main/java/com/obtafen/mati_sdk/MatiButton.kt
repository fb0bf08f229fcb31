/*
 * A CardView that inflates its own label layout, reads its color, text color and text from XML
 * attributes, and starts the verification flow through MatiSdk.startFlow when clicked. setParams
 * must run before a click, because the click handler needs the stored activity and client id and
 * otherwise shows a toast. Both colors are written into the metadata JSON in setParams and again
 * on each click. onDraw paints a white circle over the card.
 */
package com.obtafen.mati_sdk

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.obtafen.mati_sdk.ui.utils.Util

class MatiButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * White anti-aliased fill, used only by onDraw to draw the circle.
     */
    private val paint: Paint = Paint().apply {
        this.color = Color.WHITE
        this.style = Paint.Style.FILL
        this.flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Lazy because label_text exists only after init inflates the layout; the first access, from
     * setTextColor in init, comes after inflation.
     */
    private val mText: TextView by lazy {
        findViewById<TextView>(R.id.label_text)
    }

    /**
     * Both colors are set once in init from the styled attributes, falling back to matiColorAccent
     * and matiPrimaryTextInverse when an attribute is absent.
     */
    @ColorInt
    private val buttonColor: Int
    @ColorInt
    private val buttonTextColor: Int

    /**
     * These stay null until setParams; a click needs activity and clientId to be non-null to start
     * the flow.
     */
    private var activity: Activity? = null
    private var clientId: String? = null
    private var flowId: String? = null
    private var metadata: Metadata? = null

    var text: CharSequence?
        get() {
            return mText.text
        }
        set(text) {
            mText.text = text
        }

    fun setTextColor(@ColorInt color: Int) {
        mText.setTextColor(color)
    }

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.frag_login_button, this, true)

        this.radius = resources.getDimensionPixelSize(R.dimen.mati_button_corner_radius).toFloat()
        this.minimumHeight = resources.getDimensionPixelSize(R.dimen.mati_button_min_height)

        // The typed array is read for both colors and the text, then recycled.
        val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.MatiLoginButton,
                0, 0
        )

        buttonColor = typedArray.getColor(
                R.styleable.MatiLoginButton_color,
                ContextCompat.getColor(context, R.color.matiColorAccent)
        )
        buttonTextColor = typedArray.getColor(
                R.styleable.MatiLoginButton_textColor,
                ContextCompat.getColor(context, R.color.matiPrimaryTextInverse)
        )

        setCardBackgroundColor(buttonColor)
        setTextColor(buttonTextColor)

        // Falls back to the label_verify_me string when the attribute is not set.
        text = typedArray.getString(R.styleable.MatiLoginButton_text) ?: context.getString(R.string.label_verify_me)
        typedArray.recycle()

        setOnClickListener {
            // Copying the mutable fields into locals lets Kotlin smart-cast them to non-null for
            // the call below.
            val currentActivity = activity
            val currentClientId = clientId
            if (currentActivity != null && currentClientId != null) {
                // These puts overwrite the same two keys, so repeated clicks do not add entries;
                // with null metadata they are skipped.
                metadata?.dataJson?.put(Metadata.KEY_BUTTON_COLOR, buttonColor)
                metadata?.dataJson?.put(Metadata.KEY_BUTTON_TEXT_COLOR, buttonTextColor)

                MatiSdk.startFlow(currentActivity, currentClientId, flowId, metadata)
            } else {
                showMissingParamsError()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is 1.8 × height, and the centre x is 80dp minus the radius, so the right edge
        // of the circle lies at 80dp. For example, with height 50px the radius is 90px and the
        // centre y is 25px.
        canvas.drawCircle(Util.dpToPx(context, 80f) - (1.8f * height), height / 2f, 1.8f * height, paint)
    }

    @JvmOverloads
    fun setParams(
            activity: Activity,
            clientId: String,
            flowId: String? = null,
            metadata: Metadata? = null
    ) {
        this.activity = activity
        this.clientId = clientId
        this.flowId = flowId
        // The color keys are put into the caller's own dataJson, and the result is re-serialized
        // into a new Metadata that the button keeps. Null metadata stays null.
        this.metadata = metadata?.let {
            it.dataJson.apply {
                put(Metadata.KEY_BUTTON_COLOR, buttonColor)
                put(Metadata.KEY_BUTTON_TEXT_COLOR, buttonTextColor)
            }.run {
                Metadata(this.toString())
            }
        }
    }

    private fun showMissingParamsError() {
        Toast.makeText(context, "Params are not set.", Toast.LENGTH_SHORT).show()
    }
}
