/*
 * Holds a labelled time span with a level; the constructor derives duration from the two times and
 * passes start, end and duration to TimeUtils.recordTime in that order.
 */
package app.wallpaper.session;

import android.content.Context;

import java.io.Serializable;

import app.wallpaper.util.misc.TimeUtils;

public class SessionRecord implements Serializable {
    public String label;

    public int level = 0;


    public long startTime;
    public long endTime;
    public long duration;


    public SessionRecord(Context context, String label, int level, long startTime, long endTime) {
        this.label = label;
        this.level = level;
        this.startTime = startTime;
        this.endTime = endTime;
        // Start 1000 and end 4000 give 3000.
        duration = endTime - startTime;
        TimeUtils.recordTime(context, startTime);
        TimeUtils.recordTime(context, endTime);
        TimeUtils.recordTime(context, duration);

    }

    @Override
    public String toString() {
        return super.toString();
    }
}
