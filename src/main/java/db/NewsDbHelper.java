/*
 * Static DBFlow helpers for saved news, using newsId as the lookup key. saveNews calls getNewsById
 * to choose between insert and update. getNewsById turns empty ids and query errors into null, so
 * both cases end in an insert.
 */
package db;

import android.text.TextUtils;

import com.rennotix.autochesstools.model.news.DBNewsContent;
import com.rennotix.autochesstools.model.news.DBNewsContent_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class NewsDbHelper {

    /**
     * 删除新闻
     * @param databaseModel
     */
    public static void deleteNews(DBNewsContent databaseModel){
        // Deletes all rows that share the model's newsId.
        SQLite.delete(DBNewsContent.class)
                .where(DBNewsContent_Table.newsId.eq(databaseModel.getNewsId()))
                .execute();
    }

    /**
     * 保存新闻
     * @param databaseModel
     */
    public static void saveNews(DBNewsContent databaseModel){
        if(getNewsById(databaseModel.getNewsId()) == null){
            FlowManager.getModelAdapter(DBNewsContent.class).insert(databaseModel);
        }else{
            // An existing row gets its addTime refreshed to the current time before the update.
            databaseModel.setAddTime(System.currentTimeMillis());
            updateNews(databaseModel);
        }
    }

    /**
     * 获取所有新闻
     * @return
     */
    public static List<DBNewsContent> getAllNews(){
        // Oldest addTime first.
        return SQLite.select().from(DBNewsContent.class)
                .orderBy(DBNewsContent_Table.addTime, true)
                .queryList();
    }

    /**
     * 查询新闻
     * @param newsId
     * @return
     */
    public static DBNewsContent getNewsById(String newsId) {
        if (TextUtils.isEmpty(newsId)) {
            return null;
        }
        try {
            return SQLite.select().from(DBNewsContent.class)
                    .where(DBNewsContent_Table.newsId.eq(newsId))
                    .querySingle();
        } catch (Exception e) {
            // Query errors are printed and reported as null, the same as a missing row.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新新闻
     * @param databaseModel
     */
    public static void updateNews(DBNewsContent databaseModel){
        // Queries again even when called from saveNews, and an unmatched newsId means no update
        // happens.
        DBNewsContent savedModel = SQLite.select().from(DBNewsContent.class)
                .where(DBNewsContent_Table.newsId.eq(databaseModel.getNewsId()))
                .querySingle();
        if(savedModel != null){
            databaseModel.update();
        }
    }

    /**
     * 批量插入新闻
     * @param list
     */
    public static void insertAllNews(List<DBNewsContent> list){
        // Batch insert with no existence check, unlike saveNews.
        FlowManager.getModelAdapter(DBNewsContent.class).insertAll(list);
    }
}
