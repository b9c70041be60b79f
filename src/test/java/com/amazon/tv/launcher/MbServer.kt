package com.amazon.tv.launcher

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A MediaBrowse server on loopback: it answers MB's data requests (a POST to `/mb/data` of `{"id": [refs]}`) in MB's
 * response form with the objects it holds (MB's JSON, by ref) of the refs asked for, and no additional (proactive)
 * objects; it keeps the refs asked in [asked]. MB's request context names it by [url]; [bindMediaBrowse] joins MB to it.
 * [extraFields] (e.g. `"meta":{"a":1},`) go into the answer before its "response".
 */
class MbServer @JvmOverloads constructor(private val objects: Map<String, String>, private val extraFields: String = "") : AutoCloseable {
    val asked: MutableList<String> = CopyOnWriteArrayList()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/mb/data") { exchange ->
            val refs = ObjectMapper().readTree(exchange.requestBody).get("id").map { it.asText() }
            asked.addAll(refs)
            val body = ("""{"type":"com.amazon.mediabrowse.response@1",""" + extraFields + """"response":[""" +
                refs.mapNotNull { objects[it] }.joinToString(",") + "]}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /**
     * Joins the start's MediaBrowse to this server. The start sets MB's request context more than once; once it has
     * finished, an account is signed in with its access token and MB's request context names it and this server. Then
     * the MediaBrowse service is bound as the start binds it (its intent, MB's own connection; the test application
     * answers the start's bind with no binder), and the requests MB parked until then go here.
     */
    fun bindMediaBrowse(app: BuellerApplication) {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val account = Account("amzn1.account.TESTACCOUNT", "com.amazon.account")
        AccountManager.get(app).addAccountExplicitly(account, null, null)
        AccountManager.get(app).setAuthToken(account, "com.amazon.dcp.sso.token.oauth.amazon.access_token", "Atza|test")
        app.getServiceController().setRequestContext(MediaBrowseRequestContext(account.name, url), false)
        val bind = Intent(app, MediaBrowseServiceImpl::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component,
            Robolectric.setupService(MediaBrowseServiceImpl::class.java).onBind(bind))
        app.bindService(bind, app.getServiceController(), Context.BIND_AUTO_CREATE)
        shadowOf(Looper.getMainLooper()).idle()
    }

    override fun close() = server.stop(0)
}
