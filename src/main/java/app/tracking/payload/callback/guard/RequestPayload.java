/*
 * A typed PoolKey used by BaseAction. It forwards all six constructor arguments to PoolKey and
 * rejects null for errorCode, detail and localizedMessage, while message and refreshAt may be
 * null.
 */
package app.tracking.payload.callback.guard;

import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

import app.retry.PoolKey;

public final class RequestPayload
        extends PoolKey {

    public RequestPayload(String errorCode, String message, String detail, String localizedMessage, long loginTimeRemaining, Long refreshAt) {
        super(errorCode, message, detail, localizedMessage, loginTimeRemaining, refreshAt);
        // The checks run after super, so PoolKey is already built when a null is caught.
        Intrinsics.checkNotNullParameter(errorCode, Decryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(detail, Decryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(localizedMessage, Decryptor.decrypt(""));
    }

    /** The ad unit to load: the third argument (Album.create's unitId). */
    public String getCodeId() {
        return getFormat();
    }
}
