package app.common.net.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

import kotlin.io.CloseableKt;
import app.cache.store.AppContextHolder;

public final class CalendarHelper {
    public static final CalendarHelper INSTANCE = new CalendarHelper();

    // Returns the id of the first calendar on the device, or -1 if none can be read.
    public final int queryCalendarId() {
        try {
			ContentResolver resolver = AppContextHolder.getApplication().getContentResolver();
			Uri uri = CalendarContract.Calendars.CONTENT_URI;
			// No projection or selection, so every calendar is returned. "First" is whatever row
			// the provider lists first.
			Cursor cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				try {
					// An empty cursor falls through to -1.
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						int idx = cursor.getColumnIndex("_id");
						return cursor.getInt(idx);
					}

				} finally {
					// Runs on every path, including the return above.
					CloseableKt.closeFinally(cursor, null);
				}
			}
		} catch (Exception e) {
            // Any failure, such as a SecurityException without calendar permission, also yields
            // -1.
            return -1;
        }
        return -1;
    }

    // Inserts an event into the first calendar, with a reminder at its start time.
    public final boolean addEvent( Activity activity,  String tag,  String startTime,  String endTime,  String title,  String desc) {
        int calendarId = queryCalendarId();
        // A negative id means no calendar was found; nothing is inserted.
        if (calendarId < 0) {
            return false;
        } else {
            ContentValues event = new ContentValues();
            event.put("dtstart", startTime);
            event.put("dtend", endTime);
            event.put("hasAlarm", 1);
            event.put("title", title);
            event.put("description", desc);
            event.put("calendar_id", calendarId);
            // The event uses the device's current default time zone.
            event.put("eventTimezone", TimeZone.getDefault().getID());
            try {
                Uri eventUri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
                // A null uri skips the reminder but still returns true. true only means no
                // exception was thrown.
                if (eventUri != null) {
					ContentValues reminder = new ContentValues();
					long insertId = ContentUris.parseId(eventUri);
					reminder.put("event_id", insertId);
					// 0 minutes fires the reminder at the start time. Method 1 matches
					// Reminders.METHOD_ALERT.
					reminder.put("minutes", 0);
					reminder.put("method", 1);
					activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);

				}

            } catch (Exception e) {
                return false;
            }

            return true;
        }
    }

    /** The name the web screen uses for INSTANCE. */
    public static final CalendarHelper instance = INSTANCE;

    /** The payment the web screen started and waits for: its order, or null. */
    public String pendingOrderId;
    public int payState = -1;

    /**
     * The state of the payment the web screen started, -1 when none is pending. No payment channel
     * answers in this build, so a payment never becomes pending and nothing is paid.
     */
    public final int getPayState() {
        return payState;
    }

    /** Starts paying for an order: kept as the pending order; no channel takes it, so it stays unpaid. */
    public final void pay(android.app.Activity activity, String orderId, String productId, String payMethod,
                          String goodsDesc, String extraData) {
        pendingOrderId = orderId;
    }
}
