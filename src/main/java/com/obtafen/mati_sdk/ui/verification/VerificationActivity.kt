package com.obtafen.mati_sdk.ui.verification

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.checkDiskSpace
import com.obtafen.mati_sdk.databinding.ActivityKycBinding
import com.obtafen.mati_sdk.managers.AppComponentRegistry
import com.obtafen.mati_sdk.mati_navigation.MatiNavigation
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareBaseErrorScreenData
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import com.obtafen.mati_sdk.widgets.MatiToolbar
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.context.GlobalContext

/**
 * Hosts the verification: the nav graph starts at the prefetch, then MatiNavigation walks the
 * flow's steps and sets the result for the host app.
 */
class VerificationActivity : AppCompatActivity() {

    /**
     * This is one registry per activity instance. Only the instance that finishes unregisters its
     * components.
     */
    private val componentRegistry = AppComponentRegistry()

    private lateinit var binding: ActivityKycBinding

    /**
     * Lazy, as is navigation: both read the prefetched data, which exists only once the prefetch
     * has succeeded.
     */
    internal val verificationVm: VerificationVm by lazy { getStateViewModel() }

    /**
     * The activity is passed twice, as two of the constructor's roles.
     */
    internal val navigation by lazy { MatiNavigation(this, verificationVm, this) }

    val toolbar: MatiToolbar
        get() = binding.toolbar

    /**
     * Koin starts here, before the locale is read; a recreated activity finds it already running.
     */
    override fun attachBaseContext(newBase: Context) {
        // Components are registered with the application context, not newBase, so they are not
        // handed this activity.
        if (GlobalContext.getOrNull() == null) {
            componentRegistry.registerComponents(newBase.applicationContext)
        }
        // The activity's resources and strings come from this locale-wrapped context.
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so reading toolbar before this line throws.
        binding = ActivityKycBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Rotation and other recreation also reach onDestroy. Only a real finish tears the
        // components down.
        if (isFinishing) {
            componentRegistry.unRegisterComponents()
        }
    }

    /**
     * Runs the action when the cache volume has the bytes needed, else shows the out-of-space
     * error.
     */
    fun handleFullDiskSpaceOrElse(requiredBytes: Long, action: () -> Unit) {
        // When space is short the action never runs, and the error screen replaces it.
        checkDiskSpace(requiredBytes) { available ->
            if (available) {
                action()
            } else {
                navigation.navigateTo(
                    BaseErrorFragment.destination(
                        prepareBaseErrorScreenData(
                            R.drawable.ic_disk_space,
                            getString(R.string.label_out_of_space_error_title),
                            getString(R.string.label_out_of_space_error_description),
                            getString(R.string.label_try_again),
                        )
                    )
                )
            }
        }
    }
}
