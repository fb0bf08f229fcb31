/*
 * Hosts the e-sign step. On creation it picks the flow's e-sign verification step, hands it to the
 * view model, then starts two lifecycle-bound collectors. One collector stacks a SignDocFragment
 * in fragmentContainer for each page that navigationFlow emits. The other reacts to
 * verificationStateFlow: it moves to the next step on success, opens an error screen with a
 * try-again label on failure, and ignores other states. destination() gives the navigation action
 * that opens this host.
 */
package com.obtafen.mati_sdk.ui.esign

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.ESignVerificationStep
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.esign.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class ESignHostFragment : KYCBaseFragment(R.layout.fragment_e_sign_host) {
    override val screenName: String = "pleaseReadCarefullyHost"
    internal val eSignVM: ESignVM by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws NoSuchElementException if the flow holds no ESignVerificationStep; if there are
        // several, only the first is used.
        val step = verificationFlow.verificationSteps.filterIsInstance<ESignVerificationStep>()
            .first()
        // Runs before either collector launches, so the view model already holds its step when
        // observation begins.
        eSignVM.setVerificationStep(step)

        // This collector runs until the fragment's lifecycle is destroyed. Each emitted value adds
        // another SignDocFragment to fragmentContainer, tagged with its class name. After a
        // recreation the child fragments are restored, so the replayed current page is dropped.
        lifecycle.coroutineScope.launch {
            eSignVM.navigationFlow.drop(if (savedInstanceState == null) 0 else 1).collect {
                // Fragment transactions run on the main thread. add() stacks each page on top of
                // earlier ones instead of replacing them.
                withContext(Dispatchers.Main) {
                    val signDocFragment = SignDocFragment.newInstance(it)
                    childFragmentManager.beginTransaction().add(
                        R.id.fragmentContainer,
                        signDocFragment,
                        signDocFragment.javaClass.name
                    )
                        .commit()
                }
            }
        }

        lifecycle.coroutineScope.launch {
            eSignVM.verificationStateFlow.collect {
                withContext(Dispatchers.Main) {
                    when (it) {
                        is State.SignSuccess -> {
                            navigation.openNextStep()
                        }
                        is State.Error -> {
                            // The error type supplies string resource ids for the title and
                            // subtitle, which getString resolves into text for the error screen.
                            val error = it.error.type
                            val title: String = getString(error.title)
                            val message: String = getString(error.subtitle)
                            val buttonTitle = getString(R.string.label_try_again)
                            navigation.navigateTo(
                                BaseErrorFragment.destination(
                                    prepareMediaErrorScreenData(
                                        title = title,
                                        subHeading = message,
                                        primaryCTALabel = buttonTitle
                                    )
                                )
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun destination(): MatiDestination {
            // The arguments bundle is empty because the host needs nothing beyond the verification
            // flow it reads in onCreate.
            return MatiDestination(
                actionId = R.id.to_please_read_carefully,
                bundleOf()
            )
        }
    }


}
