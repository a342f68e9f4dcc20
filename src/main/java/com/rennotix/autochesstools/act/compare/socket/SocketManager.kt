/*
 * A process-wide singleton sits between the app and SocketConfig.instance, which owns the socket
 * itself. connect stores the user, room and session values, builds the connection URL and asks
 * SocketConfig to open the socket. Outgoing commands each build a small JSONObject and emit it
 * under a SocketKeys event name. Incoming traffic arrives through the EventObserver onEventN
 * callbacks, whose payload fields are read into strings and passed to whichever single listener of
 * each kind was set through the fluent setters. The connection callback starts the heartbeat,
 * which reads roomId and session, so connect must have run before any connection event arrives.
 */
package com.rennotix.autochesstools.act.compare.socket

import android.content.Context
import utils.KLogger
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class SocketManager : EventObserver {

    /**
     * Each slot holds at most one listener; a later setter call replaces the earlier one, and
     * while a slot is null the matching incoming event is dropped.
     */
    private var messageListener: ((String, String, String) -> Unit)? = null
    private var memberListener: ((String) -> Unit)? = null
    private var connectionListener: ((Boolean) -> Unit)? = null
    private var gameStartListener: ((String, String, String) -> Unit)? = null
    private var socketFailListener: ((String, String, String?, String?) -> Unit)? = null
    private var gameTestStartListener: ((String, String, String, String, String) -> Unit)? = null
    private var actionListener: ((String, String, String, String) -> Unit)? = null
    private var gameEndListener: ((String) -> Unit)? = null

    private lateinit var context: Context

    /**
     * These lateinit values are set only in connect, and reading one earlier throws
     * UninitializedPropertyAccessException; the heartbeat task reads roomId and session.
     */
    private lateinit var userId: String
    private lateinit var openid: String
    private lateinit var gameId: String
    private lateinit var roomId: String
    private lateinit var language: String
    private lateinit var session: String


    /**
     * Replaced on each startHeartbeat call. A cancelled Timer cannot be rescheduled, so every
     * reconnect builds a new one.
     */
    private var heartbeatTimer: Timer? = null
    /**
     * Period of the heartbeat in milliseconds; 5000 until connect overwrites it with the caller's
     * value.
     */
    private var heartbeatInterval: Long = 5000

    companion object {
        @JvmStatic
        val instance: SocketManager by lazy {
            SocketManager()
        }

        /**
         * Runs when the companion is initialised, so the first access to instance also subscribes
         * it to SocketConfig events; without this the onEventN methods would never be called.
         */
        init {
            SocketConfig.instance.addObserver(instance)
        }
    }

    /**
     * Delay 0 with period heartbeatInterval sends the first beat at once and then repeats, for
     * example every 5000 ms, on the Timer's own thread until the timer is cancelled.
     */
    private fun startHeartbeat() {
        heartbeatTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {

                    val jsonObject = JSONObject()
                    jsonObject.put(SocketKeys.ROOM_ID, roomId)
                    jsonObject.put(SocketKeys.SESSION, session)
                    SocketConfig.instance.emit(SocketKeys.HEARTBEAT, jsonObject)

                }
            }, 0,heartbeatInterval)
        }

    }


    /**
     * heartbeatInterval is only stored here, and it takes effect from the next connected event.
     */
    fun connect(
        context: Context,
        url: String,
        session: String,
        userId: String,
        openid: String,
        gameId: String,
        roomId: String,
        language: String,
        heartbeatInterval: Long
    ) {
        this.session = session
        this.userId = userId
        this.roomId = roomId
        this.openid = openid
        this.language = language
        this.context = context
        this.gameId = gameId
        this.heartbeatInterval = heartbeatInterval
         val sb =
                "$url?userId=$userId&openid=$openid&gameId=$gameId" +
                "&roomId=$roomId&language=$language"
        SocketConfig.instance.createSocket(sb)
    }

    /**
     *  加入房间
     * @param session 用户标识
     * @param roomId 房间号
     */
    fun joinRoom(session: String, roomId: String) {
        // The room commands take session and roomId as arguments rather than reading the values
        // stored by connect, so callers can target another room.
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        SocketConfig.instance.emit(SocketKeys.JOIN_ROOM, message)
    }

    /**
     * 创建房间
     * @param session 用户标识
     * @param roomId 房间号
     */
    fun createRoom(session: String,roomId: String) {
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        SocketConfig.instance.emit(SocketKeys.CREATE_ROOM, message)
    }

    /**
     * 删除房间
     * @param session 用户标识
     * @param roomId 房间号
     * @param gameId 游戏id
     */
    fun delRoom(session: String,roomId: String,gameId: String) {
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        message.put(SocketKeys.GAME_ID, gameId)
        SocketConfig.instance.emit(SocketKeys.DEL_ROOM, message)
    }

    /**
     *  取消房间
     * @param session 用户标识
     * @param roomId 房间号
     */
    fun cancel(session: String, roomId: String) {
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        SocketConfig.instance.emit(SocketKeys.CANCEL, message)
    }

    /**
     * 机器人
     * @param session 用户标识
     *  @param roomId 房间号
     *  @param action 机器人添加、删除
     *  @param num 添加个数
     */
    fun robot(session: String,roomId: String,action: String,num: Long) {
        // num is put as a JSON number, not as a string, beside the action text.
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        message.put(SocketKeys.ACTION, action)
        message.put(SocketKeys.NUM, num)
        SocketConfig.instance.emit(SocketKeys.ROBOT, message)
    }


    /**
     * 离开房间
     * @param session 用户标识
     * @param roomId 房间号
     * @param gameId 游戏id
     */
    fun leaveRoom(session: String,roomId: String,gameId: String) {
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        message.put(SocketKeys.GAME_ID, gameId)
        SocketConfig.instance.emit(SocketKeys.LEAVE_ROOM, message)
    }

    /**
     * 成员列表
     * @param session 用户标识
     * @param roomId 房间号
     */
    fun getMembers(session: String,roomId: String) {
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        SocketConfig.instance.emit(SocketKeys.MEMBER, message)
    }

    /**
     * 自定义游戏修改提示
     * @param gameId 游戏id
     * @param version 游戏版本
     */
    fun modifyCustomGame(gameId: String,version: String) {
        // Unlike the room commands, this payload carries no session or roomId, only the custom
        // game id and version.
        val message = JSONObject()
        message.put(SocketKeys.CUSTOM_GAME_ID, gameId)
        message.put(SocketKeys.CUSTOM_GAME_VERSION, version)
        SocketConfig.instance.emit(SocketKeys.MODIFY_CUSTOM, message)
    }

    /**
     * 开始游戏
     * @param session 用户标识
     * @param roomId 房间号
     */
    fun startGame(session: String,roomId: String) {
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        SocketConfig.instance.emit(SocketKeys.START, message);
    }


    /**
     * 准备
     * @param session 用户标识
     * @param roomId 房间号
     */
    fun ready(session: String,roomId: String) {
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        SocketConfig.instance.emit(SocketKeys.READY, message);
    }

    /**
     * 广播
     * @param userId
     * @param msg 消息内容
     */
    fun broadcast(userId: String, msg: String) {
        // Uses literal "userId" and "msg" keys, the same names onEvent16 reads from incoming
        // messages.
        val message = JSONObject()
        message.put("userId", userId)
        message.put("msg", msg)
        SocketConfig.instance.emit(SocketKeys.BROADCAST, message);
    }

    /**
     * 开始测试游戏
     * @param session
     * @param roomId
     */
    fun startTestGame(session: String,roomId: String) {
        val message = JSONObject()
        message.put(SocketKeys.SESSION, session)
        message.put(SocketKeys.ROOM_ID, roomId)
        SocketConfig.instance.emit(SocketKeys.TEST_GAME, message);
    }

    /**
     * Events delivered to the empty handlers are received and ignored.
     */
    override fun onEvent2(data: JSONObject) {

    }

    override fun onEvent3(data: JSONObject) {


    }

    override fun onEvent4(data: JSONObject) {

    }

    override fun onEvent5(data: JSONObject) {

    }

    override fun onEvent8(obj: JSONObject) {
        // The member listener gets the whole payload as JSON text and does its own parsing.
        memberListener?.invoke(obj.toString())
    }

    override fun onEvent9(data: JSONObject) {

    }


    override fun onEvent12(obj: JSONObject) {
        // A missing action becomes an empty string, so the game end listener is still called.
        val action = if (obj.has(SocketKeys.ACTION)) obj.getString(SocketKeys.ACTION) else ""
        gameEndListener?.invoke(action)
    }

    override fun onEvent13(data: JSONObject) {}

    override fun onEvent14(data: JSONObject) {

    }

    override fun onEvent15(obj: JSONObject) {
        // errno and msg are required, and getString throws JSONException when either is absent;
        // action and data fall back to "".
        val errno = obj.getString("errno")
        val msg = obj.getString("msg")
        val action = if (obj.has(SocketKeys.ACTION)) obj.getString(SocketKeys.ACTION) else ""
        val data = if (obj.has("data")) obj.getString("data") else ""
        socketFailListener?.invoke(errno, msg, action, data)
    }

    override fun onEvent16(obj: JSONObject) {
        // userId and msg are required; username defaults to "" and is passed first, giving the
        // order (username, userId, msg).
        val userId = obj.getString("userId")
        val msg = obj.getString("msg")
        val username = if (obj.has("username")) obj.getString("username") else ""
        messageListener?.invoke(username, userId, msg)
    }

    override fun onEvent6(obj: JSONObject) {
        KLogger.log("data==$obj")
        // Only schemaUrl is required. Note the listener's argument order (name, cover,
        // description, developer, schemaUrl) differs from the order of the reads here.
        val name = if (obj.has("name")) obj.getString("name") else ""
        val developer = if (obj.has("developer")) obj.getString("developer") else ""
        val cover = if (obj.has("cover")) obj.getString("cover") else ""
        val description = if (obj.has("description")) obj.getString("description") else ""
        val schemaUrl = obj.getString("schemaUrl")
        gameTestStartListener?.invoke(name, cover, description, developer, schemaUrl)
    }

    override fun onEvent10(connected: Boolean) {
        // The listener is told first, then the heartbeat is started or stopped. The extra Thread
        // only creates the Timer, and the beats themselves run on the Timer's thread.
        connectionListener?.invoke(connected)
        if (connected) {
            Thread { startHeartbeat() }.start()
        } else {

            // A null timer, when no connected event came first, makes this a no-op.
            heartbeatTimer?.cancel()
        }

    }

    override fun onEvent11(obj: JSONObject) {
        val userId = obj.getString("userId")
        // userId and action are required, while username and response default to ""; the listener
        // receives (username, userId, action, response).
        val action = obj.getString(SocketKeys.ACTION)
        val username = if (obj.has("username")) obj.getString("username") else ""
        val response = if (obj.has("response")) obj.getString("response") else ""
        actionListener?.invoke(username, userId, action,response)
    }

    override fun onEvent7(obj: JSONObject) {
        // teamId, token and uniqueId are all required, and a missing one throws before the
        // listener is called.
        val teamId = obj.getString("teamId")
        val token = obj.getString("token")
        val uniqueId = obj.getString("uniqueId")
        gameStartListener?.invoke(teamId, token, uniqueId)
    }

    /**
     * Each setter returns this, so calls chain as instance.setMemberListener {
     * }.setMessageListener { … }.
     */
    fun setMemberListener(listener: (String) -> Unit): SocketManager {
        this.memberListener = listener
        return this
    }

    fun setMessageListener(listener: (String, String, String) -> Unit): SocketManager {
        this.messageListener = listener
        return this
    }

    fun setConnectionListener(listener: (Boolean) -> Unit): SocketManager {
        this.connectionListener = listener
        return this
    }

    fun setGameStartListener(listener: (teamId: String, token: String, uniqueId: String) -> Unit): SocketManager {
        this.gameStartListener = listener
        return this
    }

    fun setSocketFailListener(listener: (String, String, String?, String?) -> Unit): SocketManager {
        this.socketFailListener = listener
        return this
    }

    fun setGameTestStartListener(listener: (String, String, String, String, String) -> Unit): SocketManager {
        this.gameTestStartListener = listener
        return this
    }

    fun setActionListener(listener: (String, String,String,String) -> Unit): SocketManager {
        this.actionListener = listener
        return this
    }

    fun setGameEndListener(listener: (String) -> Unit): SocketManager {
        this.gameEndListener = listener
        return this
    }

}
