/*
 * Holds one time window's hit count, the time of its last hit and a list of hit timestamps, and
 * turns lists of these records into one delimited string and back for storage. serialize and parse
 * are the two halves of that round trip. FrequencyTask parses the stored string, updates records
 * through the mutators, and serializes them back.
 */
package app.frequency.schedule;

import android.text.TextUtils;

import java.util.ArrayList;

public class FrequencyRecord {


    public int count;
    public long lastTime;
    public ArrayList<Long> timestamps = new ArrayList<Long>();

    // Format per record: "ts:ts:...;lastTime-count", records joined by "_"
    public static String serialize(ArrayList<FrequencyRecord> frequencyRecords) {

        // Example: timestamps [100, 200], lastTime 200 and count 2 give "100:200;200-2". An empty
        // list gives "", and a record with no timestamps starts with ";".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < frequencyRecords.size(); i++) {
            if (i != 0) {
                sb.append("_");//record
            }

            FrequencyRecord frequencyRecord = frequencyRecords.get(i);
            for (int j = 0; j < frequencyRecord.timestamps.size(); j++) {
                if (j != 0) {
                    sb.append(":");//ts
                }
                sb.append(frequencyRecord.timestamps.get(j));
            }
            sb.append(";");

            sb.append(frequencyRecord.lastTime);
            sb.append("-");
            sb.append(frequencyRecord.count);

        }
        return sb.toString();
    }

    public static ArrayList<FrequencyRecord> parse(String content) {
        ArrayList<FrequencyRecord> frequencyRecords = new ArrayList<FrequencyRecord>();
        if (TextUtils.isEmpty(content)) {
            return frequencyRecords;
        }

        String[] recordsArray = content.split("_");
        // Any parse exception ends the whole loop and returns only the records added so far.
        // "1;1-1_a;1-1" yields one record, because the second fails on "a" before it is added.
        try {
            for (String record : recordsArray) {
                FrequencyRecord frequencyRecord = new FrequencyRecord();
                // Splitting on "-" must give exactly two parts. A negative lastTime or count makes
                // more parts and leaves the record at its defaults: count 0, lastTime 0, no
                // timestamps.
                String[] sums = record.split("-");
                if (sums.length == 2) {
                    frequencyRecord.count = Integer.parseInt(sums[1]);
                    // Java's split drops trailing empty strings, so "5;" gives one part and the
                    // timestamps and lastTime stay unset.
                    String[] summary = sums[0].split(";");
                    if (summary.length == 2) {
                        frequencyRecord.lastTime = Long.parseLong(summary[1]);

                        String[] timestamps = summary[0].split(":");
                        for (String time : timestamps) {
                            frequencyRecord.timestamps.add(Long.parseLong(time));
                        }
                    }
                }
                // malformed entries are still kept as records
                frequencyRecords.add(frequencyRecord);
            }
        } catch (Exception e) {
        }
        return frequencyRecords;

    }

    /**
     * Returns the backing list itself, not a copy, so additions through it change this record.
     */
    public ArrayList<Long> getTimestamps() {
        return timestamps;
    }

    public void increment() {
        ++count;
    }

    public void addTimestamp(long ts) {
        timestamps.add(ts);
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }


    public int getCount() {
        return count;
    }

    public long getLastTime() {
        return lastTime;
    }

}
