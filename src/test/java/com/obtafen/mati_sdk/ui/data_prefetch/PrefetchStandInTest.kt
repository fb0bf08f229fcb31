package com.obtafen.mati_sdk.ui.data_prefetch

import com.obtafen.mati_sdk.di.BiometricRuntimeDefinition
import com.obtafen.mati_sdk.di.apiModule
import com.obtafen.mati_sdk.di.applicationModule
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.models.clean.SocketEvent
import com.obtafen.mati_sdk.server.SocketManager
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import standin.StandIn

/** The prefetch chain (token, verification, socket join) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PrefetchStandInTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun start() {
        StandIn.start()
        startKoin {
            modules(applicationModule + apiModule + module {
                single(definition = BiometricRuntimeDefinition)
                single { DataPrefetchRepo(get(), get()) }
            })
        }
    }

    @After
    fun stop() {
        koin.get<SocketManager>().disconnect()
        stopKoin()
    }

    @Test
    fun tokenVerificationAndRoomComeFromTheServer() {
        val state = runBlocking { koin.get<DataPrefetchRepo>().createAuthTokenIfNeeded("demo-client", "flow-voice", null, null) }
        val prefetched = (state as DataPrefetchVm.State.VerificationCreateSuccess).prefetchedData
        assertEquals("merchant-demo", prefetched.merchantId)
        assertEquals(StandIn.verifications[prefetched.verificationId]!!.voiceDigits, koin.get<BiometricRuntimeRepo>().voiceDataText)

        koin.get<PrefetchDataHolder>().holdPrefetchData(prefetched)
        val socketManager = koin.get<SocketManager>()
        socketManager.connect()
        val deadline = System.currentTimeMillis() + 10_000
        while (socketManager.eventFlow.value !is SocketEvent.RoomJoined && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val joined = socketManager.eventFlow.value as SocketEvent.RoomJoined
        assertEquals("flow-voice", joined.verificationFlow.id)
        assertEquals(2, joined.verificationFlow.verificationSteps.size)
        assertTrue(joined.inputs.any { it.id == "connection-data" })
    }

    @Test
    fun anUnknownClientIsRefused() {
        val state = runBlocking { koin.get<DataPrefetchRepo>().createAuthTokenIfNeeded("nobody", null, null, null) }
        assertTrue(state is DataPrefetchVm.State.ErrorState)
    }
}
