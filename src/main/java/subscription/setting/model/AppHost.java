package subscription.setting.model;

/**
 * The live wallpaper's settings, stored as JSON under "subscribeSettingKey": the change interval
 * (ms), the order (1 in turn, 2 at random) and whether the wallpapers change at all.
 */
public final class AppHost {
    private long updateTime;
    private long updateOrder;
    private boolean switchOn;

    public AppHost(long updateTime, long updateOrder, boolean switchOn) {
        this.updateTime = updateTime;
        this.updateOrder = updateOrder;
        this.switchOn = switchOn;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateOrder() {
        return updateOrder;
    }

    public void setUpdateOrder(long updateOrder) {
        this.updateOrder = updateOrder;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
