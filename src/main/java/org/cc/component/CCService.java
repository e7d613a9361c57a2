package org.cc.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import app.throttle.timed.gate.SdkCore;
import app.cache.store.AppContextHolder;

public final class CCService extends Service {

    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents with this exact action are handled. Any other start goes straight to the
        // superclass.
        if (intent != null && Intrinsics.areEqual("oQVKQLjemdQNaqAxIpAsNXHDJZP", intent.getAction())) {
            String[] stringArrayExtra = intent.getStringArrayExtra("c_e_d");
            if (stringArrayExtra != null) {
                // Passes a copy, so the handler does not share the intent's array.
                SdkCore.INSTANCE.handleEvents(Arrays.copyOf(stringArrayExtra, stringArrayExtra.length));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(byte marker) {
            this();
        }

        public static void start(Intent intent) {
            Context context = AppContextHolder.getContext();
            intent.setClass(context, CCService.class);
            try {
                // Any exception from startService, such as a refused background start, is
                // swallowed and the service does not run.
                context.startService(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
