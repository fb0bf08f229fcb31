/*
 * A toolbar view for the verification flow. The two-argument constructor inflates its layout and
 * connects the language, close and back clicks to the hosting VerificationActivity's navigation,
 * recording analytics for close and back. changeTheme recolors the background, logo, status bar
 * and status-bar icon mode from a Theme value. setLogo swaps in a remote image and stops later
 * theme changes from replacing it. The visibility setters show or hide the individual controls.
 */
package com.obtafen.mati_sdk.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.mati_navigation.MatiNavigation
import com.obtafen.mati_sdk.models.clean.Language
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.start.LanguageSelectFragment
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.verification.VerificationActivity

class MatiToolbar : FrameLayout {

    /**
     * Each child is looked up once, on first access, so the layout must already be inflated (done
     * in the two-argument constructor) before any of these is read.
     */
    private val mCloseImage by lazy { findViewById<ImageView>(R.id.image_close) }
    private val mBackImage by lazy { findViewById<ImageView>(R.id.image_back) }
    private val mIcon by lazy { findViewById<ImageView>(R.id.image_icon) }
    private val mLanguageIcon by lazy { findViewById<ImageView>(R.id.image_language) }
    private val mLanguageLabel by lazy { findViewById<TextView>(R.id.label_language) }

    /**
     * Resolved on every access; it is null when the context is not a VerificationActivity, and
     * then the click handlers navigate nowhere.
     */
    internal val navigation: MatiNavigation?
        get() {
            val activity = context as? VerificationActivity
            return activity?.navigation
        }

    /**
     * Stays true until setLogo runs; while true, changeTheme replaces the icon with a bundled
     * logo.
     */
    var defaultLogo = true
    var mTheme = Theme.UNDEFINED

    constructor(context: Context?) : super(context!!, null)

    /**
     * The context must be an Activity, because it is cast to Activity below.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_mati_toolbar, this, true)

        // Both the flag icon and the label open the language picker, and neither records an
        // analytics event.
        listOf(mLanguageIcon, mLanguageLabel).forEach {
            it.setOnClickListener {
                navigation?.navigateTo(LanguageSelectFragment.destination())
            }
        }
        (context as Activity).let {
            mCloseImage.setOnClickListener {
                // The analytics event is recorded before navigating, so it is logged even when
                // navigation is null.
                track(
                    UserAction(
                        "exitButton", Clicked(), "verificationExit"
                    )
                )
                navigation?.navigateTo(ExitFragment.destination())
            }
            mBackImage.setOnClickListener {
                track(
                    UserAction(
                        "backButton", Clicked(), "verificationExit"
                    )
                )
                navigation?.back()
            }
        }
    }

    fun changeTheme(theme: Theme) {
        mTheme = theme

        // LIGHT gets the dark-text logo; every other theme, including UNDEFINED and NONE, gets the
        // light-text one.
        if (defaultLogo) {
            mIcon?.loadImageResource(
                if (theme == Theme.LIGHT) {
                    R.drawable.logo_mati_dark_text_vector
                } else {
                    R.drawable.logo_mati_light_text_vector
                }
            )
        }

        // DARK and VL have their own colors; LIGHT, NONE and UNDEFINED all fall through to the
        // light background.
        this.setBackgroundColor(
            ContextCompat.getColor(
                context,
                when (theme) {
                    Theme.DARK -> R.color.matiBackgroundColorDark
                    Theme.VL -> R.color.matiPrimaryText
                    else -> R.color.matiBackgroundColorLight
                }
            )
        )

        // NONE removes the toolbar from layout entirely, yet the status bar below is still
        // recolored.
        this.visibility = if (theme == Theme.NONE) {
            GONE
        } else {
            View.VISIBLE
        }

        (context as? Activity)
            ?.window
            ?.let {
                // Only LIGHT uses the on-primary color. The systemUiVisibility assignment that
                // follows sets the light-status-bar flag only for LIGHT, and writing 0 for other
                // themes also clears any other system UI flags.
                it.statusBarColor = ContextCompat.getColor(
                    context,
                    when (theme) {
                        Theme.LIGHT -> R.color.design_default_color_on_primary
                        else -> R.color.design_default_color_on_secondary
                    }
                )
            }

        (context as? Activity)
            ?.window
            ?.decorView
            ?.systemUiVisibility =
            if (theme == Theme.LIGHT) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }

    /**
     * Clearing defaultLogo keeps later changeTheme calls from overwriting the downloaded image.
     * Coil loads it asynchronously into the icon view.
     */
    fun setLogo(url: String) {
        defaultLogo = false
        mIcon?.let {
            val ctx = it.context
            val imageLoader = Coil.imageLoader(ctx)
            val request = ImageRequest.Builder(ctx)
                .data(url)
                .target(it)
                .build()
            imageLoader.enqueue(request)
        }
    }

    fun setChooseLanguageVisible(visible: Boolean) {
        listOf(mLanguageIcon, mLanguageLabel).forEach { view ->
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setBackImageVisible(visible: Boolean) {
        mBackImage.visibility = if (visible) VISIBLE else GONE
    }

    fun setCloseImageVisible(visible: Boolean) {
        mCloseImage.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * When Language.fromId gives null, the label keeps its current text.
     */
    fun setLanguage(id: String?) {
        Language.fromId(id)?.let {
            mLanguageLabel!!.text = context.getString(it.titleRes)
        }
    }

    enum class Theme {
        UNDEFINED,
        NONE,
        LIGHT,
        DARK,
        VL,
    }
}
