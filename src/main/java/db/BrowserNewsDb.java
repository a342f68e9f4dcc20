/*
 * Keeps browse history rows in a DBFlow table, filtered by user id, app id and the language from
 * api.getInstance().getLanguage(). The two insert paths, saveBrowse and insertBrowseList, call
 * trimDbCount first and then raise a row counter stored through SpHelper under "dbconut". Rows
 * inserted any other way are not counted. The isload field tracks upload state: queryUnloaded
 * returns rows whose isload is not 1, and markLoaded sets them to 1. Queries return rows newest
 * first by browseTime.
 */
package db;

import android.content.Context;
import android.text.TextUtils;

import utils.SpHelper;

import com.rennotix.autochesstools.model.mine.BrowserNewsModel;
import com.rennotix.autochesstools.model.mine.BrowserNewsModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import p7.api;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class BrowserNewsDb {
    /**
     * 查询浏览记录
     */
    public static List<BrowserNewsModel> queryBrowseNews(int resourceCode, int size,String type,String userId,String appId,String gameSerialNo){

        // The offset is resourceCode * size, so pages start at 0. For example, resourceCode 2 with
        // size 20 skips the 40 newest matching rows and returns rows 41 to 60.
        return SQLite.select()
                .from(BrowserNewsModel.class)
                .where(BrowserNewsModel_Table.userId.eq(userId))
                .and(BrowserNewsModel_Table.appid.eq(appId))
                .and(BrowserNewsModel_Table.gameSerialNo.eq(gameSerialNo))
                .and(BrowserNewsModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(BrowserNewsModel_Table.type.eq(type))
                .orderBy(BrowserNewsModel_Table.browseTime,false)
                .limit(size)
                .offset(resourceCode * size)
                .queryList();
    }

    /**
     * 更新浏览记录
     */
    public static void updateBrowse(BrowserNewsModel model,int isload){
        // browseTime is kept in whole seconds, so 5,250 ms becomes 5. saveBrowse passes in the row
        // that findByResource found, so the existing record is refreshed rather than duplicated.
        model.setBrowseTime(System.currentTimeMillis()/1000);
        model.setIsload(isload);
        model.update();
    }

    /**
     * 更新为标记已经上传
     */
    public static void markLoaded(List<BrowserNewsModel> models,String userId){
        // Rows stored with an empty user id, which queryUnloaded also returns, are given this user
        // id as they are flagged uploaded. updateAll then writes the whole list.
        for(BrowserNewsModel model:models){
            model.setUserId(userId);
            model.setIsload(1);
        }
        FlowManager.getModelAdapter(BrowserNewsModel.class).updateAll(models);
    }

    /**
     * 浏览总数达到5万条时删除最旧的一万条
     */
    public static void trimDbCount(Context context){
        int dbconut= (int) SpHelper.get(context,"dbconut",0);
        // This checks the stored counter, not a real row count. At 50,000 the counter drops to
        // 40,000 whether or not deleteOldest actually removed 10,000 rows.
        if(dbconut >= 50000){
            deleteOldest();
            SpHelper.put(context,"dbconut",dbconut - 10000);
        }
    }

    /**
     * 删除最旧的记录条数
     */
    public static void deleteOldest(){
        // Ascending browseTime puts the oldest rows first. There is no user, app or language
        // filter, so these are the oldest rows across the whole table.
        List<BrowserNewsModel>models=SQLite.select().from(BrowserNewsModel.class)
                .orderBy(BrowserNewsModel_Table.browseTime,true)
                .limit(10000)
                .queryList();
        FlowManager.getModelAdapter(BrowserNewsModel.class).deleteAll(models);
    }

    /**
     * 插入或更新浏览记录，已存在时采用更新方式，以Resource为更新依据
     */
    public static void saveBrowse(Context context,BrowserNewsModel model){
        try{
            //保存前要先检查是否已经保存过
            BrowserNewsModel news=findByResource(model);
            // A match counts only when its resourceCode is non-empty. The old row then gets a
            // fresh browseTime and the incoming isload, and the counter is unchanged.
            if(news != null && !TextUtils.isEmpty(news.getResourceCode())){
                updateBrowse(news,model.getIsload());
            }else{
                // Trimming runs before the insert, so the new row cannot be deleted. The counter
                // rises only after insert returns, so an insert that fails and is caught below
                // leaves it as it was.
                trimDbCount(context);
                FlowManager.getModelAdapter(BrowserNewsModel.class).insert(model);
                int dbconut= (int) SpHelper.get(context,"dbconut",0);
                SpHelper.put(context,"dbconut",dbconut+1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 插入浏览记录
     */
    public static void insertBrowseList(Context context, List<BrowserNewsModel> models){
        try{
            // Trimming runs once per batch, so a large list can push the counter past 50,000 until
            // the next save. Unlike saveBrowse, no existing-row check is made.
            trimDbCount(context);
            String userId= (String) SpHelper.get(context,"userId","");
            for(BrowserNewsModel model:models){
                // pic takes the first img entry, or "" when img is null or empty. Each row is
                // stamped with the package name, the current language, isload 1 and the stored
                // user id ("" when none is saved).
                if(model.getImg()!=null && model.getImg().length>0){
                    model.setPic(model.getImg()[0]);
                }else{
                    model.setPic("");
                }
                model.setAppid(context.getPackageName());
                model.setLanguage(api.getInstance().getLanguage());
                model.setIsload(1);
                model.setUserId(userId);
            }
            FlowManager.getModelAdapter(BrowserNewsModel.class).insertAll(models);
            int dbconut= (int) SpHelper.get(context,"dbconut",0);
            SpHelper.put(context,"dbconut",dbconut+models.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询是否已经插入过
     */
    public static BrowserNewsModel findByResource(BrowserNewsModel model){
        return SQLite.select()
                .from(BrowserNewsModel.class)
                .where(BrowserNewsModel_Table.resourceCode.eq(model.getResourceCode()))
                .and(BrowserNewsModel_Table.userId.eq(model.getUserId()))
                .and(BrowserNewsModel_Table.appid.eq(model.getAppid()))
                .and(BrowserNewsModel_Table.language.eq(model.getLanguage()))
                .querySingle();
    }

    /**
     *
     * @param userId 用户id
     * @return 查询浏览记录
     */
    public static List<BrowserNewsModel> queryByUser(String userId, String appId) {
        return SQLite.select().from(BrowserNewsModel.class)
                .where(BrowserNewsModel_Table.userId.eq(userId))
                .and(BrowserNewsModel_Table.appid.eq(appId))
                .and(BrowserNewsModel_Table.language.eq(api.getInstance().getLanguage()))
                .orderBy(BrowserNewsModel_Table.browseTime,false)
                .queryList();
    }

    /**
     * 查询未上传的数据
     */
    public static List<BrowserNewsModel> queryUnloaded(String userId,String appId){
        List<String>userIds=new ArrayList<>();
        userIds.add(userId);
        // Because "" is in the list, rows stored without a user id are returned too. At most the
        // 500 newest rows are fetched.
        userIds.add("");

        return SQLite.select()
                .from(BrowserNewsModel.class)
                .where(BrowserNewsModel_Table.isload.notEq(1))
                .and(BrowserNewsModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(BrowserNewsModel_Table.userId.in(userIds))
                .and(BrowserNewsModel_Table.appid.eq(appId))
                .orderBy(BrowserNewsModel_Table.browseTime,false)
                .limit(500)
                .queryList();
    }

}
