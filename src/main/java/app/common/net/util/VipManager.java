/*
 * Keeps a cached VIP status current. refresh returns early when the last query was under 8 hours
 * ago unless forced, and otherwise runs fetchVipStatus on a background thread. fetchVipStatus
 * queries the repository and logs the result as an analytics event. It posts an event when the
 * user is VIP and notify is set, then stores status, end time and query time in vip_status_sp
 * prefs, which refresh reads back.
 */
package app.common.net.util;

import bolts.Task;

import kotlin.Unit;

import app.analytics.event.EventLogger;
import app.cache.image.prefs.PrefsUtils;
import app.common.support.util.EventCenter;
import app.cache.store.AppContextHolder;

public final class VipManager {
    public static final VipManager INSTANCE = new VipManager();

    /**
     * Default-argument bridge: bit 1 of mask resets force to false; vipManager is dereferenced, so
     * it must not be null.
     */
    public static void fetchVipStatusDefault(VipManager vipManager, boolean force, int mask, Object marker) {
        if ((mask & 1) != 0) {
            force = false;
        }
        vipManager.refresh(force);
    }


    public static final Unit fetchVipStatus(boolean notify) {
        try {
            RightsAndInterests queryVipStatus = VipRepository.INSTANCE.queryVipStatus();
            // A null answer or any has value other than 1 is logged as a non-VIP user.
            if (queryVipStatus == null || queryVipStatus.getHas() != 1) {
                EventLogger.logEvent$default("VIPUser", null, null, null, null, null, null, null, "false", null, null, null, null, null, null, null, null, 130814, null);
            } else {
                EventLogger.logEvent$default("VIPUser", null, null, null, null, null, null, null, "true", null, null, null, null, null, null, null, null, 130814, null);
            }
            if (queryVipStatus != null && queryVipStatus.getHas() == 1 && notify) {
                EventCenter.post(new EventCenter.Album<>(6));
            }
            // The server's answer is kept where the VIP checks read it (VipChecker, app.ai.ui.VipManager).
            if (queryVipStatus != null) {
                PrefsUtils.putInt("vip_status_sp", AppContextHolder.getContext(), "key_vip_status", queryVipStatus.getHas());
                PrefsUtils.putLong("vip_status_sp", AppContextHolder.getContext(), "key_vip_end_time", queryVipStatus.getEndTime());
            }
            // This is written even when the answer was null, so an empty answer still delays the
            // next unforced refresh by 8 hours; an exception skips it, letting the next refresh
            // retry.
            PrefsUtils.putLong("vip_status_sp", AppContextHolder.getContext(), "key_last_cache_time", System.currentTimeMillis());
        } catch (Exception e) {
            // failures are ignored
        }
        return Unit.INSTANCE;
    }

    /** Whether the user is VIP, from the status kept in prefs (app.ui.account.VipChecker). */
    public static boolean isVip() {
        return app.ui.account.VipChecker.isVip();
    }

    public final void refresh(boolean force) {
        // unless forced, query at most once every 8 hours
        if (!force && System.currentTimeMillis() - PrefsUtils.getLong("vip_status_sp", AppContextHolder.getContext(), "key_last_cache_time", 0L) < 28800000) {
            return;
        }
        // force is passed as notify, so only forced refreshes post the VIP event.
        Task.callInBackground(() -> fetchVipStatus(force));
    }
}
