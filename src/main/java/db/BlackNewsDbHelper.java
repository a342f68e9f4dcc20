package db;

import com.rennotix.autochesstools.model.news.BlackNews;
import com.rennotix.autochesstools.model.news.BlackNews_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import ta.core16_2;

public class BlackNewsDbHelper {

    /**
     * 删除一个黑名单新闻
     *
     * @param news
     */
    public static void deleteBlackNews(BlackNews news) {
        core16_2.core6(BlackNews.class)
                .a(BlackNews_Table.newsId.b(news.getNewsId()))
                .execute();
    }

    /**
     * 添加一个新的黑名单新闻到数据库
     *
     * @param news
     */
    public static void saveBlackNews(BlackNews news) {
        // An existing entry is not inserted again; only its addTime is refreshed to now.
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
      // Two ordering calls, id first and addTime second, each with a different flag.
      return   core16_2.core10().core6(BlackNews.class)
              .a()
              .core6(BlackNews_Table.id,false)
                .core6(BlackNews_Table.addTime, true)
                .g();
    }

    /**
     * status is compared exactly; markAsHandled writes 1 for handled entries.
     */
    public static List<BlackNews> getBlackNewsByStatus(int status) {
        return core16_2.core10().core6(BlackNews.class)
                .a(BlackNews_Table.status.b(status))
                .core6(BlackNews_Table.id,true)
                .g();
    }

    /**
     * 根据id 查询黑名单新闻
     *
     * @param newsId news id
     * @return 对应的黑名单新闻
     */
    public static BlackNews getBlackNewsById(String newsId) {
        // Unlike NewsDbHelper.getNewsById, there is no empty-id check and no exception handling,
        // so errors reach the caller.
        return core16_2.core10().core6(BlackNews.class)
                .a(BlackNews_Table.newsId.b(newsId))
                .c0();
    }

    /**
     * 更新黑名单新闻
     *
     * @param news
     */
    public static void updateBlackNews(BlackNews news) {
        BlackNews savedModel = core16_2.core10()
                .core6(BlackNews.class)
                .a(BlackNews_Table.newsId.b(news.getNewsId()))
                .c0();
        // Nothing is written when no row has this newsId.
        if (savedModel != null) {
            news.update();
        }
    }

    public static void markAsHandled(String newsId) {
        BlackNews savedModel = core16_2.core10()
                .core6(BlackNews.class)
                .a(BlackNews_Table.newsId.b(newsId))
                .c0();
        // An unknown newsId leaves the table unchanged.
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
        // Inserts without the duplicate check that saveBlackNews makes.
        FlowManager.getModelAdapter(BlackNews.class).insertAll(list);
    }
}
