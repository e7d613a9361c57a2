package account.holder;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicReference;

import org.n.account.parts.api.AccountPartApi;

import app.ui.gallery.StringDecoder;

public class AccountPartHolder {
    public static final AtomicReference<AccountPartApi> instance = new AtomicReference<>();

    @AnyThread
    public static void install(AccountPartApi instance) {
        if (!AccountPartHolder.instance.compareAndSet(null, instance)) {
            throw new AssertionError(StringDecoder.decode("KARQIU0VHVA2CA=="));
        }
    }
}
