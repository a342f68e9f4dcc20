/*
 * Level-complete event; it adds nothing to LevelEvent beyond the fixed name and log label.
 */
package com.weltazo.model.level;

/**
 * Data of the levelsComplete event (关卡完成), sent as JSON through its getters.
 */
public class LevelsCompleteModel extends LevelEvent {
    public LevelsCompleteModel(String accountId, String level, long ts) {
        super("levelsComplete", "关卡完成", accountId, level, ts);
    }
}
