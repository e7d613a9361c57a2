package app.download3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.cache.store.AppContextHolder;
import app.config4.PercentageGate;

import static app.ui.gallery.Decryptor.decode;

public class EventLogger {
    public static void reportTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString(decode(""), decode(""));
        b.putString(decode(""), tag);
        AppContextHolder.postEvent(decode(""), 67247477, b);
    }

    // Checks whether the id is in the stored id list.
    public static boolean isIdListed(Context ctx, long id) {
        String idStr = StringDecoder.getString(ctx, decode(""), "");
        List<Long> idList = new ArrayList<>();
        if (!TextUtils.isEmpty(idStr)) {
            String[] ids = idStr.split(decode(""));
            if (ids != null) {
                for (int i = 0; i < ids.length; i++) {
                    if (!TextUtils.isEmpty(ids[i])) {
                        idList.add(Long.parseLong(ids[i]));
                    }
                }
            }
        }
        return idList.contains(id);
    }

    public static void reportEvent(Context context, long id, int status, String type, String msg, String subject, long startTime, long endTime, int sub) {
        Bundle b = new Bundle();
        b.putString(decode(""), String.valueOf(id));
        b.putString(decode(""), String.valueOf(status));
        b.putString(decode(""), decode(""));
        b.putString(decode(""), type);
        b.putString(decode(""), msg);
        b.putString(decode(""), subject);
        b.putLong(decode(""), startTime);
        if (status != 200) {
            b.putLong(decode(""), endTime);
        }
        String environment = decode("");
        if (sub == 1) {
            environment = decode("");
        }
        b.putString(decode(""), environment);
        sendBundle(context, b);
        updateIdList(context, id, false);
    }

    // Adds the id to, or removes it from, the stored id list.
    public static void updateIdList(Context ctx, long id, boolean operate) {
        String str = "";
        String idStr = StringDecoder.getString(ctx, decode(""), str);
        List<Long> idList = new ArrayList<>();
        if (!TextUtils.isEmpty(idStr)) {
            String[] ids = idStr.split(decode(""));
            if (ids != null) {
                for (int i = 0; i < ids.length; i++) {
                    if (!TextUtils.isEmpty(ids[i])) {
                        idList.add(Long.parseLong(ids[i]));
                    }
                }
            }
        }
        if (operate) {
            idList.add(id);
        } else {
            idList.remove(id);
        }
        for (int i2 = 0; i2 < idList.size(); i2++) {
            str = str + idList.get(i2) + decode("");
        }
        StringDecoder.putString(ctx, decode(""), str);
    }

    public static void reportNotice(Context context, long id, String msg, String type, String subject, int sub, long startTime) {
        Bundle b = new Bundle();
        b.putString(decode(""), String.valueOf(id));
        b.putString(decode(""), decode(""));
        b.putString(decode(""), msg);
        b.putString(decode(""), type);
        b.putString(decode(""), subject);
        b.putLong(decode(""), startTime);
        String environment = decode("");
        if (sub == 1) {
            environment = decode("");
        }
        b.putString(decode(""), environment);
        sendBundle(context, b);
        updateIdList(context, id, true);
    }

    public static void reportSummary(Context context, long id, String msg, String subject, long startTime, int sub) {
        Bundle b = new Bundle();
        b.putString(decode(""), String.valueOf(id));
        b.putString(decode(""), decode(""));
        b.putString(decode(""), msg);
        b.putString(decode(""), subject);
        b.putLong(decode(""), startTime);
        String environment = decode("");
        if (sub == 1) {
            environment = decode("");
        }
        b.putString(decode(""), environment);
        sendBundle(context, b);
    }

    public static void reportMetricsIfListed(Context context, long id, String type, long startTime, long endTime, double throughput, int status, int sub, String errorInfo, String subject, int parentTraceId) {
        if (!isIdListed(context, id)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString(decode(""), String.valueOf(id));
        b.putString(decode(""), decode(""));
        b.putString(decode(""), type);
        b.putLong(decode(""), startTime);
        b.putLong(decode(""), endTime);
        b.putString(decode(""), String.valueOf(sub));
        b.putDouble(decode(""), throughput);
        b.putInt(decode(""), status);
        b.putString(decode(""), errorInfo);
        b.putString(decode(""), subject);
        String environment = decode("");
        if (parentTraceId == 1) {
            environment = decode("");
        }
        b.putString(decode(""), environment);
        sendBundle(context, b);
        updateIdList(context, id, false);
    }

    public static void reportDetail(Context context, long id, String message, String errorInfo) {
        Bundle b = new Bundle();
        b.putString(decode(""), String.valueOf(id));
        b.putString(decode(""), decode(""));
        b.putString(decode(""), message);
        b.putString(decode(""), errorInfo);
        sendBundle(context, b);
    }

    public static void reportAlert(Context context, long id, String message, String subject) {
        Bundle b = new Bundle();
        b.putString(decode(""), String.valueOf(id));
        b.putString(decode(""), decode(""));
        b.putString(decode(""), message);
        b.putString(decode(""), subject);
        sendBundle(context, b);
    }

    public static void sendBundle(Context ctx, Bundle b) {
        if (ctx == null) {
            return;
        }
        if (PercentageGate.allows(ctx, Settings2.getReportPercentage(ctx))) {
            AppContextHolder.postEvent(decode(""), 67240821, b);
        }
    }

    public static void reportMetrics(Context context, long id, String type, long startTime, long endTime, double throughput, int status, int sub, String actionType, String subject) {
        Bundle b = new Bundle();
        b.putString(decode(""), String.valueOf(id));
        b.putString(decode(""), decode(""));
        b.putString(decode(""), type);
        b.putLong(decode(""), startTime);
        b.putLong(decode(""), endTime);
        b.putDouble(decode(""), throughput);
        b.putInt(decode(""), status);
        b.putString(decode(""), actionType);
        b.putString(decode(""), subject);
        String environment = decode("");
        if (sub == 1) {
            environment = decode("");
        }
        b.putString(decode(""), environment);
        sendBundle(context, b);
        updateIdList(context, id, false);
    }

    public static void reportFailure(Context context, long id, int status, String message, String subject) {
        Bundle b = new Bundle();
        b.putString(decode(""), String.valueOf(id));
        b.putString(decode(""), decode(""));
        b.putString(decode(""), String.valueOf(status));
        b.putString(decode(""), message);
        b.putString(decode(""), subject);
        sendBundle(context, b);
        updateIdList(context, id, false);
    }
}
