package app.data.core.storage;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;

import app.ui.gallery.Decryptor;

import app.config.keys.AssetReader;
import app.data.core.platform.AdPlatform;

public final class Album {
    public static final String KEY;

    static {
        // The decrypted result of this call is not kept.
        Decryptor.decrypt("KR9VPkMyHks0GQQNQAAfDTpLOhsIDlwn");
        KEY = Decryptor.decrypt("CS10E1xWAA==");
    }

    /** Returns the stored id, falling back to the platform's ad id when none is stored. */
    @SuppressLint("LongLogTag")
    public static @NonNull String getId() {
        String stored = AssetReader.getString(KEY, null);
        String adId = AdPlatform.getInstance().getAdId();
        // An empty stored value counts as absent, so the ad id is returned in that case too.
        return Strings.isNullOrEmpty(stored) ? adId : stored;
    }
}
