package db;

import android.text.TextUtils;

import com.rennotix.autochesstools.model.news.DBNewsContent;
import com.rennotix.autochesstools.model.news.DBNewsContent_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import ta.core16_2;

public class NewsDbHelper {

    /**
     * 删除新闻
     * @param databaseModel
     */
    public static void deleteNews(DBNewsContent databaseModel){
        // Rows are matched only by the model's newsId; the other fields of databaseModel are
        // ignored.
        core16_2.core6(DBNewsContent.class)
                .a(DBNewsContent_Table.newsId.b(databaseModel.getNewsId()))
                .execute();
    }

    /**
     * 保存新闻
     * @param databaseModel
     */
    public static void saveNews(DBNewsContent databaseModel){
        // getNewsById returns null both for an empty id and after a failed query, so both cases
        // take the insert path.
        if(getNewsById(databaseModel.getNewsId()) == null){
            FlowManager.getModelAdapter(DBNewsContent.class).insert(databaseModel);
        }else{
            // An existing entry is refreshed: addTime moves to now before the update.
            databaseModel.setAddTime(System.currentTimeMillis());
            updateNews(databaseModel);
        }
    }

    /**
     * 获取所有新闻
     * @return
     */
    public static List<DBNewsContent> getAllNews(){
        return core16_2.core10().core6(DBNewsContent.class)
                .core6(DBNewsContent_Table.addTime, true)
                .g();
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
        // Query errors are logged and returned as null, which callers cannot tell apart from no
        // row.
        try {
            return core16_2.core10().core6(DBNewsContent.class)
                    .a(DBNewsContent_Table.newsId.b(newsId))
                    .c0();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新新闻
     * @param databaseModel
     */
    public static void updateNews(DBNewsContent databaseModel){
        DBNewsContent savedModel = core16_2.core10().core6(DBNewsContent.class)
                .a(DBNewsContent_Table.newsId.b(databaseModel.getNewsId()))
                .c0();
        // Updates only when a row with this newsId exists; otherwise the call does nothing.
        if(savedModel != null){
            databaseModel.update();
        }
    }

    /**
     * 批量插入新闻
     * @param list
     */
    public static void insertAllNews(List<DBNewsContent> list){
        // Inserts without the existence check that saveNews makes.
        FlowManager.getModelAdapter(DBNewsContent.class).insertAll(list);
    }
}
