/*
 * String constants for the socket protocol, used by SocketManager both as names of events passed
 * to SocketConfig.instance.emit and as field names in the JSON payloads it builds or reads. The
 * same value can serve both roles: ACTION, for example, is a payload key sent by robot and read
 * back from incoming events.
 */
package com.rennotix.autochesstools.act.compare.socket

object SocketKeys {

    /*socket 事件定义*/
    const val CONNECT = "connect"
    const val DISCONNECT = "disconnect"
    const val CONNECT_ERROR = "connect_error"
    const val OP_FAILED = "opfailed"
    const val GAME_START = "game_start"
    const val MODIFY_CUSTOM = "modifyCustom"
    const val TEAM_NOTIFY = "teamNotify"
    const val ROBOT = "robot"
    const val GAME_TEST = "game_test"
    const val MEMBER = "member"
    const val NOTIFY = "notify"
    const val BROADCAST = "broadcast"
    const val HEARTBEAT = "heartbeat"


    /*客户端向socket 服务器通知标志*/
    const val SESSION = "session"
    const val ROOM_ID = "roomId"
    const val GAME_ID = "gameId"
    const val ACTION = "action"
    const val CREATE_ROOM = "createRoom"
    const val JOIN_ROOM = "joinRoom"
    const val CANCEL = "cancel"
    const val DEL_ROOM = "delRoom"
    const val LEAVE_ROOM = "leaveRoom"
    const val CUSTOM_GAME_ID = "customGameId"
    const val CUSTOM_GAME_VERSION = "customGameVersion"
    const val START = "start"
    const val READY = "ready"
    const val NUM = "num"
    const val TEST_GAME = "testGame"

    const val FIXED_ID = "5e7af6efba46ab313864bc68"

}
