/*
 * Stores and reads GameWeeklyModel rows that carry a gameId and a pvpId. Saves insert without
 * deleting anything first. Failures are caught and printed, and the single save also logs under
 * tag "TAG", so callers never see an exception. queryByPvpId returns every row for a pvpId, and
 * queryGameWeekly narrows that to one gameId.
 */
package db;

import android.util.Log;

import com.rennotix.autochesstools.model.record.round.GameWeeklyModel;
import com.rennotix.autochesstools.model.record.round.GameWeeklyModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class GameWeeklyDb {

    /**
     * 保存每场比赛
     */
    public static void saveGameWeekly(GameWeeklyModel gameWeeklyModel) {

        try {
            FlowManager.getModelAdapter(GameWeeklyModel.class).insert(gameWeeklyModel);
        } catch (Exception e) {
            Log.e("TAG", "数据存储异常");
            e.printStackTrace();
        }
    }

    /**
     * 保存多场比赛
     */
    public static void saveGameWeeklyList(List<GameWeeklyModel> weeklyModels) {
        try {
            FlowManager.getModelAdapter(GameWeeklyModel.class).insertAll(weeklyModels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询战争详情
     */
    public static List<GameWeeklyModel> queryByPvpId(String pvpId) {
        return SQLite.select().from(GameWeeklyModel.class)
                .where(GameWeeklyModel_Table.pvpId.eq(pvpId))
                .queryList();
    }

    /**
     * 查询战局单场阵容数据
     */
    public static GameWeeklyModel queryGameWeekly(String gameId, String pvpId) {
        // Returns null when no row has both this gameId and this pvpId.
        return SQLite.select().from(GameWeeklyModel.class)
                .where(GameWeeklyModel_Table.gameId.eq(gameId))
                .and(GameWeeklyModel_Table.pvpId.eq(pvpId))
                .querySingle();
    }
}
