/*
 * Opens two socket.io connections to one host, one on the verification-flow namespace and one on
 * the stats namespace, and publishes decoded flow events into state flows. Sockets, URL and token
 * are built lazily from the prefetched data on first use, so that data must be present before
 * connect, emit or connected is called. connect registers the event handlers and then connects
 * both sockets. Once connected, the flow socket joins the room named by the verification id, and
 * the server's replies fill eventFlow, liveEvents and the result and history flows. disconnect
 * closes both sockets and removes their handlers.
 */
package com.obtafen.mati_sdk.server

import com.obtafen.mati_sdk.logger.LoggerFactory
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.managers.request_manager.ApiRequestManager
import com.obtafen.mati_sdk.mappers.toCountries
import com.obtafen.mati_sdk.mappers.toInputList
import com.obtafen.mati_sdk.mappers.toVerificationFlow
import com.obtafen.mati_sdk.mappers.toVerificationResult
import com.obtafen.mati_sdk.mappers.toWebContainerConfigList
import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.clean.SocketEvent
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.models.socket.response.countries.CountryResponse
import com.obtafen.mati_sdk.models.socket.response.join_room.JoinRoomResponse
import com.obtafen.mati_sdk.models.socket.response.join_room.VerificationResultResponse
import com.obtafen.mati_sdk.ui.data_prefetch.model.PrefetchedData
import io.socket.client.Manager
import io.socket.client.Socket
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONObject
import java.net.URI

