/*
 * Keeps per-user message rows in a DBFlow table. saveMessages stamps each row with the current
 * language before inserting, and the queries filter on that language and on user id, so rows saved
 * under another language are not returned. Read state lives in hasRead: the unread queries select
 * false, and markRead sets true and writes the list back with updateAll.
 */
package db;

import com.rennotix.autochesstools.model.mine.MessageModel;
import com.rennotix.autochesstools.model.mine.MessageModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import p7.api;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class MessageDb {

    /**
     * 标记已读
     */
    public static void markRead(List<MessageModel> models){
        for(MessageModel model:models){
            model.setHasRead(true);
        }
        FlowManager.getModelAdapter(MessageModel.class).updateAll(models);
    }

    /**
     * 删除
     */
    public static void deleteMessage(MessageModel messageModel) {
        // The lookup uses commentId alone, so only the first row with that commentId is deleted.
        // Nothing happens when no such row exists.
        MessageModel model=SQLite.select().from(MessageModel.class)
                .where(MessageModel_Table.commentId.eq(messageModel.getCommentId()))
                .querySingle();
        if(model!=null){
            model.delete();
        }
    }

    /**
     * 保存多条
     */
    public static void saveMessages(List<MessageModel>models){
        for(MessageModel model:models){
            model.setLanguage(api.getInstance().getLanguage());
        }
        FlowManager.getModelAdapter(MessageModel.class).insertAll(models);
    }

    /**
     * 查询消息
     */
    public static List<MessageModel> queryMessages(String userId,String gameType){
        // Rows whose gameSerialNo is "1000" are included along with the given gameType. Results
        // are ordered by id, highest first.
        List<String>contentTypes=new ArrayList<>();
        contentTypes.add(gameType);
        contentTypes.add("1000");
        return SQLite.select().from(MessageModel.class)
                .where(MessageModel_Table.userId.eq(userId))
                .and(MessageModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(MessageModel_Table.gameSerialNo.in(contentTypes))
                .orderBy(MessageModel_Table.id,false)
                .queryList();
    }

    /**
     * 查询未读消息
     */
    public static List<MessageModel> queryUnreadMessages(String userId,String gameType){
        List<String>contentTypes=new ArrayList<>();
        contentTypes.add(gameType);
        contentTypes.add("1000");

        return SQLite.select().from(MessageModel.class)
                .where(MessageModel_Table.hasRead.eq(false))
                .and(MessageModel_Table.userId.eq(userId))
                .and(MessageModel_Table.gameSerialNo.in(contentTypes))
                .and(MessageModel_Table.language.eq(api.getInstance().getLanguage()))
                .queryList();
    }

    /**
     * 查询未读点赞消息
     */
    public static List<MessageModel> queryUnreadThumbs(String userId){
        // Unlike queryUnreadMessages, this has no gameSerialNo filter, so unread "thumb" rows from
        // every gameSerialNo are returned.
        return SQLite.select().from(MessageModel.class)
                .where(MessageModel_Table.action.eq("thumb"))
                .and(MessageModel_Table.hasRead.eq(false))
                .and(MessageModel_Table.userId.eq(userId))
                .and(MessageModel_Table.language.eq(api.getInstance().getLanguage()))
                .queryList();
    }


    public static void updateIfExists(MessageModel messageModel){
        MessageModel model=SQLite.select().from(MessageModel.class).querySingle();
        if(model!=null){
            messageModel.update();
        }
    }
}
