/*
 * Counts scan events of type 4, grouping them into windows decided by StringOffsets.inSameWindow
 * and keeping the result in shared preferences. Each processEvent call reads the stored string and
 * parses it into FrequencyRecord objects. It updates every record whose lastTime falls in the same
 * window as now, or appends a new one. It then serializes the records and writes them back
 * together with a running total counter.
 */
package app.frequency.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;

import sdk.settings.RemoteConfig;

import app.data.cache.RefreshTask;
import app.collect.device.Collector;
import app.device.util.ScanType;
import app.device.util.StringOffsets;
import app.frequency.storage.SharedPrefs;

@SuppressLint("LongLogTag")
public class FrequencyTask extends RefreshTask {

    public FrequencyTask(Context context, Collector provider) {
        super(context, provider);
    }


    @Override
    public String getKey() {
        return null;
    }

    @Override
    public RemoteConfig.TimedSetting getTimedSetting() {
        return null;
    }

    @Override
    public int getPriority() {
        return 4;
    }

    @Override
    public int getRefreshInterval() {
        return 3;
    }

    @Override
    public void onEvent(ScanType event) {
        if (event.type == 4) {
            processEvent();
        }
    }

    public final void processEvent() {
        long now = System.currentTimeMillis();
        Context context = getContext();
        String oldRecords = SharedPrefs.readString(context, "s_u_l_t");
        ArrayList<FrequencyRecord> records = FrequencyRecord.parse(oldRecords);

        boolean newWindow = true;
        // Both Calendar instances are created once, before the loop, and passed into every
        // inSameWindow call.
        Calendar today = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        for (FrequencyRecord frequencyRecord : records) {
            if (StringOffsets.inSameWindow(today, last, frequencyRecord.getLastTime(), now)) {
                // Timestamps stop at 10 per record while count keeps rising, so count can exceed
                // the list size.
                if (frequencyRecord.getTimestamps().size() < 10) {
                    frequencyRecord.addTimestamp(now);
                }
                frequencyRecord.increment();
                frequencyRecord.setLastTime(now);
                newWindow = false;
            }
        }

        // Only when no stored record matched does a new one start, with count 1 and one timestamp.
        // Records are never removed here, so the list grows by one per new window.
        if (newWindow) {
            FrequencyRecord frequencyRecord = new FrequencyRecord();
            frequencyRecord.addTimestamp(now);
            frequencyRecord.increment();
            frequencyRecord.setLastTime(now);
            records.add(frequencyRecord);
        }
        String result = FrequencyRecord.serialize(records);

        Bundle bundle = new Bundle();
        bundle.putString("s_u_l_t", result);
        // Both keys go in one bundle, so the record string and the total call count are saved in a
        // single apply.
        bundle.putInt("s_u_l_c", SharedPrefs.readInt(context, "s_u_l_c") + 1);
        SharedPrefs.writeBundle(context, bundle);
    }

}
