/*
 * The stand-in verification server's socket.io side (see StandIn.kt): socket.io-server on
 * engine.io-server, carried over websockets by Java-WebSocket on the loopback, behind a TLS front of
 * the JDK's own sockets on port 443. Namespace /verification-flow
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
import org.java_websocket.server.WebSocketServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import kotlin.concurrent.thread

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
        val server = object : WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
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
        server.isReuseAddr = true
        server.isDaemon = true
        server.start()
        check(started.await(10, TimeUnit.SECONDS)) { "the stand-in's socket server did not start" }
        // Over Java-WebSocket's own TLS channel a new connection now and then went silent after
        // its engine.io handshake, so TLS ends here, in the JDK's blocking sockets, and each
        // connection is piped to the websocket server.
        val front = (ssl.serverSocketFactory.createServerSocket() as SSLServerSocket).apply {
            reuseAddress = true
            bind(InetSocketAddress(address, 443))
        }
        thread(isDaemon = true, name = "stand-in-tls") {
            while (true) {
                val outside = front.accept()
                val inside = Socket(InetAddress.getLoopbackAddress(), server.port)
                pipe(outside.getInputStream(), inside.getOutputStream(), outside, inside)
                pipe(inside.getInputStream(), outside.getOutputStream(), outside, inside)
            }
        }
    }

    /** Copies one direction of a connection until it ends, then closes both sides. */
    private fun pipe(from: InputStream, to: OutputStream, vararg sockets: Socket) =
        thread(isDaemon = true, name = "stand-in-pipe") {
            runCatching {
                val buffer = ByteArray(16 * 1024)
                while (true) {
                    val n = from.read(buffer)
                    if (n < 0) break
                    to.write(buffer, 0, n)
                    to.flush()
                }
            }
            sockets.forEach { runCatching { it.close() } }
        }

    /** Sends an event to every socket that joined the verification's room. */
    fun toRoom(room: String, event: String, payload: JSONObject) =
        flowNamespace.broadcast(room, event, payload)
}
