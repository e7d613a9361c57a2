/*
 * Receives page, event and state callbacks from the AssetReader hooks; page names are forwarded to
 * VipManager for tracking and state changes are ignored.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

import app.ai.ui.VipManager;
import app.cache.store.AppContextHolder;
import app.config.keys.AssetReader;
import device.identifier.StateListener;

public class AdPlatform implements
        AssetReader.IAdPlatform, AssetReader.IAlbum, StateListener {

    @Override
    public void onPage(String page) {
        if(page == null) return;
        VipManager.INSTANCE.track(page);
    }

    @Override
    public void onEvent(String action, Map<String, String> extras) {
        // Missing or empty extras end the call at once; each entry's check sits in its own try, so
        // an exception, such as from a null action, skips only that entry.
        if(extras == null || extras.isEmpty())return;
        for(Map.Entry<String, String> entry : extras.entrySet()) {
            try {
                if(AppContextHolder.isOfficialBuild() && action.equalsIgnoreCase("main") && !TextUtils.isEmpty(entry.getKey()) && TextUtils.equals(entry.getKey(), "ZGpEn2H")) {

                }
            }catch(Exception ignored) {
            }
        }
    }

    @Override
    public void onStateChanged(boolean state) {}
}
