/*
 * Sends each Request to one of five base URLs chosen from an environment name and turns the reply
 * into the request's own response type. The public entry points differ only in the URL prefix put
 * before the request's endpoint. All of them use a 20000 ms timeout and go through one private
 * method. That method runs on the IO dispatcher and writes a multipart body, a params string, or
 * no body. It then reads the normal or error stream and parses it as JSON. Timeout, I/O and JSON
 * failures still return a response from createResponse, with status -1, 408 or the no-connection
 * code, and the connection is always disconnected.
 */
package com.obtafen.mati_sdk.server

import com.obtafen.mati_sdk.ui.common.BaseErrorFragment.Companion.ERROR_CODE_NO_INTERNET_CONNECTION
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class RequestManager(env: String?) {


    /**
     * Root of the API host; the three versioned URLs are built from it by appending a path
     * segment.
     */
    private val mBaseUrl: String
    private val mUrl: String
    private val mPrivateUrl: String
    /**
     * Media host, used only by uploadRequest and given no versioned suffix.
     */
    private val mUploadUrl: String
    private val mPrivateUrlV1: String

    /**
     * Environment names the constructor accepts besides null.
     */
    companion object {
        const val STAGING_ENV_NAME = "staging"
        const val PREFIX_DEV_ENV_NAME = "dev-0"
    }

    init {
        when (env) {
            null -> {
                mBaseUrl = "https://api.service.example/"
                mUploadUrl = "https://media.service.example/"
            }
            STAGING_ENV_NAME -> {
                mBaseUrl = "https://api.stage.service.example/"
                mUploadUrl = "https://media.stage.service.example/"
            }
            else -> {
                // require throws IllegalArgumentException for names such as "prod" or "dev-1", so
                // only null, "staging" and names with the dev-0 prefix construct.
                require(env.startsWith(PREFIX_DEV_ENV_NAME), {"Unhandled environment"})
                // The whole env string becomes a host label, so env "dev-07" puts "dev-07" right
                // after "api." and "media.".
                mBaseUrl = "https://api.${env}.devservice.example/"
                mUploadUrl = "https://media.${env}.devservice.example/"
            }
        }

        // Each versioned URL ends in a slash, so endpoint "users" sent through request() resolves
        // to mBaseUrl + "api/v1/users".
        mUrl = mBaseUrl + "api/v1/"
        mPrivateUrl = mBaseUrl + "v2/"
        mPrivateUrlV1 = mBaseUrl + "v1/"
    }

    /**
     * All five entry points pass 20000, which becomes both the connect and the read timeout in
     * milliseconds.
     */
    suspend fun <T : Response> baseRequest(request: Request<T>) = request(mBaseUrl, request, 20000)

    suspend fun <T : Response> request(request: Request<T>) = request(mUrl, request, 20000)

    suspend fun <T : Response> privateRequest(request: Request<T>) = request(mPrivateUrl, request, 20000)

    suspend fun <T : Response> uploadRequest(request: Request<T>) = request(mUploadUrl, request, 20000)

    suspend fun <T : Response> privateRequestV1(request: Request<T>) = request(mPrivateUrlV1, request, 20000)

    /**
     * The caller suspends in coroutineScope until the async block on Dispatchers.IO finishes, so
     * the blocking socket work runs on the IO dispatcher.
     */
    private suspend fun <T : Response> request(pBaseUrl: String, pRequest: Request<T>, pTimeOutDur: Int): T? =
        coroutineScope {
            async(Dispatchers.IO) {

                // Declared outside the try so finally can disconnect a connection that failed
                // partway.
                var connection: HttpURLConnection? = null
                try {

                    //Create connection
                    val targetUrl = pBaseUrl + pRequest.endpoint
                    val url = URL(targetUrl)
                    connection = url.openConnection() as HttpURLConnection
                    var dos: DataOutputStream? = null
                    connection!!.useCaches = false
                    // Chunked streaming with 1024-byte chunks sends the body without a precomputed
                    // Content-Length, which a streamed file upload does not have.
                    connection.setChunkedStreamingMode(1024)
                    connection.requestMethod = pRequest.methodName
                    connection.connectTimeout = pTimeOutDur
                    connection.readTimeout = pTimeOutDur
                    // Body choice: multipart params come first; otherwise headers plus params;
                    // otherwise params alone; with none of these no body is written.
                    if (pRequest.multipartParams.isNotEmpty()) {
                        connection.doInput = true
                        connection.doOutput = true
                        val lineEnd = "\r\n"
                        val twoHyphens = "--"
                        // Every part opens with "--*****" and CRLF, and the body closes with
                        // "--*****--".
                        val boundary = "*****"
                        var bytesRead: Int
                        var bytesAvailable: Int
                        var bufferSize: Int
                        var buffer: ByteArray
                        val maxBufferSize = 1024 * 128

                        connection.setRequestProperty("Connection", "Keep-Alive")
                        connection.setRequestProperty(
                            "Content-Type",
                            "multipart/form-data;boundary=$boundary"
                        )

                        // Caller headers are applied after the multipart Content-Type, so a caller
                        // header named Content-Type replaces it.
                        for ((key, value) in pRequest.headers) {
                            connection.setRequestProperty(key, value)
                        }
                        // Opening the output stream connects, so every setRequestProperty call has
                        // to come before this line.
                        dos = DataOutputStream(connection.getOutputStream())

                        // Plain params become text parts written before any file part: a name
                        // header, a blank line, the value, then CRLF.
                        val iterator = pRequest.params.entries.iterator()
                        while (iterator.hasNext()) {
                            val (key1, newVal) = iterator.next()


                            dos!!.writeBytes(twoHyphens + boundary + lineEnd)
                            dos.writeBytes("Content-Disposition: form-data; name=\"$key1\"$lineEnd$lineEnd$newVal$lineEnd")
                        }
                        // A multipart entry keyed by the empty string skips every file part,
                        // leaving only the text fields and the closing boundary.
                        if (!pRequest.multipartParams.containsKey("")) {
                            val iter = pRequest.multipartParams.entries.iterator()
                            while (iter.hasNext()) {
                                val (key1, newVal) = iter.next()

                                // Each multipart value must be a DataPart; any other value throws
                                // ClassCastException, which none of the catch clauses here handle.
                                val dataPart = newVal as DataPart

                                dos!!.writeBytes(twoHyphens + boundary + lineEnd)
                                dos.writeBytes("Content-Disposition: form-data; name=\"" + key1 + "\"; filename=\""
                                        + dataPart.fileName + "\"" + lineEnd)
                                // Content-Type is written only for a non-blank type; the trim
                                // drops spaces and control characters.
                                if (dataPart.type != null && dataPart.type.trim { it <= ' ' }.isNotEmpty()) {
                                    dos.writeBytes("Content-Type: "
                                            + dataPart.type + lineEnd)
                                }
                                dos.writeBytes(lineEnd)

                                val fileInputStream = FileInputStream(
                                    File(
                                        dataPart.filePath
                                    )
                                )
                                // Chunk size follows available(), capped at 128 KiB; for a 300 KiB
                                // file whose available() reports the remaining bytes, reads are
                                // 128, 128, then 44 KiB, and the loop ends when read returns 0 or
                                // -1.
                                bytesAvailable = fileInputStream.available()

                                bufferSize = Math.min(bytesAvailable, maxBufferSize)
                                buffer = ByteArray(bufferSize)

                                // Read file
                                bytesRead = fileInputStream.read(buffer, 0, bufferSize)

                                try {
                                    while (bytesRead > 0) {
                                        try {
                                            dos.write(buffer, 0, bufferSize)
                                        } catch (e: OutOfMemoryError) {
                                            e.printStackTrace()
                                            return@async pRequest.createResponse(-1, JSONObject())
                                        }

                                        bytesAvailable = fileInputStream.available()
                                        bufferSize = Math.min(bytesAvailable, maxBufferSize)
                                        bytesRead = fileInputStream.read(buffer, 0, bufferSize)

                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    return@async pRequest.createResponse(-1, JSONObject())
                                }

                                // The trailing CRLF closes this file part before the next
                                // boundary.
                                dos.writeBytes(lineEnd)
                                fileInputStream.close()
                            }

                        }


                        // send multipart form data necessary after file
                        // data...
                        dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)

                        // close streams
                        dos.flush()
                        dos.close()

                    } else if (pRequest.headers.isNotEmpty()) {
                        // Headers are always applied here, but a body, paramsString in UTF-8, is
                        // written only when params is non-empty.
                        for ((key, value) in pRequest.headers) {
                            connection.setRequestProperty(key, value)
                        }
                        if (pRequest.params.isNotEmpty()) {
                            connection.doInput = true
                            connection.doOutput = true

                            val os = connection.outputStream
                            val writer =
                                BufferedWriter(OutputStreamWriter(os, StandardCharsets.UTF_8))
                            writer.write(pRequest.paramsString)

                            writer.flush()
                            writer.close()
                            os.flush()
                            os.close(); //Send request
                        }
                    } else if (pRequest.params.isNotEmpty()) {
                        // Same paramsString body as above, sent with no caller headers.
                        connection.doInput = true
                        connection.doOutput = true

                        val os = connection.outputStream
                        val writer =
                            BufferedWriter(OutputStreamWriter(os, StandardCharsets.UTF_8))
                        writer.write(pRequest.paramsString)


                        writer.flush()
                        writer.close()
                        os.flush()
                        os.close(); //Send request
                    }

                    // Reading responseCode sends the request and waits for the reply; 2xx and 304
                    // use the normal stream, matching Response.isSuccess, and any other status
                    // reads the error stream.
                    val br =
                        if (connection.responseCode in 200..299 || connection.responseCode == 304)
                            BufferedReader(InputStreamReader(connection.inputStream))
                        else
                            // An error status with no body has no error stream: it answers as an empty body does.
                            BufferedReader(InputStreamReader(connection.getErrorStream() ?: return@async pRequest.createResponse(connection.responseCode, JSONObject())))

                    // Lines are joined without separators, so line breaks in the body are dropped
                    // before parsing.
                    val sb = StringBuilder()
                    var line: String? = null
                    try {
                        line = br.readLine()
                        while (line != null) {
                            sb.append(line)
                            line = br.readLine()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // A failure partway through reading discards the partial body and reports
                        // -1.
                        return@async pRequest.createResponse(-1, JSONObject())
                    }

                    try {

                        // A top-level JSON array is wrapped in an object under "array"
                        val mainObject =
                            if (sb.isEmpty()) JSONObject() else if (sb.toString().startsWith("[")) {
                                val array = JSONArray(sb.toString())
                                val obj = JSONObject()
                                obj.put("array", array)
                                obj
                            } else
                                JSONObject(sb.toString())

                        // The HTTP status passes through unchanged, including 4xx and 5xx with
                        // their parsed error bodies.
                        pRequest.createResponse(connection.responseCode, mainObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A body that is not valid JSON loses its HTTP status and reports -1.
                        pRequest.createResponse(-1, JSONObject())
                    }

                } catch (e: SocketTimeoutException) {
                    // A connect or read timeout reports 408 even though no server sent that
                    // status.
                    e.printStackTrace()
                    pRequest.createResponse(HttpURLConnection.HTTP_CLIENT_TIMEOUT, JSONObject())
                } catch (e: IOException) {
                    e.printStackTrace()
                    // All other I/O failures map to the no-connection code.
                    pRequest.createResponse(ERROR_CODE_NO_INTERNET_CONNECTION, JSONObject())
                } finally {
                    // Disconnect runs on every exit, including the early returns from inside the
                    // block.
                    connection?.disconnect()
                }
            }.await()
        }
}
