/*
 * Builds a settings screen for changing topic wallpapers: a switch turns them on or off, and an
 * expandable list offers an update interval (group 0) and an update order (group 1). All settings
 * live as one JSON object under the cache key subscribeSettingKey. Each change reads that object,
 * edits a field, writes it back and then posts a WallpaperConfigChangeEvent. The option groups are
 * one static list that the adapter and the companion both mutate, so selection flags and subtitles
 * they set show up in the list. Switching on when the live wallpaper is not yet set first starts
 * applyLiveWallpaper, then waits for an EventHelper event or onResume to settle the switch.
 */
package lorvivan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import subscription.setting.model.AppHost;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.base.util.cache.AdIdentifiers;
import app.data.local.cache.CacheEntry;
import app.analytics.event.EventLogger;
import app.ai.config.SubscribeSettingConfig;
import app.ai.bean.ExpandableItem;
import app.ai.bean.Photo;
import app.ui.toolbar.BaseToolbarActivity;
import app.live.wallpaper.WallpaperHelper;
import app.wallpaper.event.EventHelper;
import app.wallpaper.event.WallpaperConfigChangeEvent;

public final class TopicsSettingsActivity extends BaseToolbarActivity {
    /**
     * Shared helper instance behind the static field, so refresh and other callers can use
     * turnOff, startActivity, initSettings and applySelection without an activity instance.
     */
    public static final Companion companion = new Companion(null);

    /** A picture set as the wallpaper (WallpaperSetter) takes the topics' changing wallpapers' place: their switch goes off. */
    public static void refresh() {
        companion.turnOff();
    }
    /**
     * Loaded once at class initialization and never replaced; the adapter's groups field is this
     * same list, so selected flags and subtitles set on it persist across openings of the screen
     * while the process lives.
     */
    public static final ArrayList<Photo> topicGroups = SubscribeSettingConfig.Companion.getInstance().getItems();

    public TopicsAdapter adapter;
    /**
     * Assigned in initViews; each access below checks it for null, so use before initViews throws
     * instead of failing later.
     */
    public SwitchCompat switchView;
    /**
     * Set once the user switches on without a live wallpaper and applyLiveWallpaper has been
     * started; onResume reads it to undo the switch if the user returns without the wallpaper
     * being set.
     */
    public boolean wallpaperPending;

    public TopicsSettingsActivity() {
        new LinkedHashMap<>();
    }

