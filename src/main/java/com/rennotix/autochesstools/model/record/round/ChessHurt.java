/*
 * Records the damage figures for one piece: total, physical and magical damage dealt, and total
 * damage suffered. Instances can be copied with clone. Two records compare equal when their ids
 * match in the thousands, not when their numbers match.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ChessHurt implements Cloneable {
    private int ChessId = 0;
    private long TotalDamage = 0;
    private long PhysicalDamage = 0;
    private long MagicalDamage = 0;
    private long TotalSuffer = 0;

    /**
     * Object.clone makes a field-by-field copy, and every field is a primitive, so changing the
     * copy never affects the original.
     */
    @NonNull
    public Object clone() {
        Object objTemp = null;
        try {
            objTemp = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return objTemp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (this == o) {
            return true;
        }

        // Integer division drops the last three digits. For example, ids 3001 and 3999 both give 3
        // and compare equal, while 2999 gives 2. The damage values are not compared at all.
        ChessHurt mo = (ChessHurt) o;
        return Objects.equals(ChessId / 1000, mo.getChessId() / 1000);
    }

    public int getChessId() {
        return ChessId;
    }

    public long getMagicalDamage() {
        return MagicalDamage;
    }

    public long getPhysicalDamage() {
        return PhysicalDamage;
    }

    public long getTotalDamage() {
        return TotalDamage;
    }

    public long getTotalSuffer() {
        return TotalSuffer;
    }

    public void setChessId(int chessId) {
        ChessId = chessId;
    }

    public void setMagicalDamage(long magicalDamage) {
        MagicalDamage = magicalDamage;
    }

    public void setPhysicalDamage(long physicalDamage) {
        PhysicalDamage = physicalDamage;
    }

    public void setTotalDamage(long totalDamage) {
        TotalDamage = totalDamage;
    }

    public void setTotalSuffer(long totalSuffer) {
        TotalSuffer = totalSuffer;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the id and the total damage are printed. The physical, magical and suffered values
        // are left out.
        return "ChessHurt{" +
               "ChessId=" + ChessId +
               ", TotalDamage=" + TotalDamage +
               '}';
    }
}
