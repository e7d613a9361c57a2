package app.ui.account

import android.content.Context
import app.config.AppHolder

/**
 * Whether the user is VIP, from the status the app keeps in prefs "vip_status_sp" (the user centre
 * stores the server's answer there): flag 2 is permanent VIP, flag 1 is VIP until key_vip_end_time
 * (epoch ms), anything else is free. Without a stored status the user is not VIP.
 */
object VipChecker {
    @JvmStatic
    val isVip: Boolean
        get() {
            val context = AppHolder.getContext() ?: return false
            val prefs = context.getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE)
            val flag = prefs.getInt("key_vip_status", 0)
            return flag == 2 || (flag == 1 && prefs.getLong("key_vip_end_time", 0L) > System.currentTimeMillis())
        }

    /** The name the picture preview uses (as AccountManager) for isVip. */
    @JvmStatic
    fun isPaid(): Boolean = isVip
}
