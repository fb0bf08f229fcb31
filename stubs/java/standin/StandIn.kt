/*
 * Stand-in for the verification server, which can't be had here: a small working replacement that
 * the SDK's own network code (Ktor over https, socket.io over wss) reaches through the JVM's host
 * resolution (stubs/hosts) and trust store (stubs/truststore.p12). It answers from what it is sent
 * and from its data file, stubs/data/stand-in.json (clients, flows, countries, files to serve).
 * REST runs on the JDK's HttpsServer (StandInHttp.kt), socket.io on socket.io-server over
 * Java-WebSocket (StandInSockets.kt). It also takes what the SDK's Sentry client sends.
 */
package standin

import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** A token issued to a client for one flow. */
class Session(val token: String, val clientId: String, val merchantId: String, val flowId: String)

/** One verification, with what the user has sent for it so far. */
class Verification(val id: String, val identityId: String, val session: Session, val flowId: String, val metadata: Any?) {
    /** Input id to its last state: {id, status, group?, error?}. */
    val inputs = ConcurrentHashMap<String, JSONObject>()
    val uploads = CopyOnWriteArrayList<JSONObject>()
    var voiceDigits: String = StandIn.digits(6)
    var smsCode: String? = null
    var smsSends = 0
    var smsWrongCodes = 0
    var email: String? = null
    var emailCode: String? = null
    var emailSends = 0
    var emailWrongCodes = 0
    var connectionAttemptsLeft = StandIn.data.getJSONObject("connectionData").getInt("attempts")
    val flow: JSONObject get() = StandIn.flowEntry(flowId)!!.getJSONObject("flow")
}

object StandIn {
    val dir = File(System.getProperty("standin.dir", "stubs"))
    val data = JSONObject(File(dir, "data/stand-in.json").readText())

    /** The answer to connection data: "clean", "connectionData.vpnDetected" or "connectionData.restricted". */
    @Volatile
    var connectionVerdict: String = data.getJSONObject("connectionData").getString("verdict")

    /** Whether a refused connection may not be skipped. */
    @Volatile
    var connectionCritical = false

    val sessions = ConcurrentHashMap<String, Session>()
    val verifications = ConcurrentHashMap<String, Verification>()
    val trackedActivities = CopyOnWriteArrayList<JSONObject>()
    val crashReports = CopyOnWriteArrayList<String>()

    private val random = SecureRandom()
    internal val later = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in").apply { isDaemon = true } }
    private var started = false

    /** Starts both servers once per JVM; later calls return at once. */
    @Synchronized
    fun start() {
        if (started) return
        val ssl = sslContext()
        StandInHttp.start(InetAddress.getByName("api.vendor.example"), ssl)
        StandInSockets.start(InetAddress.getByName("api.sdk-vendor.example"), ssl)
        started = true
    }

    /** The verification created last. */
    @Volatile
    lateinit var lastVerification: Verification

    fun flowEntry(flowId: String): JSONObject? = data.getJSONObject("flows").optJSONObject(flowId)

    fun client(clientId: String): JSONObject? = data.getJSONObject("clients").optJSONObject(clientId)

    fun digits(n: Int) = (1..n).joinToString("") { random.nextInt(10).toString() }

    fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(24)

    /** What "joinRoom.completed" carries for a verification. */
    fun joinRoomData(v: Verification): JSONObject = JSONObject()
        .put("inputs", JSONArray().apply {
            put(connectionInput(v))
            v.inputs.values.filter { it.getString("id") != "connection-data" }.forEach { put(it) }
        })
        .put("flow", v.flow)
        .put("webContainerConfig", flowEntry(v.flowId)!!.getJSONArray("webContainerConfig"))

    fun connectionInput(v: Verification): JSONObject {
        val input = JSONObject().put("id", "connection-data")
        val error = connectionError(v) ?: return input.put("status", 200)
        return input.put("status", 0).put("error", error)
    }

    /** The error for connection data under the current verdict, or null when it is clean. */
    fun connectionError(v: Verification): JSONObject? {
        if (connectionVerdict == "clean") return null
        return JSONObject()
            .put("code", connectionVerdict)
            .put("optional", !connectionCritical)
            .put("severity", if (connectionCritical) "critical" else "warning")
            .put("details", JSONObject().put("attemptsLeft", v.connectionAttemptsLeft))
    }

    /** Records the input's result and sends "verification.input.processed" to the verification's room. */
    fun processed(v: Verification, inputId: String, error: JSONObject? = null, group: Int? = null) {
        val event = JSONObject().put("id", inputId).put("data", JSONObject().put("inputId", inputId))
        group?.let { event.put("group", it) }
        error?.let { event.put("error", it) }
        v.inputs[inputId] = JSONObject().put("id", inputId).put("status", if (error == null) 200 else 0)
            .apply { group?.let { put("group", it) }; error?.let { put("error", it) } }
        // Sent a moment after the HTTP answer, as a server that processes inputs in the background.
        later.schedule({ StandInSockets.toRoom(v.id, "verification.input.processed", event) }, 100, TimeUnit.MILLISECONDS)
    }

    fun error(code: String, details: JSONObject? = null): JSONObject =
        JSONObject().put("code", code).apply { details?.let { put("details", it) } }

    private fun sslContext(): SSLContext {
        val keys = KeyStore.getInstance("PKCS12")
        File(dir, "stand-in.p12").inputStream().use { keys.load(it, "stand-in".toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, "stand-in".toCharArray())
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }
}
