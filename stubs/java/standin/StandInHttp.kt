/*
 * The stand-in verification server's REST side (see StandIn.kt): token, verification, inputs, skip,
 * uploads and downloads on the JDK's HttpsServer, plus the envelopes of the SDK's Sentry client.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.apache.commons.fileupload.FileItem
import org.apache.commons.fileupload.FileUpload
import org.apache.commons.fileupload.RequestContext
import org.apache.commons.fileupload.disk.DiskFileItemFactory
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import javax.imageio.ImageIO
import javax.net.ssl.SSLContext

object StandInHttp {
    private const val MIN_SIDE = 600
    private const val FLAT = 48
    private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    fun start(address: InetAddress, ssl: SSLContext) {
        val server = HttpsServer.create(InetSocketAddress(address, 443), 0)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.executor = Executors.newCachedThreadPool { Thread(it, "stand-in-http").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                exchange.reply(500, JSONObject().put("error", e.toString()))
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val method = ex.requestMethod
        val input = Regex("/verifications/([^/]+)/inputs/([^/]+)(/skip)?").matchEntire(path)
        when {
            method == "POST" && path == "/oauth/token" -> token(ex)
            method == "POST" && path == "/verifications" -> createVerification(ex)
            input != null && method == "PUT" && input.groupValues[3] == "/skip" -> skip(ex, input.groupValues[1], input.groupValues[2])
            input != null && method == "POST" && input.groupValues[3].isEmpty() -> input(ex, input.groupValues[1], input.groupValues[2])
            path.startsWith("/file") && !ex.host.startsWith("media.") -> ex.reply(404, JSONObject().put("error", "not the media host"))
            method == "POST" && path.startsWith("/file") -> upload(ex)
            method == "GET" && path.startsWith("/file") -> download(ex)
            method == "POST" && Regex("/api/[^/]+/(envelope|store)/").matches(path) -> crashReport(ex)
            else -> ex.reply(404, JSONObject().put("error", "no route for $method $path"))
        }
    }

    private fun token(ex: HttpExchange) {
        val form = ex.body().toString(Charsets.UTF_8).split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val basic = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Basic ")
            ?.let { String(Base64.getDecoder().decode(it)).substringBefore(":") }
        val clientId = form["application_key"]
        val client = clientId?.let { StandIn.client(it) }
        if (client == null || basic != clientId || form["grant_type"] != "application_key") {
            return ex.reply(401, JSONObject().put("error", "unknown client"))
        }
        val flowId = form["flow_id"] ?: client.getString("flowId")
        val flow = StandIn.flowEntry(flowId) ?: return ex.reply(404, JSONObject().put("error", "unknown flow"))
        val session = Session(StandIn.newId(), clientId, client.getString("merchantId"), flowId)
        StandIn.sessions[session.token] = session
        val payload = JSONObject().put("_id", session.merchantId).put("flow", flow.getJSONObject("flow"))
        val idToken = listOf(JSONObject().put("alg", "none").put("typ", "JWT"), payload, "")
            .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toString().toByteArray()) }
        ex.reply(200, JSONObject().put("access_token", session.token).put("id_token", idToken))
    }

    private fun createVerification(ex: HttpExchange) {
        val session = ex.session() ?: return ex.reply(401, JSONObject().put("error", "unknown token"))
        val body = JSONObject(ex.body().toString(Charsets.UTF_8))
        val flowId = body.optString("flowId").ifEmpty { session.flowId }
        if (StandIn.flowEntry(flowId) == null) return ex.reply(404, JSONObject().put("error", "unknown flow"))
        val v = Verification(StandIn.newId(), body.optString("identityId").ifEmpty { StandIn.newId() }, session, flowId, body.opt("metadata"))
        StandIn.verifications[v.id] = v
        StandIn.lastVerification = v
        val inputs = JSONArray()
        if (v.flow.optJSONObject("verificationPatterns")?.optString("biometrics") == "voice+liveness") {
            inputs.put(JSONObject().put("id", "voice-video").put("data", JSONObject().put("text", v.voiceDigits)))
        }
        ex.reply(200, JSONObject().put("id", v.id).put("identity", v.identityId).put("inputs", inputs))
    }

    private fun input(ex: HttpExchange, verificationId: String, inputId: String) {
        val v = ex.verification(verificationId) ?: return
        val body = ex.body().toString(Charsets.UTF_8).ifBlank { "{}" }.let { JSONObject(it) }
        val data = body.optJSONObject("data") ?: JSONObject()
        // Error codes name the input in camel case: phoneNumberWithConfirmationCode.wrongConfirmationCode
        val codes = inputId.split("-").mapIndexed { i, word -> if (i == 0) word else word.replaceFirstChar(Char::uppercase) }.joinToString("")
        when (inputId) {
            "connection-data" -> {
                val error = StandIn.connectionError(v)
                if (error != null && v.connectionAttemptsLeft > 0) v.connectionAttemptsLeft--
                StandIn.processed(v, inputId, StandIn.connectionError(v))
            }
            "phone-number-with-confirmation-code" -> if (!data.has("confirmationCode")) {
                val digits = data.optString("phoneNumber").filter { it.isDigit() }
                when {
                    digits.length !in 6..15 -> return ex.reply(400, StandIn.error("$codes.invalidPhoneNumber"))
                    ++v.smsSends > 3 -> return ex.reply(400, StandIn.error("$codes.tooManyResends"))
                    else -> { v.smsCode = StandIn.digits(4); v.smsWrongCodes = 0 }
                }
            } else {
                StandIn.processed(v, inputId, codeVerdict(codes, v.smsCode, data.getString("confirmationCode")) { ++v.smsWrongCodes })
            }
            "email-address-with-confirmation-code" -> if (!data.has("confirmationCode")) {
                val email = data.optString("emailAddress")
                when {
                    !EMAIL.matches(email) -> StandIn.processed(v, inputId, StandIn.error("$codes.invalidEmail"))
                    ++v.emailSends > 3 -> StandIn.processed(v, inputId, StandIn.error("$codes.tooManyResends"))
                    else -> {
                        v.email = email
                        v.emailCode = StandIn.digits(4)
                        v.emailWrongCodes = 0
                        StandIn.processed(v, inputId)
                    }
                }
            } else {
                StandIn.processed(v, inputId, codeVerdict(codes, v.emailCode, data.getString("confirmationCode")) { ++v.emailWrongCodes })
            }
            "electronic-signature-with-full-name" -> {
                val signature = data.optJSONObject("data") ?: JSONObject()
                val read = signature.optJSONArray("readDetails") ?: JSONArray()
                val readIds = (0 until read.length()).map { read.getJSONObject(it) }
                    .filter { it.optString("readAt").isNotBlank() }.map { it.getString("documentId") }
                val order = v.flow.getJSONObject("electronicSignature").getJSONObject("templates").getJSONArray("order")
                val allRead = (0 until order.length()).all { order.getString(it) in readIds }
                val named = signature.optString("fullName").isNotBlank()
                StandIn.processed(v, inputId, if (named && allRead) null else StandIn.error("validation.error"))
            }
            else -> return ex.reply(404, JSONObject().put("error", "unknown input $inputId"))
        }
        ex.reply(201, JSONObject())
    }

    /** The code's check: none issued, right, wrong, or wrong for the third time. */
    private fun codeVerdict(codes: String, issued: String?, sent: String, countWrong: () -> Int): JSONObject? = when {
        issued == null -> StandIn.error("$codes.notEnoughParams")
        issued == sent -> null
        countWrong() >= 3 -> StandIn.error("$codes.tooManyAttempts")
        else -> StandIn.error("$codes.wrongConfirmationCode")
    }

    private fun skip(ex: HttpExchange, verificationId: String, inputId: String) {
        val v = ex.verification(verificationId) ?: return
        val body = ex.body().toString(Charsets.UTF_8).ifBlank { "{}" }.let { JSONObject(it) }
        val group = if (body.has("group")) body.getInt("group") else null
        StandIn.processed(v, inputId, StandIn.error("input.skipped"), group)
        ex.reply(200, JSONObject())
    }

    private fun upload(ex: HttpExchange) {
        val session = ex.session() ?: return ex.reply(401, JSONObject().put("error", "unknown token"))
        val bytes = ex.body()
        val items: List<FileItem> = FileUpload(DiskFileItemFactory()).parseRequest(object : RequestContext {
            override fun getCharacterEncoding() = "UTF-8"
            override fun getContentType() = ex.requestHeaders.getFirst("Content-Type")
            override fun getContentLength() = bytes.size
            override fun getInputStream() = ByteArrayInputStream(bytes)
        })
        val fields = items.filter { it.isFormField }.associate { it.fieldName to it.getString("UTF-8") }
        val file = items.firstOrNull { !it.isFormField } ?: return ex.reply(400, JSONObject().put("error", "no file"))
        val v = StandIn.verifications[fields["verificationId"]]
        if (v == null || v.session !== session) return ex.reply(404, JSONObject().put("error", "unknown verification"))
        val inputId = fields["inputId"] ?: ""
        val content = file.get()
        v.uploads.add(JSONObject(fields).put("part", file.fieldName).put("fileName", file.name).put("contentType", file.contentType).put("size", content.size))
        ex.reply(201, JSONObject())
        val error = when (inputId) {
            "document-photo" -> imageVerdict(content, "documentPhoto.noDocument", "documentPhoto.smallImageSize")
            "custom-document-photo" -> if (isPdf(content)) null else imageVerdict(content, "documentPhoto.noDocument", "documentPhoto.smallImageSize")
            "selfie-photo" -> imageVerdict(content, "selfiePhoto.noFace", null)
            "selfie-video" -> if (isMp4(content)) null else StandIn.error("selfieVideo.noFace")
            "voice-video" -> if (isMp4(content)) null else {
                v.voiceDigits = StandIn.digits(6)
                StandIn.error("voiceVideo.noFace", JSONObject().put("text", v.voiceDigits))
            }
            else -> StandIn.error("input.not.found")
        }
        StandIn.processed(v, inputId, error)
    }

    /**
     * An image that decodes and shows something passes; one too small gets its code, and one that
     * doesn't decode, or is one flat colour (nothing in it), gets the code for what is missing.
     */
    private fun imageVerdict(content: ByteArray, missing: String, small: String?): JSONObject? {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(content)) }.getOrNull()
            ?: return StandIn.error(missing)
        val colours = (0 until image.height step 8).flatMap { y -> (0 until image.width step 8).map { x -> image.getRGB(x, y) } }
        if (colours.maxOf { lightness(it) } - colours.minOf { lightness(it) } < FLAT) return StandIn.error(missing)
        return if (small != null && minOf(image.width, image.height) < MIN_SIDE) StandIn.error(small) else null
    }

    private fun lightness(rgb: Int) = (rgb shr 16 and 0xFF) + (rgb shr 8 and 0xFF) + (rgb and 0xFF)

    private fun isPdf(content: ByteArray) = content.size > 4 && String(content, 0, 5) == "%PDF-"

    private fun isMp4(content: ByteArray) = content.size > 8 && String(content, 4, 4) == "ftyp"

    private fun download(ex: HttpExchange) {
        val location = ex.requestURI.rawQuery?.split("&")?.firstOrNull { it.startsWith("location=") }
            ?.let { URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val name = location?.let { StandIn.data.getJSONObject("files").optString(it) }.orEmpty()
        if (name.isEmpty()) return ex.reply(404, JSONObject().put("error", "no file at $location"))
        val bytes = File(StandIn.dir, "data/$name").readBytes()
        ex.responseHeaders.add("Content-Type", if (name.endsWith(".pdf")) "application/pdf" else "image/png")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /**
     * Any project id is accepted and the Sentry auth key is never checked; the body is stored as
     * text after a gzip unpack and answered with 200 and a fresh random id. Sentry's own ingest
     * refuses requests that lack a valid key.
     */
    private fun crashReport(ex: HttpExchange) {
        val raw = ex.body()
        val body = if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(ByteArrayInputStream(raw)).readBytes() else raw
        StandIn.crashReports.add(body.toString(Charsets.UTF_8))
        ex.reply(200, JSONObject().put("id", StandIn.newId()))
    }

    private fun HttpExchange.body(): ByteArray = requestBody.readBytes()

    private val HttpExchange.host: String get() = requestHeaders.getFirst("Host").orEmpty()

    /** The session of the token after "Bearer". */
    private fun HttpExchange.session(): Session? = requestHeaders.getFirst("Authorization")
        ?.takeIf { it.startsWith("Bearer ") }?.let { StandIn.sessions[it.removePrefix("Bearer ")] }

    private fun HttpExchange.verification(id: String): Verification? {
        val session = session() ?: return null.also { reply(401, JSONObject().put("error", "unknown token")) }
        return StandIn.verifications[id]?.takeIf { it.session === session }
            ?: null.also { reply(404, JSONObject().put("error", "unknown verification")) }
    }

    private fun HttpExchange.reply(code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }
}
