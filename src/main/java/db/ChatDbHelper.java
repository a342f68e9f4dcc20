/*
 * Static DBFlow queries over private chat messages, each scoped by appId and the local user's id
 * (myId), plus a separate per-user message table that is read and cleared as a whole. Single
 * inserts swallow errors, while batch inserts let them propagate. The conversation reads use
 * different orders: getMessages returns newest first, getMessagesWithClient returns oldest first,
 * and getUnreadMessages leaves the order unspecified.
 */
package db;

import com.rennotix.autochesstools.model.mine.PrivateChatModel;
import com.rennotix.autochesstools.model.mine.PrivateChatModel_Table;
import com.rennotix.autochesstools.model.mine.UserMessageModel;
import com.rennotix.autochesstools.model.mine.UserMessageModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class ChatDbHelper {
    /**
     * 将Client所有消息标记为已读
     */
    public static void markAsRead(String appId, String userId, String clientId){
        // Only unread rows are loaded, so rows already marked read are not rewritten, and an empty
        // result leaves nothing to update.
        List<PrivateChatModel> list = SQLite.select().from(PrivateChatModel.class)
            .where(PrivateChatModel_Table.appId.eq(appId))
            .and(PrivateChatModel_Table.myId.eq(userId))
            .and(PrivateChatModel_Table.clientId.eq(clientId))
            .and(PrivateChatModel_Table.hasRead.eq(false))
            .queryList();

        for (PrivateChatModel model : list){
            model.setHasRead(true);
        }

        // The flags were changed only in memory, and this batch update is what writes them to the
        // database.
        FlowManager.getModelAdapter(PrivateChatModel.class).updateAll(list);
    }

    /**
     * 插入一条消息
     * @param model 消息数据模型
     */
    public static void insertMessage(PrivateChatModel model){
        try {
            FlowManager.getModelAdapter(PrivateChatModel.class).insert(model);
        }catch (Exception e){
            // Failures are printed and swallowed, so callers cannot tell whether the message was
            // stored.
            e.printStackTrace();
        }
    }

    /**
     * 查询出某App User的聊天记录
     */
    public static List<PrivateChatModel> getMessages(String appId, String userId){
        return SQLite.select().from(PrivateChatModel.class)
                .where(PrivateChatModel_Table.appId.eq(appId))
                .and(PrivateChatModel_Table.myId.eq(userId))
                .orderBy(PrivateChatModel_Table.timeStamp, false)
                .queryList();
    }

    /**
     * 获取用户所有的未读消息
     */
    public static List<PrivateChatModel> getUnreadMessages(String appId, String userId){
        return SQLite.select().from(PrivateChatModel.class)
                .where(PrivateChatModel_Table.appId.eq(appId))
                .and(PrivateChatModel_Table.myId.eq(userId))
                .and(PrivateChatModel_Table.hasRead.eq(false))
                .queryList();
    }

    /**
     * 获取所有用户的消息
     */
    public static List<UserMessageModel> getAllUserMessages(){
        // Not filtered by app or user: returns every row, newest timeStamp first.
        return SQLite.select().from(UserMessageModel.class)
            .orderBy(UserMessageModel_Table.timeStamp, false)
            .queryList();
    }

    /**
     * 获取与 Client 的所有聊天记录
     * @param appId
     * @param userId
     * @param clientId
     */
    public static List<PrivateChatModel> getMessagesWithClient(String appId, String userId, String clientId){
        return SQLite.select().from(PrivateChatModel.class)
            .where(PrivateChatModel_Table.appId.eq(appId))
            .and(PrivateChatModel_Table.myId.eq(userId))
            .and(PrivateChatModel_Table.clientId.eq(clientId))
            .orderBy(PrivateChatModel_Table.timeStamp, true)
            .queryList();
    }

    public static void deleteAllUserMessages(){
        // Clears the whole UserMessageModel table and leaves private chat rows untouched.
        SQLite.delete(UserMessageModel.class)
            .execute();
    }

    /**
     * 批量插入消息
     */
    public static void insertMessages(List<PrivateChatModel> list){
        // There is no try/catch here, so an insert failure reaches the caller, unlike in
        // insertMessage.
        FlowManager.getModelAdapter(PrivateChatModel.class).insertAll(list);
    }
}
