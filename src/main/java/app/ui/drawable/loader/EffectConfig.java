/*
 * Reads effect settings as strings from "hulk_b_e_c.prop" through AppContextHolder. Type 1 selects
 * one key set, and every other type shares the second.
 */
package app.ui.drawable.loader;

import android.text.TextUtils;

import app.cache.store.AppContextHolder;

public class EffectConfig {

    public static String[] getPids(int type) {
        String pid = AppContextHolder.getString(
                "hulk_b_e_c.prop",
                type == 1 ? "i_e_e_pid" : "n_e_e_pid", "");
        // A missing or empty value yields null rather than an empty array; otherwise the value is
        // split on ';'.
        if (!TextUtils.isEmpty(pid)) {
            return pid.split(";");
        }
        return null;
    }


    public static int getKey(int type) {
        String k = AppContextHolder.getString(
                "hulk_b_e_c.prop",
                type == 1 ? "i_e_i_k" : "n_e_i_k", "0");
        // An unparseable value falls back to 0.
        int key = 0;
        try {
            key = Integer.parseInt(k);
        } catch (NumberFormatException e) {
        }
        // type 为 0 时，大于 2 的值按 0 处理
        return type != 0 || key <= 2 ? key : 0;
    }



    /** getKey and getPids under the names the effect button calls. */
    public static int getType(int type) {
        return getKey(type);
    }

    public static String[] getItems(int type) {
        return getPids(type);
    }
}
