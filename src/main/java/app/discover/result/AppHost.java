/*
 * Mutable holder of an update time, an update order and a switch flag, compared by value, with
 * equals and hashCode both using all three fields.
 */
package app.discover.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppHost {

    public long updateTime;
    public long updateOrder;
    public boolean switchState;

    public AppHost(long updateTime, long updateOrder, boolean switchState) {
        this.updateTime = updateTime;
        this.updateOrder = updateOrder;
        this.switchState = switchState;
    }

    public final long getUpdateOrder() {
        return updateOrder;
    }


    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setSwitchState(boolean switchState) {
        this.switchState = switchState;
    }


    public final void setUpdateOrder(long updateOrder) {
        this.updateOrder = updateOrder;
    }


    public final long getUpdateTime() {
        return updateTime;
    }


    public final boolean isSwitchState() {
        return switchState;
    }


    @NonNull
    @Override
    public String toString() {
        return "SubscribeSettingSP(updateTime=" + updateTime + ", updateOrder=" + updateOrder + ", switchState=" + switchState + ")";
    }

    /**
     * Every field has a setter, so changing one after the object is stored in a hash set or used
     * as a map key leaves it filed under its old hash.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (!(object instanceof AppHost)) return false;
        AppHost tmp = (AppHost) object;
        if (updateTime != tmp.updateTime) return false;
        if (updateOrder != tmp.updateOrder) return false;
        if (switchState != tmp.switchState) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined with the usual 31 multiplier; for time 1, order 2 and switch true
        // the result goes 1, then 31*1+2 = 33, then 31*33+1 = 1024.
        int result = Long.hashCode(updateTime);
        result = 31 * result + Long.hashCode(updateOrder);
        result = 31 * result + (switchState ? 1 : 0);
        return result;
    }

}
