package app.core.net.sync;

import android.content.SharedPreferences;

import java.util.List;

import common.ui.gallery.StringDecoder;

import app.cache.store.AppContextHolder;
import app.config4.PrefsNames;
import app.prefs.PrefsCache;
import app.core.net.payload.Payloads;

public class AdIdentifiers extends SyncWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public String getKey() {
        return PrefsNames.getName(AppContextHolder.getContext());
    }

    @Override
    public boolean isSyncEnabled() {
        return PrefsCache.getBoolean(StringDecoder.decode(""));
    }

    @Override
    public void runSync() {
        int retries = 6;
        while (retries > 0) {
            retries--;
            if (!isSyncEnabled()) {
                AccountException.getInstance().getProvider();
                List<String> refreshAll = Payloads.refreshAll();
                if (refreshAll == null || refreshAll.isEmpty()) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                } else {
                    PrefsCache.putLong(StringDecoder.decode(""), 1);
                    AccountException.getInstance().notifyNetwork(StringTable.NETWORK_EVENT);
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (str != null && str.equals(PrefsNames.KEY_SYNC)) {
            start();
        }
    }
}