class SocketManager(
    private val prefetchDataHolder: PrefetchDataHolder,
    private val jsonBuilder: Json,
) {
    /**
     * Read once on first access and then kept, so a later change in the holder is not seen by this
     * instance.
     */
    private val prefetchedData: PrefetchedData by lazy {
        prefetchDataHolder.prefetchedData
    }

    private val accessToken: String by lazy {
        prefetchedData.accessToken
    }

    private val verificationId: String by lazy {
        prefetchedData.verificationId
    }

    /**
     * A null env selects the production host; otherwise constructSocketUrl picks the staging or
     * dev host.
     */
    private val socketUrl: String by lazy {
        val env = prefetchedData.config?.env
        constructSocketUrl(env)
    }

    /**
     * Starts with a dummy event so the StateFlow has a value; as a StateFlow it keeps only the
     * latest event and skips a value equal to the current one.
     */
    private val mutableEventFlow: MutableStateFlow<SocketEvent> =
        MutableStateFlow(SocketEvent.DummySocketEvent)

    /**
     * Raw payload of the last processed verification; null until one arrives.
     */
    val verificationResult = MutableStateFlow<JSONObject?>(null)
    /**
     * Inputs from the last room join; null before a join or when the response had no inputs.
     */
    val verificationHistory = MutableStateFlow<List<Input>?>(null)

    val eventFlow: StateFlow<SocketEvent> = mutableEventFlow

    /**
     * The countries of the last "countries.list", kept apart because the next event replaces them
     * in eventFlow, often before a collector has seen them.
     */
    @Volatile
    internal var countries: List<Country> = emptyList()
        private set

    /**
     * The same events as raw server messages, for the older screens.
     */
    internal val liveEvents = MutableStateFlow<com.obtafen.mati_sdk.server.SocketEvent>(com.obtafen.mati_sdk.server.SocketEvent.DummySocketEvent)

    /**
     * Built on first use: TLS, websocket transport only, automatic reconnection, and the access
     * token passed as a query parameter.
     */
    private val flowSocket: Socket by lazy {
        val uri = URI(socketUrl)
        val options = Manager.Options()
            .apply {
                path = "/ws/socket.io"
                secure = true
                query = "token=$accessToken"
                policyPort = 843
                transports = arrayOf("websocket")
                reconnection = true
            }
        Manager(uri, options).socket("/verification-flow")
    }

    /**
     * Same host and options as flowSocket on another namespace; it gets no handlers and is used
     * only by emitAnalytics.
     */
    private val eventSocket: Socket by lazy {
        val uri = URI(socketUrl)
        val options = Manager.Options()
            .apply {
                path = "/ws/socket.io"
                secure = true
                query = "token=$accessToken"
                policyPort = 843
                transports = arrayOf("websocket")
                reconnection = true
            }
        Manager(uri, options).socket("/sdk-stats")
    }

    /**
     * Handlers are registered before connecting so no event is missed; each call adds another set
     * of listeners, so calling it twice without disconnect doubles every handler.
     */
    fun connect() {
        flowSocket.on(JOIN_ROOM_COMPLETED) { joinRoomData ->
            joinRoomData
                .firstOrNull()
                ?.let {
                    // A first argument that is not a JSONObject throws ClassCastException, and a
                    // payload without an object under "data" throws NullPointerException.
                    val jsonObject = it as JSONObject
                    LoggerFactory.logInfo("$TAG  ${jsonObject.toString(2)}")
                    it.optJSONObject(DATA)!!.let {
                        val response: JoinRoomResponse =
                            jsonBuilder.decodeFromJsonElement(jsonBuilder.parseToJsonElement(it.toString()))
                        val inputs = response.inputs?.let { it.toInputList() }
                        val verificationFlow = response.verificationFlowResponse.toVerificationFlow()
                        val webContainerConfigs =
                            response.webContainerConfigs.toWebContainerConfigList()
                        // The typed event is set before the history and raw flows, so collectors
                        // of different flows can see them at slightly different moments.
                        mutableEventFlow.value =
                            SocketEvent.RoomJoined(
                                inputs = inputs ?: emptyList(),
                                verificationFlow = verificationFlow,
                                webContainerConfig = webContainerConfigs)
                        verificationHistory.value = inputs
                        liveEvents.value = com.obtafen.mati_sdk.server.SocketEvent.RoomJoined(jsonObject)
                    }
                }
        }
        flowSocket.on(VERIFICATION_PROCESSED) { data ->
            data
                .firstOrNull()
                ?.let {
                    val jsonObject = it as JSONObject
                    LoggerFactory.logInfo("$TAG  ${jsonObject.toString(2)}")
                    // Unlike the join and country events, this one decodes the whole payload, not
                    // its "data" field.
                    val response: VerificationResultResponse =
                        jsonBuilder.decodeFromJsonElement(jsonBuilder.parseToJsonElement(it.toString()))
                    val result = response.toVerificationResult()
                    mutableEventFlow.value =
                        SocketEvent.VerificationResultEvent(result)
                    verificationResult.value = jsonObject
                    liveEvents.value = com.obtafen.mati_sdk.server.SocketEvent.VerificationResultEvent(jsonObject)
                }
        }
        // Runs on every connect event, sending {"room": verificationId} to join the verification
        // room.
        flowSocket.on(Socket.EVENT_CONNECT) {
            JSONObject().apply {
                put(
                    ROOM,
                    verificationId,
                )
            }.let {
                flowSocket.emit(JOIN_ROOM, it)
            }
        }
        flowSocket.on(COUNTRY_LIST) { data ->
            data.firstOrNull()?.let {
                val jsonObject = it as JSONObject
                LoggerFactory.logInfo("$TAG  ${jsonObject.toString(2)}")
                // getJSONArray throws JSONException when "data" is missing or not an array.
                it.getJSONArray(DATA).let {
                    val response: List<CountryResponse> =
                        jsonBuilder.decodeFromJsonElement(jsonBuilder.parseToJsonElement(it.toString()))
                    mutableEventFlow.value =
                        SocketEvent.CountriesReceived(response.toCountries().also { countries = it })
                }
            }
        }

        eventSocket.connect()
        flowSocket.connect()
    }

    fun emit(event: String, args: JSONObject) {
        LoggerFactory.logInfo("$TAG  $event ${args.toString(2)}")
        flowSocket.emit(event, args)
    }

    fun emitAnalytics(event: String, args: JSONObject) {
        LoggerFactory.logInfo("$TAG $event ${args.toString(2)}")
        eventSocket.emit(event, args)
    }

    /**
     * Returns before touching the lazy sockets, which would otherwise be built here from
     * prefetched data; off() then clears all listeners so a later connect starts fresh.
     */
    fun disconnect() {
        if (!prefetchDataHolder.hasPrefetchedData) return
        flowSocket.disconnect()
        flowSocket.off()
        eventSocket.disconnect()
        eventSocket.off()
    }

    /**
     * True only when both namespaces are connected; calling it builds the sockets if they do not
     * exist yet.
     */
    fun connected(): Boolean = flowSocket.connected() && eventSocket.connected()

    // Maps the configured environment to its socket host; only "dev-0*" names are accepted besides staging.
    private fun constructSocketUrl(env: String?): String {
        return when (env) {
            null -> "wss://api.sdk-vendor.example"
            ApiRequestManager.STAGING_ENV_NAME -> "wss://api.stage.sdk-vendor.example"
            else -> {
                // Any other name fails here with IllegalArgumentException, raised when a socket is
                // first built.
                require(env.startsWith(ApiRequestManager.PREFIX_DEV_ENV_NAME)) { "Unhandled environment" }
                "wss://api.$env.sdk-vendor-dev.example"
            }
        }
    }

    companion object {
        const val TAG = "SocketManager"
    }
}

/**
 * Payload keys used by the flow socket handlers.
 */
const val DATA = "data"
const val ROOM = "room"

/**
 * JOIN_ROOM is sent by this client; the other three are events it receives.
 */
const val JOIN_ROOM = "joinRoom"
const val JOIN_ROOM_COMPLETED = "joinRoom.completed"
const val COUNTRY_LIST = "countries.list"
const val VERIFICATION_PROCESSED = "verification.input.processed"
