/*
 * Level-fail event that adds a reason string; the inherited checkParams ignores it, so a null
 * reason still passes validation.
 */
package com.weltazo.model.level;

/**
 * Data of the levelsFail event (关卡失败): a level event with the reason, sent as JSON through its getters.
 */
public class LevelsFailModel extends LevelEvent {
    private final String reason;

    public LevelsFailModel(String accountId, String level, String reason, long ts) {
        super("levelsFail", "关卡失败", accountId, level, ts);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
