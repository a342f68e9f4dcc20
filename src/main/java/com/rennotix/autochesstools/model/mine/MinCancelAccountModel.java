/*
 * Holds two int values, hasOrder and isApplySuccess, behind plain accessors. The code gives
 * neither value a range or a meaning.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class MinCancelAccountModel implements Serializable {
    private int hasOrder;
    private int isApplySuccess;

    public int getHasOrder() {
        return hasOrder;
    }

    public int getIsApplySuccess() {
        return isApplySuccess;
    }

    public void setHasOrder(int hasOrder) {
        this.hasOrder = hasOrder;
    }

    public void setIsApplySuccess(int isApplySuccess) {
        this.isApplySuccess = isApplySuccess;
    }
}
