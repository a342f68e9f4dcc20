/*
 * Keeps one socket.io connection and turns each incoming server event into a dispatch call
 * inherited from EventHub, passing along the event's JSON payload or a connected flag.
 * createSocket has to run before emit or getConnectedSocket can do anything: it drops any earlier
 * socket, builds a new one, registers seventeen event names on sixteen listeners and connects. The
 * single socket field is the only state, and each createSocket call replaces it. Listeners run on
 * the socket library's threads, so dispatch receivers are not called on the caller's thread.
 */
package com.rennotix.autochesstools.act.compare.socket

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import okhttp3.OkHttpClient
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.security.KeyStore
import org.json.JSONObject

// Room actions (ready, cancel, start, create/join/leave/delete room, game_start) reach onAction (11).
class SocketConfig : EventHub() {
    companion object {
        /**
         * Created on first access; Kotlin's default lazy is synchronized, so threads racing on
         * first use get the same object.
         */
        val instance by lazy {
            SocketConfig()
        }
    }

    /**
     * Null until createSocket runs, and replaced by each later call.
     */
    private var socket: Socket? = null


    /**
     * Like most handlers here, this casts the first event argument to JSONObject, so an event with
     * no argument or a non-object payload throws inside the listener.
     */
    private val readyHandler = Emitter.Listener {
        super.dispatch11(it[0] as JSONObject)
    }

    private val cancelHandler = Emitter.Listener {
        super.dispatch11(it[0] as JSONObject)
    }

    private val notifyHandler = Emitter.Listener {
        super.dispatch12(it[0] as JSONObject)
    }

    private val opFailedHandler = Emitter.Listener {
        super.dispatch15(it[0] as JSONObject)
    }

    /**
     * Connect and disconnect report only a Boolean; disconnectHandler is also registered for
     * connect_error, so a failed connection attempt reports false too.
     */
    private val connectHandler = Emitter.Listener {
        super.dispatch10(true)
    }


    private val disconnectHandler = Emitter.Listener {
        super.dispatch10(false)
    }

    private val gameStartHandler = Emitter.Listener {
        // Unlike the unwrapped handlers, a bad payload here is printed instead of thrown.
        try {
            super.dispatch11(it[0] as JSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val memberHandler = Emitter.Listener {
        super.dispatch8(it[0] as JSONObject)
    }

    private val startHandler = Emitter.Listener {
        super.dispatch11(it[0] as JSONObject)
    }

    private val gameTestHandler = Emitter.Listener {
        try {
            super.dispatch6(it[0] as JSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val teamNotifyHandler = Emitter.Listener {
        try {
            super.dispatch7(it[0] as JSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val createRoomHandler = Emitter.Listener {
        super.dispatch11(it[0] as JSONObject)
    }
    private val joinRoomHandler = Emitter.Listener {
        super.dispatch11(it[0] as JSONObject)
    }
    private val broadcastHandler = Emitter.Listener {
        super.dispatch16(it[0] as JSONObject)
    }
    private val delRoomHandler = Emitter.Listener {
        super.dispatch11(it[0] as JSONObject)
    }

    private val leaveRoomHandler = Emitter.Listener {
        super.dispatch11(it[0] as JSONObject)
    }

    /**
     * The previous socket is disconnected and cleared before a new one is built, so at most one
     * socket is held in the field.
     */
    fun createSocket(host: String) {
        if (socket != null) {
            this.socket?.disconnect()
            socket = null
        }
        // The lazy is read at once by resolveSocket, and every listener is attached inside apply
        // before connect(), so no early connect or error event goes unheard.
        val socketLazy = lazy {
            IO.socket(host, socketOptions()).apply {
                on("createRoom", createRoomHandler)
                on("joinRoom", joinRoomHandler)
                on("delRoom", delRoomHandler)
                on("leaveRoom", leaveRoomHandler)
                on("ready", readyHandler)
                on("cancel", cancelHandler)
                on("start", startHandler)
                on("broadcast", broadcastHandler)
                on("notify", notifyHandler)
                on("connect", connectHandler)
                on("disconnect", disconnectHandler)
                on("connect_error", disconnectHandler)
                on("game_start", gameStartHandler)
                on("member", memberHandler)
                on("opfailed", opFailedHandler)
                on("game_test", gameTestHandler)
                on("teamNotify", teamNotifyHandler)
                connect()
            }
        }
        socket = resolveSocket(socketLazy)
    }

    /** Options of each new socket: a fresh Manager, TLS checked against the platform's trusted certificates. */
    private fun socketOptions(): IO.Options {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Passing a null KeyStore makes the factory use the platform's default trusted
        // certificates.
        trustManagerFactory.init(null as KeyStore?)
        val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        val client = OkHttpClient.Builder().sslSocketFactory(sslContext.socketFactory, trustManager).build()
        return IO.Options().apply {
            forceNew = true
            // The same client serves both HTTP polling and WebSocket, so both transports use this
            // TLS setup.
            callFactory = client
            webSocketFactory = client
        }
    }

    private fun resolveSocket(socketLazy: Lazy<Socket>): Socket {
        return socketLazy.value
    }


    fun emit(event: String, message: JSONObject) {
        // Does nothing when createSocket has not been called, and does not check that the socket
        // is connected.
        this.socket?.emit(event, message)
    }

    /**
     * Returns null both when no socket exists and when one exists but is not connected.
     */
    fun getConnectedSocket() = if (this.socket == null || !(this.socket as Socket).connected()) null else this.socket
}
