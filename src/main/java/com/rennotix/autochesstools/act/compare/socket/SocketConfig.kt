package com.rennotix.autochesstools.act.compare.socket

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONObject

class SocketConfig : BaseSocketConfig() {
    companion object {
        val instance by lazy {
            SocketConfig()
        }
    }

    private var socket: Socket? = null


    private val readyHandler = Emitter.Listener {
        // Each handler expects a JSONObject as the first event argument; any other payload, or
        // none, throws from the cast or index.
        super.onReady(it[0] as JSONObject)
    }

    private val cancelHandler = Emitter.Listener {
        super.onCancel(it[0] as JSONObject)
    }

    private val notifyHandler = Emitter.Listener {
        super.onNotify(it[0] as JSONObject)
    }

    private val opFailedHandler = Emitter.Listener {
        super.onOpFailed(it[0] as JSONObject)
    }

    private val connectHandler = Emitter.Listener {
        super.onConnectionChanged(true)
    }


    private val disconnectHandler = Emitter.Listener {
        super.onConnectionChanged(false)
    }

    private val gameStartHandler = Emitter.Listener {
        // Exceptions from these three events are printed and dropped rather than thrown out of the
        // listener.
        try {
            super.onGameStart(it[0] as JSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val memberHandler = Emitter.Listener {
        super.onMember(it[0] as JSONObject)
    }

    private val startHandler = Emitter.Listener {
        super.onStart(it[0] as JSONObject)
    }

    private val gameTestHandler = Emitter.Listener {
        try {
            super.onGameTest(it[0] as JSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val teamNotifyHandler = Emitter.Listener {
        try {
            super.onTeamNotify(it[0] as JSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val createRoomHandler = Emitter.Listener {
        super.onCreateRoom(it[0] as JSONObject)
    }
    private val joinRoomHandler = Emitter.Listener {
        super.onJoinRoom(it[0] as JSONObject)
    }
    private val broadcastHandler = Emitter.Listener {
        super.onBroadcast(it[0] as JSONObject)
    }
    private val delRoomHandler = Emitter.Listener {
        super.onDelRoom(it[0] as JSONObject)
    }

    private val leaveRoomHandler = Emitter.Listener {
        super.onLeaveRoom(it[0] as JSONObject)
    }

    fun createSocket(host: String) {
        // Any existing socket is disconnected and released before a new one is built.
        if (socket != null) {
            if ((socket as Socket).connected()) {
                this.socket?.disconnect()
            }
            socket = null
        }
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
                // A failed connection attempt is reported like a disconnect, as
                // onConnectionChanged(false).
                on("connect_error", disconnectHandler)
                on("game_start", gameStartHandler)
                on("member", memberHandler)
                on("opfailed", opFailedHandler)
                on("game_test", gameTestHandler)
                on("teamNotify", teamNotifyHandler)
                // Listeners are attached before connect() so early events such as "connect" reach
                // them.
                connect()
            }
        }
        // Reading the lazy value runs the builder at once, so listeners are attached and
        // connecting starts here, not on first use.
        socket = resolveSocket(socketLazy)
    }

    private fun resolveSocket(socketLazy: Lazy<Socket>): Socket {
        return socketLazy.value
    }


    fun emit(event: String, message: JSONObject) {
        // Does nothing before createSocket has run.
        this.socket?.emit(event, message)
    }

    /**
     * Null both when no socket exists and when it exists but is not connected.
     */
    fun getConnectedSocket() = if (this.socket == null || !(this.socket as Socket).connected()) null else this.socket
}
