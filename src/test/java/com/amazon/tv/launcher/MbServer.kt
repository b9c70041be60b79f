package com.amazon.tv.launcher

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A MediaBrowse server on loopback: it answers MB's data requests (a POST to `/mb/data` of `{"id": [refs]}`) in MB's
 * response form with the objects it holds (MB's JSON, by ref) of the refs asked for, and no additional (proactive)
 * objects; it keeps the refs asked in [asked]. MB's request context names it by [url].
 */
class MbServer(private val objects: Map<String, String>) : AutoCloseable {
    val asked: MutableList<String> = CopyOnWriteArrayList()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/mb/data") { exchange ->
            val refs = ObjectMapper().readTree(exchange.requestBody).get("id").map { it.asText() }
            asked.addAll(refs)
            val body = ("""{"type":"com.amazon.mediabrowse.response@1","response":[""" +
                refs.mapNotNull { objects[it] }.joinToString(",") + "]}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
