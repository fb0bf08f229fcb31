/*
 * The stand-in verification server's socket.io side (see StandIn.kt): socket.io-server on
 * engine.io-server, carried over TLS websockets by Java-WebSocket. Namespace /verification-flow
 * answers joinRoom and sends countries.list and verification.input.processed; /sdk-stats records
 * trackActivity.
 */
package standin

import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.EngineIoWebSocket
import io.socket.socketio.server.SocketIoNamespace
import io.socket.socketio.server.SocketIoServer
import io.socket.socketio.server.SocketIoSocket
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.SSLParametersWebSocketServerFactory
import org.java_websocket.server.WebSocketServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

object StandInSockets {
    private val engine = EngineIoServer()
    private val socketIo = SocketIoServer(engine)
    private lateinit var flowNamespace: SocketIoNamespace

    fun start(address: InetAddress, ssl: SSLContext) {
        flowNamespace = socketIo.namespace("/verification-flow").apply {
            on("connection") { args ->
                val socket = args[0] as SocketIoSocket
                val session = StandIn.sessions[socket.initialQuery["token"]]
                    ?: return@on socket.disconnect(true)
                socket.send("countries.list", JSONObject().put("data", JSONArray(StandIn.data.getJSONArray("countries").toString())))
                socket.on("joinRoom") { joinArgs ->
                    val room = (joinArgs[0] as JSONObject).optString("room")
                    val verification = StandIn.verifications[room]?.takeIf { it.session === session }
                        ?: return@on socket.disconnect(true)
                    socket.joinRoom(room)
                    socket.send("joinRoom.completed", JSONObject().put("data", StandIn.joinRoomData(verification)))
                }
            }
        }
        socketIo.namespace("/sdk-stats").on("connection") { args ->
            val socket = args[0] as SocketIoSocket
            if (StandIn.sessions[socket.initialQuery["token"]] == null) return@on socket.disconnect(true)
            socket.on("trackActivity") { event -> StandIn.trackedActivities.add(event[0] as JSONObject) }
        }
        val started = CountDownLatch(1)
        val server = object : WebSocketServer(InetSocketAddress(address, 443)) {
            override fun onStart() = started.countDown()

            override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
                val query = handshake.resourceDescriptor.substringAfter("?", "").split("&").filter { it.contains("=") }
                    .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                if (!handshake.resourceDescriptor.startsWith("/ws/socket.io/") || StandIn.sessions[query["token"]] == null) {
                    return conn.close(1008, "unknown token")
                }
                val headers = handshake.iterateHttpFields().asSequence().associateWith { listOf(handshake.getFieldValue(it)) }
                val socket = object : EngineIoWebSocket() {
                    override fun getQuery() = query
                    override fun getConnectionHeaders() = headers
                    override fun write(message: String) = conn.send(message)
                    override fun write(message: ByteArray) = conn.send(message)
                    override fun close() = conn.close()
                }
                conn.setAttachment(socket)
                engine.handleWebSocket(socket)
            }

            override fun onMessage(conn: WebSocket, message: String) {
                conn.getAttachment<EngineIoWebSocket>()?.emit("message", message)
            }

            override fun onMessage(conn: WebSocket, message: ByteBuffer) {
                conn.getAttachment<EngineIoWebSocket>()?.emit("message", ByteArray(message.remaining()).also { message.get(it) })
            }

            override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
                conn.getAttachment<EngineIoWebSocket>()?.emit("close")
            }

            override fun onError(conn: WebSocket?, ex: Exception) {
                conn?.getAttachment<EngineIoWebSocket>()?.emit("error", "write error", ex.message)
                if (conn == null) ex.printStackTrace()
            }
        }
        // TLS 1.2: Java-WebSocket's TLS channel now and then stalls a TLS 1.3 handshake.
        server.setWebSocketFactory(SSLParametersWebSocketServerFactory(ssl, ssl.defaultSSLParameters.apply { protocols = arrayOf("TLSv1.2") }))
        server.isReuseAddr = true
        server.isDaemon = true
        server.start()
        check(started.await(10, TimeUnit.SECONDS)) { "the stand-in's socket server did not start" }
    }

    /** Sends an event to every socket that joined the verification's room. */
    fun toRoom(room: String, event: String, payload: JSONObject) =
        flowNamespace.broadcast(room, event, payload)
}
