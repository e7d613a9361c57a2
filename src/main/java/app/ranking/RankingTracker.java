package app.ranking;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.callback.Album.app.ListFinder;
import app.callback.Album.ranking.model.LevelConfig;
import app.callback.Album.ranking.model.RangeConfigLoader;
import app.callback.Album.ranking.model.SampleRecord;
import app.callback.Album.ranking.model.SampleRecordList;
import app.core.Album.AppContextHolder;
import app.prefs.remote.PrefsStore;
import common.Album.callback.Decryptor;

public final class RankingTracker {

    public static final Object LOCK;

    static {
        Decryptor.decode("");
        LOCK = new Object();
    }

    @Nullable
    public volatile Map<String, List<Range<Double>>> rangeMap;

    public static final class InstanceHolder {
        public static final RankingTracker INSTANCE = new RankingTracker();

        public static RankingTracker getInstance() {
            return INSTANCE;
        }
    }

    public static RankingTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    @AnyThread
    public void loadRanges() {
        synchronized (LOCK) {
            if (rangeMap == null) {
                Optional<?> result = RangeConfigLoader.load();
                this.rangeMap = (Map<String, List<Range<Double>>>) result.orNull();
            }
        }
    }

    @NonNull
    public Optional<LevelConfig> computeLevel(
            @NonNull final Map<String, List<Range<Double>>> rangeMap,
            @NonNull final String larva,
            final double value
    ) {
        List<Range<Double>> ranges = rangeMap.get(larva);
        if (ranges == null) {
            return Optional.absent();
        }
        int index = Iterables.indexOf(ranges, r -> r.contains(value));
        Preconditions.checkState(index != -1);
        int level = ranges.size() - index;
        int percentage = (int) Math.floor(1F * level / ranges.size() * 100);
        return Optional.of(new LevelConfig(ranges.size(), level, percentage));
    }

    public int getEnabledCount() {
        Optional<SampleRecordList> result = ScoreEntry.loadTracker();
        if (result.isPresent()) {
            SampleRecordList trackers = result.get();
            boolean found = false;
            SampleRecord enabled = null;
            for (SampleRecord item : trackers) {
                if (item.isEnabled()) {
                    if (!found) {
                        found = true;
                        enabled = item;
                    } else {
                        throw new IllegalArgumentException(
                                Decryptor.decode("")
                        );
                    }
                }
            }
            return found ? enabled.getCount() : 0;
        }
        return 0;
    }

    public void recordScore(@NonNull final String larva, final double scoreValue) {
        loadRanges();
        Map<String, List<Range<Double>>> rangeMap;
        synchronized (LOCK) {
            rangeMap = this.rangeMap;
        }
        if (rangeMap == null || rangeMap.isEmpty()) {
            return;
        }
        Optional<LevelConfig> levelOpt = computeLevel(rangeMap, larva, scoreValue);
        if (!levelOpt.isPresent()) {
            return;
        }
        LevelConfig config = levelOpt.get();
        Optional<SampleRecordList> result = ScoreEntry.loadTracker();
        if (!result.isPresent()) {
            ScoreEntry.saveRecord(config.create(true, scoreValue, larva));
            return;
        }
        SampleRecordList historyLevels = result.get();
        int windowSize = RangeConfigLoader.getWindowSize();
        if (windowSize == 1) {
            ScoreEntry.saveRecord(config.create(true, scoreValue, larva));
            return;
        }
        SampleRecord enabledItem = ListFinder.find(historyLevels, SampleRecord::isEnabled);
        int enabledIndex = historyLevels.indexOf(enabledItem);
        if (enabledIndex == historyLevels.size() - 1) {
            ScoreEntry.saveRecord(config.create(false, scoreValue, larva));
            return;
        }
        List<SampleRecord> unselectedItems = historyLevels.subList(enabledIndex + 1, historyLevels.size());
        Preconditions.checkState(unselectedItems.size() >= 1);
        int oldestCount = windowSize - 1;
        if (unselectedItems.size() < oldestCount) {
            ScoreEntry.saveRecord(config.create(false, scoreValue, larva));
            return;
        }
        // move window
        unselectedItems = unselectedItems.subList(unselectedItems.size() - oldestCount, unselectedItems.size());
        Preconditions.checkState(unselectedItems.size() + 1 == windowSize);
        List<SampleRecord> windowItems = Lists.newArrayListWithCapacity(windowSize);
        windowItems.addAll(unselectedItems);
        windowItems.add(config.create(false, scoreValue, larva));
        if (Iterables.all(windowItems, r -> r.getCount() > enabledItem.getCount())) {
            SampleRecord minItem = Ordering.from((Comparator<SampleRecord>) (o1, o2) -> o1.getCount().compareTo(o2.getCount()))
                    .min(windowItems);
            minItem = minItem.clone();
            minItem.setEnabled(true);
            ScoreEntry.saveRecord(minItem);
        } else {
            if (Iterables.all(windowItems, r -> r.getCount() < enabledItem.getCount())) {
                SampleRecord maxItem = Ordering.from((Comparator<SampleRecord>) (o1, o2) -> o1.getCount().compareTo(o2.getCount()))
                        .max(windowItems);
                maxItem = maxItem.clone();
                maxItem.setEnabled(true);
                ScoreEntry.saveRecord(maxItem);
            } else {
                ScoreEntry.saveRecord(config.create(false, scoreValue, larva));
            }
        }
    }

    public static class ScoreEntry {

        public static final String PREFS_NAME = Decryptor.decode("");
        public static final String HISTORY_KEY = Decryptor.decode("");

        @NonNull
        public static Optional<String> readPref(@NonNull String key) {
            String val = PrefsStore.getString(AppContextHolder.getApplication(), PREFS_NAME, key, null);
            if (Strings.isNullOrEmpty(val)) {
                return Optional.absent();
            }
            return Optional.of(val);
        }

        public static void writePref(@NonNull String key, @Nullable String val) {
            PrefsStore.putString(AppContextHolder.getApplication(), PREFS_NAME, key, val);
        }

        public static void clearHistory(@NonNull String key) {
            PrefsStore.remove(AppContextHolder.getApplication(), PREFS_NAME, key);
        }

        @NonNull
        public static Optional<SampleRecordList> loadTracker() {
            Optional<String> json = readPref(HISTORY_KEY);
            if (json.isPresent()) {
                Optional<SampleRecordList> result = SampleRecordList.fromJson(json.get());
                if (!result.isPresent()) {
                    clearHistory(HISTORY_KEY);
                }
                return result;
            }
            return Optional.absent();
        }

        public static void saveRecord(@NonNull SampleRecord tracker) {
            Optional<SampleRecordList> result = loadTracker();
            SampleRecordList trackers = result.isPresent() ? result.get() : new SampleRecordList();
            if (tracker.isEnabled() && !trackers.isEmpty()) {
                trackers.clear();
            }
            trackers.add(tracker);
            Optional<String> json = trackers.toJson();
            if (json.isPresent()) {
                writePref(HISTORY_KEY, json.get());
            }
        }

    }

}