    public static final ArrayList<Photo> getTopicGroups() {
        return topicGroups;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; onGrantWallpaperService only receives events
        // between the two calls.
        EventBus.getDefault().register(this);
        initViews();
        EventLogger.logPageShow("TopicsSettings", "TopicsPage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the switch view; the event's contents are not
     * read. It marks the switch checked with the on track, then turnOn saves switchOn true,
     * reloads the selection and posts the config event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGrantWallpaperService(EventHelper event) {
        try {
            SwitchCompat switchCompat = this.switchView;
            if (switchCompat == null) {
                // Intrinsics.throwUninitializedPropertyAccessException always throws, so the throw
                // null after it is never reached; the same guard precedes each field access in
                // this class.
                Intrinsics.throwUninitializedPropertyAccessException("switchView");
                throw null;
            }
            switchCompat.setChecked(true);
            SwitchCompat trackSwitch = this.switchView;
            if (trackSwitch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchView");
                throw null;
            }
            trackSwitch.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.live_switch_track_on));
            turnOn();
        } catch (Throwable e) {
            // Any failure while switching on is ignored
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user turns the switch on, applyLiveWallpaper is started, and the user comes
        // back without the live wallpaper being set; the switch returns to unchecked with the off
        // track. Nothing is written to storage here.
        if (wallpaperPending && !WallpaperHelper.INSTANCE.isLiveWallpaperSet()) {
            wallpaperPending = false;
            switchView.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.live_switch_track_off));
            switchView.setChecked(false);
        }
    }

    public final void initViews() {
        this.switchView = (SwitchCompat) findViewById(R.id.paper_switch);
        // The adapter is built before the stored settings are read: its constructor calls
        // loadSelection, which stores defaults when the cached string parses to null, so the read
        // on the next line then finds an object.
        this.adapter = new TopicsAdapter();
        AppHost appHost = (AppHost) AdIdentifiers.getGson().fromJson(CacheEntry.getInstance().getString("subscribeSettingKey"), AppHost.class);
        // If the cached value still parses to null, the switch keeps its layout state and track.
        if (appHost != null) {
            SwitchCompat switchCompat = this.switchView;
            if (switchCompat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchView");
                throw null;
            }
            switchCompat.setChecked(appHost.isSwitchOn());
            SwitchCompat checkedSwitch = this.switchView;
            if (checkedSwitch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchView");
                throw null;
            } else if (checkedSwitch.isChecked()) {
                SwitchCompat onSwitch = this.switchView;
                if (onSwitch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchView");
                    throw null;
                }
                onSwitch.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.live_switch_track_on));
            } else {
                SwitchCompat offSwitch = this.switchView;
                if (offSwitch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchView");
                    throw null;
                }
                offSwitch.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.live_switch_track_off));
            }
        }
        CompoundButton compoundButton = this.switchView;
        if (compoundButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchView");
            throw null;
        }
        // The check-change listener does nothing; switch handling goes through the click listener,
        // so the setChecked calls in initViews, onResume and onGrantWallpaperService cause no side
        // effects.
        compoundButton.setOnCheckedChangeListener(TopicsSettingsActivity::onCheckedChanged);
        SwitchCompat clickSwitch = this.switchView;
        if (clickSwitch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchView");
            throw null;
        }
        clickSwitch.setOnClickListener(v -> onSwitchClick(this, v));
        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.list_view);
        TopicsAdapter topicsAdapter = this.adapter;
        if (topicsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        expandableListView.setAdapter(topicsAdapter);
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> handleChildClick(this, parent, v, groupPosition, childPosition, id));
    }

    /**
     * Expects stored settings to exist, since the parsed object is used directly. Saves switchOn
     * true, sets the on track, re-marks the stored choices in the shared groups and redraws the
     * list.
     */
    public final void turnOn() {
        String string = CacheEntry.getInstance().getString("subscribeSettingKey");
        AppHost appHost = (AppHost) AdIdentifiers.getGson().fromJson(string, AppHost.class);
        appHost.setSwitchOn(true);
        String newJson = AdIdentifiers.getGson().toJson(appHost);
        CacheEntry.getInstance().putString("subscribeSettingKey", newJson);

        SwitchCompat switchCompat = this.switchView;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchView");
            throw null;
        }
        switchCompat.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.live_switch_track_on));

        TopicsAdapter topicsAdapter = this.adapter;
        if (topicsAdapter != null) {
            topicsAdapter.loadSelection();
            BaseExpandableListAdapter baseExpandableListAdapter = this.adapter;
            if (baseExpandableListAdapter != null) {
                baseExpandableListAdapter.notifyDataSetChanged();
                // Posted last, so listeners see switchOn already saved and the list already
                // redrawn.
                EventBus.getDefault().post(new WallpaperConfigChangeEvent(null, false, true, 3, null));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public static final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * A click on a SwitchCompat arrives after it has toggled its checked state, so isChecked here
     * is the state the user just asked for.
     */
    public static final void onSwitchClick(TopicsSettingsActivity activity, View view) {
        CompoundButton switchButton = activity.switchView;
        if (switchButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchView");
            throw null;
        }
        if (switchButton.isChecked()) {
            EventLogger.logEvent("LivePaperSwitch", null, "TurnOn", "TopicsSettings");
            // With the live wallpaper already set, turnOn saves at once.
            if (WallpaperHelper.INSTANCE.isLiveWallpaperSet()) {
                activity.turnOn();
            } else {
                // The current wallpaper bitmap goes to applyLiveWallpaper; storage is not written
                // yet, because switchOn is only saved when turnOn later runs from
                // onGrantWallpaperService.
                Bitmap wallpaperBitmap = WallpaperHelper.INSTANCE.getWallpaperBitmap();
                LiveWallpaperService.companion.applyLiveWallpaper(activity, wallpaperBitmap);
                activity.wallpaperPending = true;
            }
        } else {
            EventLogger.logEvent("LivePaperSwitch", null, "TurnOff", "TopicsSettings");
            SwitchCompat switchCompat = activity.switchView;
            if (switchCompat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchView");
                throw null;
            }
            // Turning off needs no wallpaper check: the off track is shown, turnOff clears
            // switchOn in storage, then listeners are told.
            switchCompat.setTrackDrawable(ContextCompat.getDrawable(activity, R.drawable.live_switch_track_off));
            companion.turnOff();
            EventBus.getDefault().post(new WallpaperConfigChangeEvent(null, false, true, 3, null));
        }
    }

    /**
     * Keeps one option selected per group: every flag in the clicked group is cleared, the clicked
     * option is marked and its key becomes the group subtitle. Group 0 changes the stored update
     * time, any other group the update order; an order option with value 1 is logged as Order, any
     * other value as Random. Returns true so the list treats the click as handled.
     */
    public static final boolean handleChildClick(TopicsSettingsActivity activity, ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        TopicsAdapter topicsAdapter = activity.adapter;
        if (topicsAdapter != null) {
            Photo photo = topicsAdapter.getGroups().get(groupPosition);
            ExpandableItem expandableItem = photo.getList().get(childPosition);
            for (ExpandableItem child : photo.getList()) {
                child.setSelected(false);
            }
            expandableItem.setSelected(true);
            photo.setSubTitle(expandableItem.getKey());
            BaseExpandableListAdapter baseExpandableListAdapter = activity.adapter;
            if (baseExpandableListAdapter != null) {
                baseExpandableListAdapter.notifyDataSetChanged();
                // Settings are read fresh from the cache, so only the one field changed here
                // differs from what was stored before it is written back whole.
                AppHost appHost = (AppHost) AdIdentifiers.getGson().fromJson(CacheEntry.getInstance().getString("subscribeSettingKey"), AppHost.class);
                if (groupPosition == 0) {
                    appHost.setUpdateTime(expandableItem.getValue());
                    EventLogger.logEvent("LivePaperInterval", null, expandableItem.getKey(), "TopicsSettings");
                } else {
                    appHost.setUpdateOrder(expandableItem.getValue());
                    EventLogger.logEvent("LivePaperOrder", null, expandableItem.getValue() == 1L ? "Order" : "Random", "TopicsSettings");
                }
                CacheEntry.getInstance().putString("subscribeSettingKey", AdIdentifiers.getGson().toJson(appHost));
                EventBus.getDefault().post(new WallpaperConfigChangeEvent(null, false, true, 3, null));
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Opens this screen with an explicit intent from the given context.
         */
        public final void startActivity(Context context) {
            context.startActivity(new Intent(context, TopicsSettingsActivity.class));
        }

        /**
         * Only switchOn changes; the stored interval and order stay as they were. If nothing
         * stored parses, nothing is written.
         */
        public final void turnOff() {
            AppHost appHost = (AppHost) AdIdentifiers.getGson().fromJson(CacheEntry.getInstance().getString("subscribeSettingKey"), AppHost.class);
            if (appHost != null) {
                appHost.setSwitchOn(false);
                String newJson = AdIdentifiers.getGson().toJson(appHost);
                CacheEntry.getInstance().putString("subscribeSettingKey", newJson);
            }
        }

        /**
         * Prepares stored settings without the screen being open. A missing or empty cached string
         * gets a fresh object with the switch on; otherwise the switch is forced on and
         * applySelection matches the stored values against the shared groups and writes the
         * result.
         */
        public final void initSettings() {
            AppHost appHost;
            String cacheAppHostStr = CacheEntry.getInstance().getString("subscribeSettingKey");
            boolean noSavedSettings = true;
            if (cacheAppHostStr != null && cacheAppHostStr.length() != 0) {
                noSavedSettings = false;
            }
            if (noSavedSettings) {
                // Without saved settings the first option of each group is used
                appHost = new AppHost(((TopicsSettingsActivity.getTopicGroups().size() <= 1 || TopicsSettingsActivity.getTopicGroups().get(0).getList().isEmpty()) ? 0L : TopicsSettingsActivity.getTopicGroups().get(0).getList().get(0).getValue()), ((TopicsSettingsActivity.getTopicGroups().size() <= 1 || TopicsSettingsActivity.getTopicGroups().get(1).getList().isEmpty()) ? 0L : TopicsSettingsActivity.getTopicGroups().get(1).getList().get(0).getValue()), true);
                String newJson = AdIdentifiers.getGson().toJson(appHost);
                CacheEntry.getInstance().putString("subscribeSettingKey", newJson);
                return;
            }
            appHost = (AppHost) AdIdentifiers.getGson().fromJson(cacheAppHostStr, AppHost.class);
            // Not saved directly: applySelection copies isSwitchOn into the object it stores.
            appHost.setSwitchOn(true);
            applySelection(appHost, TopicsSettingsActivity.getTopicGroups());
        }

        /**
         * Marks the options in the given groups that match the stored interval and order, sets
         * each group's subtitle to the match's key, and stores a new object with the matched
         * values and the incoming switch state. Example: stored update time 30 with interval
         * values 15, 30, 60 selects 30. A stored 45 matches nothing, so updateInterval stays 0 and
         * the first option, 15, is chosen and stored in place of 45.
         */
        public final void applySelection(AppHost appHost, List<Photo> list) {
            long updateInterval = 0L;
            long updateOrder = 0L;
            // With no groups, both values are stored as 0 and only the switch state is kept.
            if (list.isEmpty()) {
                AppHost emptyHost = new AppHost(0L, 0L, appHost.isSwitchOn());
                String newJson = AdIdentifiers.getGson().toJson(emptyHost);
                CacheEntry.getInstance().putString("subscribeSettingKey", newJson);
                return;
            }
            if (!list.get(0).getList().isEmpty()) {
                Iterator<ExpandableItem> iterator = list.get(0).getList().iterator();
                while (iterator.hasNext()) {
                    ExpandableItem item = iterator.next();
                    if (item.getValue() == appHost.getUpdateTime()) {
                        item.setSelected(true);
                        list.get(0).setSubTitle(item.getKey());
                        updateInterval = item.getValue();
                    }
                }
                // No stored interval matched: fall back to the first option
                if (0L == updateInterval) {
                    list.get(0).getList().get(0).setSelected(true);
                    list.get(0).setSubTitle(list.get(0).getList().get(0).getKey());
                    updateInterval = list.get(0).getList().get(0).getValue();
                }
            }
            // The order group is matched only when it offers more than one option; otherwise
            // updateOrder stays 0 and is stored as 0.
            if (list.get(1).getList().size() > 1) {
                Iterator<ExpandableItem> orderIterator = list.get(1).getList().iterator();
                while (orderIterator.hasNext()) {
                    ExpandableItem item = orderIterator.next();
                    if (item.getValue() == appHost.getUpdateOrder()) {
                        item.setSelected(true);
                        list.get(1).setSubTitle(item.getKey());
                        updateOrder = item.getValue();
                    }
                }
                // No stored order matched: fall back to the first option
                if (0L == updateOrder) {
                    list.get(1).getList().get(0).setSelected(true);
                    list.get(1).setSubTitle(list.get(1).getList().get(0).getKey());
                    updateOrder = list.get(1).getList().get(0).getValue();
                }
            }
            // Built fresh rather than editing appHost, so storage receives the matched or fallback
            // values instead of the raw ones read in.
            AppHost selectedHost = new AppHost(updateInterval, updateOrder, appHost.isSwitchOn());
            String newJson = AdIdentifiers.getGson().toJson(selectedHost);
            CacheEntry.getInstance().putString("subscribeSettingKey", newJson);
        }
    }

    /**
     * Shows the shared option groups as expandable rows: a group row shows its title and the
     * chosen option's key, and a child row shows an option key with its selected state. Because it
     * holds the same list the activity and companion change, a call to notifyDataSetChanged after
     * each change is enough to redraw.
     */
    public static final class TopicsAdapter extends BaseExpandableListAdapter {
        public final List<Photo> groups = getTopicGroups();

        public TopicsAdapter() {
            loadSelection();
        }

        public final List<Photo> getGroups() {
            return this.groups;
        }

        /**
         * Parsed settings are handed to applySelection. When nothing parses, the first option of
         * each group is selected and stored with the switch off, unlike initSettings, which stores
         * it on. Example: interval options 15, 30 and order options 1, 2 with nothing stored give
         * stored values 15 and 1 with the switch off.
         */
        public final void loadSelection() {
            AppHost appHost = (AppHost) AdIdentifiers.getGson().fromJson(CacheEntry.getInstance().getString("subscribeSettingKey"), AppHost.class);
            if (appHost == null) {
                long updateTime = 0L;
                long updateOrder = 0L;
                // With no groups, zeros are stored with the switch off.
                if (this.groups.isEmpty()) {
                    AppHost emptyHost = new AppHost(0L, 0L, false);
                    String newJson = AdIdentifiers.getGson().toJson(emptyHost);
                    CacheEntry.getInstance().putString("subscribeSettingKey", newJson);
                    return;
                }
                if (!this.groups.get(0).getList().isEmpty()) {
                    this.groups.get(0).getList().get(0).setSelected(true);
                    getGroups().get(0).setSubTitle(this.groups.get(0).getList().get(0).getKey());
                    updateTime = this.groups.get(0).getList().get(0).getValue();
                }
                // The order group is optional here: with a single group, updateOrder stays 0.
                if (this.groups.size() > 1 && !this.groups.get(1).getList().isEmpty()) {
                    this.groups.get(1).getList().get(0).setSelected(true);
                    getGroups().get(1).setSubTitle(this.groups.get(1).getList().get(0).getKey());
                    updateOrder = this.groups.get(1).getList().get(0).getValue();
                }
                AppHost defaultHost = new AppHost(updateTime, updateOrder, false);
                String newJson = AdIdentifiers.getGson().toJson(defaultHost);
                CacheEntry.getInstance().putString("subscribeSettingKey", newJson);
                return;
            }
            TopicsSettingsActivity.companion.applySelection(appHost, this.groups);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getGroupCount() {
            return this.groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this.groups.get(groupPosition).getList().size();
        }

        @Override
        public Photo getGroup(int groupPosition) {
            return this.groups.get(groupPosition);
        }

        @Override
        public ExpandableItem getChild(int groupPosition, int childPosition) {
            return this.groups.get(groupPosition).getList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids come from the models' own getId values.
            return getGroup(groupPosition).getId();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return getChild(groupPosition, childPosition).getId();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row
            // always shows the group's current title and subtitle.
            View view = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.active_item, parent, false);
            TextView photoName = (TextView) view.findViewById(R.id.item_photo_name);
            TextView childName = (TextView) view.findViewById(R.id.item_child_name);
            ImageView collapseIcon = (ImageView) view.findViewById(R.id.iv_collapse);

            Photo photo = getGroup(groupPosition);
            photoName.setText(photo.getTitle());
            childName.setText(photo.getSubTitle());
            // The icon follows isExpanded, switching between the collapse and expand drawables.
            collapseIcon.setImageResource(isExpanded ? R.drawable.intervel_collapse : R.drawable.intervel_expand);

            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.sub_item, parent, false);
            TextView childName = (TextView) view.findViewById(R.id.item_photo_name);

            ExpandableItem child = getChild(groupPosition, childPosition);
            childName.setText(child.getKey());
            // The option's selected flag becomes the TextView's selected state, so the chosen
            // option is drawn in its selected style.
            childName.setSelected(child.isSelected());

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child clicks reach the activity's child click listener,
            // handleChildClick.
            return true;
        }
    }

}
