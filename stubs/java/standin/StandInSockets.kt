/*
 * The stand-in verification server's socket.io side (see StandIn.kt): socket.io-server on
 * engine.io-server, carried over websockets that Java-WebSocket frames, on blocking TLS sockets on
 * port 443, a thread for each connection. Namespace /verification-flow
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
import org.java_websocket.WebSocketAdapter
import org.java_websocket.WebSocketImpl
import org.java_websocket.drafts.Draft
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.handshake.Handshakedata
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URLDecoder
import java.nio.ByteBuffer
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
        val front = (ssl.serverSocketFactory.createServerSocket() as SSLServerSocket).apply {
            reuseAddress = true
            bind(InetSocketAddress(address, 443))
        }
        thread(isDaemon = true, name = "stand-in-tls") {
            while (true) {
                val client = front.accept()
                thread(isDaemon = true, name = "stand-in-socket") { serve(client) }
            }
        }
    }

    /**
     * One websocket, read on this thread and framed by Java-WebSocket; each send is written out at
     * once by the sending thread. Java-WebSocket's own server writes on its selector thread, which
     * sets a connection back to read-only once its queue runs dry: a send queued in that moment
     * waits for the next one, the likely cause of starts that stayed on the prefetch spinner after
     * the engine.io handshake.
     */
    private fun serve(client: Socket) {
        val output = client.getOutputStream()
        var socket: EngineIoWebSocket? = null
        val listener = object : WebSocketAdapter() {
            override fun onWebsocketOpen(conn: WebSocket, handshake: Handshakedata) {
                val resource = (handshake as ClientHandshake).resourceDescriptor
                val query = resource.substringAfter("?", "").split("&").filter { it.contains("=") }
                    .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                if (!resource.startsWith("/ws/socket.io/") || StandIn.sessions[query["token"]] == null) {
                    return conn.close(1008, "unknown token")
                }
                val headers = handshake.iterateHttpFields().asSequence().associateWith { listOf(handshake.getFieldValue(it)) }
                socket = object : EngineIoWebSocket() {
                    override fun getQuery() = query
                    override fun getConnectionHeaders() = headers
                    override fun write(message: String) = conn.send(message)
                    override fun write(message: ByteArray) = conn.send(message)
                    override fun close() = conn.close()
                }
                engine.handleWebSocket(socket)
            }

            override fun onWebsocketMessage(conn: WebSocket, message: String) {
                socket?.emit("message", message)
            }

            override fun onWebsocketMessage(conn: WebSocket, message: ByteBuffer) {
                socket?.emit("message", ByteArray(message.remaining()).also { message.get(it) })
            }

            override fun onWriteDemand(conn: WebSocket) = synchronized(output) {
                val frames = (conn as WebSocketImpl).outQueue
                runCatching {
                    while (true) frames.poll()?.let { output.write(it.array(), it.arrayOffset() + it.position(), it.remaining()) } ?: break
                    output.flush()
                }
                if (conn.isFlushAndClose) conn.closeConnection()
            }

            override fun onWebsocketClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
                socket?.emit("close")
                runCatching { client.close() }
            }

            override fun onWebsocketError(conn: WebSocket, ex: Exception) {
                socket?.emit("error", "write error", ex.message)
            }

            override fun onWebsocketClosing(conn: WebSocket, code: Int, reason: String?, remote: Boolean) = Unit
            override fun onWebsocketCloseInitiated(conn: WebSocket, code: Int, reason: String?) = Unit
            override fun getLocalSocketAddress(conn: WebSocket) = client.localSocketAddress as InetSocketAddress
            override fun getRemoteSocketAddress(conn: WebSocket) = client.remoteSocketAddress as InetSocketAddress
        }
        val conn = WebSocketImpl(listener, null as List<Draft>?)
        runCatching {
            val input = client.getInputStream()
            val buffer = ByteArray(16 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                conn.decode(ByteBuffer.wrap(buffer.copyOf(n)))
            }
        }
        conn.eot()
    }

    /** Sends an event to every socket that joined the verification's room. */
    fun toRoom(room: String, event: String, payload: JSONObject) =
        flowNamespace.broadcast(room, event, payload)
}
