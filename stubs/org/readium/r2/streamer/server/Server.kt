// Stand-in for the Readium-2 streamer's HTTP server: serves the resources of added publications over 127.0.0.1 (HTTP/1.1 GET and HEAD).
package org.readium.r2.streamer.server

import android.content.Context
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLConnection
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import org.readium.r2.shared.publication.Publication

class Server(private val port: Int, context: Context) {

    private val publications = ConcurrentHashMap<String, Publication>()

    @Volatile
    private var socket: ServerSocket? = null

    val isAlive: Boolean
        get() = socket?.isClosed == false

    @Throws(IOException::class)
    fun start() {
        val serverSocket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        socket = serverSocket
        thread(isDaemon = true, name = "r2-server") {
            while (!serverSocket.isClosed) {
                val client = try {
                    serverSocket.accept()
                } catch (e: IOException) {
                    break
                }
                thread(isDaemon = true) { client.use { answer(it) } }
            }
        }
    }

    fun stop() {
        socket?.close()
        socket = null
    }

    /** Serves [publication]'s resources under /[name]/ and returns that base URL. */
    fun addPublication(publication: Publication, name: String): String {
        publications[name] = publication
        return "http://127.0.0.1:$port/$name/"
    }

    private fun answer(client: Socket) {
        client.soTimeout = 10000
        val input = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val request = input.readLine()?.split(" ") ?: return
        // The request headers, Range among them, are read and dropped, so a GET always gets 200
        // and the whole resource. The streamer's own server answers a Range request with 206 and
        // only those bytes.
        while (!input.readLine().isNullOrEmpty()) {
            // headers are not needed
        }
        val method = request[0]
        val path = URLDecoder.decode(request.getOrElse(1) { "/" }.substringBefore('?').substringBefore('#')
            .removePrefix("/").replace("+", "%2B"), "UTF-8")
        val publication = publications[path.substringBefore('/')]
        val href = path.substringAfter('/', "")
        val body = if (method == "GET" || method == "HEAD") publication?.read(href) else null
        val status = when {
            method != "GET" && method != "HEAD" -> "405 Method Not Allowed"
            body == null -> "404 Not Found"
            else -> "200 OK"
        }
        val type = publication?.linkWithHref(href)?.type
            ?: URLConnection.guessContentTypeFromName(href) ?: "application/octet-stream"
        val content = body ?: status.toByteArray()
        val out = client.getOutputStream()
        out.write(("HTTP/1.1 $status\r\nContent-Type: ${if (body != null) type else "text/plain"}\r\n" +
            "Content-Length: ${content.size}\r\nConnection: close\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
        if (method != "HEAD") out.write(content)
        out.flush()
    }
}
