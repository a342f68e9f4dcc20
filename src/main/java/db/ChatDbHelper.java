package db;

import com.rennotix.autochesstools.model.mine.PrivateChatModel;
import com.rennotix.autochesstools.model.mine.PrivateChatModel_Table;
import com.rennotix.autochesstools.model.mine.UserMessageModel;
import com.rennotix.autochesstools.model.mine.UserMessageModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import ta.core16_2;

public class ChatDbHelper {
    /**
     * 将Client所有消息标记为已读
     */
    public static void markAsRead(String appId, String userId, String clientId){
        // Only unread rows for this app, user and client are loaded, so rows already read are not
        // rewritten.
        List<PrivateChatModel> list = core16_2.core10().core6(PrivateChatModel.class)
            .a(PrivateChatModel_Table.appId.b(appId))
            .core40(PrivateChatModel_Table.myId.b(userId))
            .core40(PrivateChatModel_Table.clientId.b(clientId))
            .core40(PrivateChatModel_Table.hasRead.b(false))
            .g();

        for (PrivateChatModel model : list){
            model.setHasRead(true);
        }

        // All changes are written in one updateAll call; an empty list writes nothing.
        FlowManager.getModelAdapter(PrivateChatModel.class).updateAll(list);
    }

    /**
     * 插入一条消息
     * @param model 消息数据模型
     */
    public static void insertMessage(PrivateChatModel model){
        // Insert failures are only logged, so callers never learn that the message was not stored.
        try {
            FlowManager.getModelAdapter(PrivateChatModel.class).insert(model);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询出某App User的聊天记录
     */
    public static List<PrivateChatModel> getMessages(String appId, String userId){
        // Uses the same timeStamp ordering call as getMessagesWithClient but with the flag false,
        // so the two lists come back in opposite orders.
        return core16_2.core10().core6(PrivateChatModel.class)
                .a(PrivateChatModel_Table.appId.b(appId))
                .core40(PrivateChatModel_Table.myId.b(userId))
                .core6(PrivateChatModel_Table.timeStamp, false)
                .g();
    }

    /**
     * 获取用户所有的未读消息
     */
    public static List<PrivateChatModel> getUnreadMessages(String appId, String userId){
        // Read state is not changed here; markAsRead does that.
        return core16_2.core10().core6(PrivateChatModel.class)
                .a(PrivateChatModel_Table.appId.b(appId))
                .core40(PrivateChatModel_Table.myId.b(userId))
                .core40(PrivateChatModel_Table.hasRead.b(false))
                .g();
    }

    /**
     * 获取所有用户的消息
     */
    public static List<UserMessageModel> getAllUserMessages(){
        return core16_2.core10().core6(UserMessageModel.class)
            .core6(UserMessageModel_Table.timeStamp, false)
            .g();
    }

    /**
     * 获取与 Client 的所有聊天记录
     * @param appId
     * @param userId
     * @param clientId
     */
    public static List<PrivateChatModel> getMessagesWithClient(String appId, String userId, String clientId){
        return core16_2.core10().core6(PrivateChatModel.class)
            .a(PrivateChatModel_Table.appId.b(appId))
            .core40(PrivateChatModel_Table.myId.b(userId))
            .core40(PrivateChatModel_Table.clientId.b(clientId))
            .core6(PrivateChatModel_Table.timeStamp, true)
            .g();
    }

    public static void deleteAllUserMessages(){
        // No filter is given, so the delete is not limited to one app or user.
        core16_2.core6(UserMessageModel.class)
            .execute();
    }

    /**
     * 批量插入消息
     */
    public static void insertMessages(List<PrivateChatModel> list){
        // Unlike insertMessage, failures here propagate to the caller.
        FlowManager.getModelAdapter(PrivateChatModel.class).insertAll(list);
    }
}
