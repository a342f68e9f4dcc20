/*
 * Static DBFlow helpers for the blacklisted-news table, looked up by newsId rather than by the id
 * column. Writes go through saveBlackNews, which checks for an existing newsId before choosing
 * insert or update, or through insertBlackNews, which inserts a batch with no such check. Reads
 * return lists ordered by id, and markAsHandled changes a stored row's status so that later
 * getBlackNewsByStatus calls see the new value.
 */
package db;

import com.rennotix.autochesstools.model.news.BlackNews;
import com.rennotix.autochesstools.model.news.BlackNews_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class BlackNewsDbHelper {

    /**
     * 删除一个黑名单新闻
     *
     * @param news
     */
    public static void deleteBlackNews(BlackNews news) {
        // Deletes every row whose newsId matches, not just one, and news must be non-null.
        SQLite.delete(BlackNews.class)
                .where(BlackNews_Table.newsId.eq(news.getNewsId()))
                .execute();
    }

    /**
     * 按新闻id删除黑名单新闻
     */
    public static void deleteBlackNews(String newsId) {
        SQLite.delete(BlackNews.class)
                .where(BlackNews_Table.newsId.eq(newsId))
                .execute();
    }

    /**
     * 添加一个新的黑名单新闻到数据库
     *
     * @param news
     */
    public static void saveBlackNews(BlackNews news) {
        // Upsert by newsId: when a row already exists, the incoming model's addTime is set to the
        // current time and the model is written through updateBlackNews.
        BlackNews blackNewsById = getBlackNewsById(news.getNewsId());
        if (blackNewsById ==null) {
            FlowManager.getModelAdapter(BlackNews.class).insert(news);
        } else {
            //处理数据库中已有该条黑名单新闻的情况 更新新闻时间到最新
            news.setAddTime(System.currentTimeMillis());
            updateBlackNews(news);
        }
    }

    /**
     * 获取所有的黑名单新闻
     *
     * @return
     */
    public static List<BlackNews> getAllBlackNews() {
      // The boolean is DBFlow's ascending flag, so rows come highest id first, and addTime
      // ascending only breaks ties on id.
      return   SQLite.select().from(BlackNews.class)
              .where()
              .orderBy(BlackNews_Table.id,false)
                .orderBy(BlackNews_Table.addTime, true)
                .queryList();
    }

    public static List<BlackNews> getBlackNewsByStatus(int status) {
        return SQLite.select().from(BlackNews.class)
                .where(BlackNews_Table.status.eq(status))
                .orderBy(BlackNews_Table.id,true)
                .queryList();
    }

    /**
     * 根据id 查询黑名单新闻
     *
     * @param newsId news id
     * @return 对应的黑名单新闻
     */
    public static BlackNews getBlackNewsById(String newsId) {
        return SQLite.select().from(BlackNews.class)
                .where(BlackNews_Table.newsId.eq(newsId))
                .querySingle();
    }

    /**
     * 更新黑名单新闻
     *
     * @param news
     */
    public static void updateBlackNews(BlackNews news) {
        BlackNews savedModel = SQLite.select()
                .from(BlackNews.class)
                .where(BlackNews_Table.newsId.eq(news.getNewsId()))
                .querySingle();
        if (savedModel != null) {
            news.update();
        }
    }

    /**
     * Changes the stored row rather than a caller's copy, setting its status to 1, and an unknown
     * newsId does nothing.
     */
    public static void markAsHandled(String newsId) {
        BlackNews savedModel = SQLite.select()
                .from(BlackNews.class)
                .where(BlackNews_Table.newsId.eq(newsId))
                .querySingle();
        if (savedModel != null) {
            savedModel.setStatus(1);
            savedModel.update();
        }
    }

    /**
     * 批量插入
     *
     * @param list
     */
    public static void insertBlackNews(List<BlackNews> list) {
        // Unlike saveBlackNews, this does no newsId lookup before inserting.
        FlowManager.getModelAdapter(BlackNews.class).insertAll(list);
    }
}
