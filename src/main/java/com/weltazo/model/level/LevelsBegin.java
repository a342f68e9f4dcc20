/*
 * Level-start event; it adds no fields to LevelEvent and only fixes the name and label.
 */
package com.weltazo.model.level;

/**
 * Data of the levelsBegin event (关卡开始), sent as JSON through its getters.
 */
public class LevelsBegin extends LevelEvent {
    public LevelsBegin(String accountId, String level, long ts) {
        super("levelsBegin", "关卡开始", accountId, level, ts);
    }
}
