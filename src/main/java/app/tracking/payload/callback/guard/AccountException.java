package app.tracking.payload.callback.guard;

import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

import app.retry.PoolKey;

public final class AccountException
        extends PoolKey {

    public AccountException(String errorCode, String message, String detail, String localizedMessage, long loginTimeRemaining, Long refreshAt) {
        super(errorCode, message, detail, localizedMessage, loginTimeRemaining, refreshAt);
        Intrinsics.checkNotNullParameter(errorCode, Decryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(detail, Decryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(localizedMessage, Decryptor.decrypt(""));
    }
}
