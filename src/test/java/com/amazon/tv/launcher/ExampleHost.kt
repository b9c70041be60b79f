package com.amazon.tv.launcher

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread

/**
 * A loopback stand-in for the outside host https://www.example.com (the host of the app's `uri_*` endpoints) while it
 * is open: the default ProxySelector names a loopback proxy for that host, which tunnels (CONNECT) to an HTTPS server
 * holding the test key of www.example.com (`example-host.p12`), and the default SSLContext and HttpsURLConnection's
 * default socket factory trust that key, so plain HttpURLConnection and OkHttp both reach it. The server answers a
 * path with what [answer] gave it (404 otherwise) and keeps each request as "METHOD path?query body" in [asked].
 * Open it before the application, whose HTTP clients take the default SSLContext when made; close restores the
 * defaults.
 */
class ExampleHost : AutoCloseable {
    val asked: MutableList<String> = CopyOnWriteArrayList()
    private val answers = ConcurrentHashMap<String, Pair<Int, ByteArray>>()
    private val loopback = InetAddress.getByName("127.0.0.1")
    private val oldSelector = ProxySelector.getDefault()
    private val oldContext = SSLContext.getDefault()
    private val oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    private val tls = SSLContext.getInstance("TLS")
    private val server = HttpsServer.create(InetSocketAddress(loopback, 0), 0)
    private val proxy = ServerSocket(0, 50, loopback)

    init {
        val keys = KeyStore.getInstance("PKCS12")
        ExampleHost::class.java.getResourceAsStream("example-host.p12").use { keys.load(it, PASSWORD) }
        val trusted = KeyStore.getInstance("PKCS12")
        trusted.load(null)
        trusted.setCertificateEntry(HOST, keys.getCertificate(HOST))
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, PASSWORD)
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagers.init(trusted)
        tls.init(keyManagers.keyManagers, trustManagers.trustManagers, null)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes()
            asked.add("${exchange.requestMethod} ${exchange.requestURI} ${String(body)}".trim())
            val (code, bytes) = answers[exchange.requestURI.path] ?: (404 to ByteArray(0))
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.write(bytes)
            exchange.close()
        }
        server.start()
        thread(isDaemon = true) {
            while (!proxy.isClosed) {
                val client = try { proxy.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { tunnel(client) }
            }
        }
        val proxies = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", proxy.localPort)))
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = if (uri.host == HOST) proxies else oldSelector.select(uri)
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) =
                oldSelector.connectFailed(uri, address, e)
        })
        SSLContext.setDefault(tls)
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
    }

    /** Answers the requests for [path] with [code] and [body] from now on. */
    fun answer(path: String, code: Int, body: ByteArray) {
        answers[path] = code to body
    }

    fun answer(path: String, code: Int, body: String) = answer(path, code, body.toByteArray())

    /** Reads the CONNECT request to its blank line, says yes and pipes the bytes both ways to the HTTPS server. */
    private fun tunnel(client: Socket) = runCatching {
        val input = client.getInputStream()
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            head.append(input.read().takeIf { it >= 0 }?.toChar() ?: return@runCatching client.close())
        }
        val upstream = Socket(loopback, server.address.port)
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
        thread(isDaemon = true) {
            runCatching { upstream.getInputStream().transferTo(client.getOutputStream()) }
            client.close()
        }
        runCatching { input.transferTo(upstream.getOutputStream()) }
        upstream.close()
    }

    override fun close() {
        ProxySelector.setDefault(oldSelector)
        SSLContext.setDefault(oldContext)
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory)
        proxy.close()
        server.stop(0)
    }

    private companion object {
        const val HOST = "www.example.com"
        val PASSWORD = "testpass".toCharArray()
    }
}
