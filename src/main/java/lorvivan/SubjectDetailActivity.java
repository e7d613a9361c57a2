/*
 * Shows one subscription subject passed in the launch intent: its title and subtitle, its
 * wallpapers in a two-column staggered grid, and a subscribe button whose text, colour and
 * background follow the view model's selection state. A tap on the button toggles the
 * subscription. Subscribing while no live wallpaper is set only asks LiveWallpaperService to apply
 * one, and the toggle then comes from onGrantWallpaperService when an EventHelper arrives over
 * EventBus. The activity registers with EventBus in onCreate and unregisters in onDestroy. The
 * state at opening is kept in subscribed so that leaving by back can report RESULT_OK to the
 * launcher, which uses startActivityForResult.
 */
package lorvivan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.Serializable;
import java.util.List;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ai.bean.AiPaintRequestProvider;
import app.ai.bean.SubscriptionItem;
import app.bar.style.ToolbarStyle;
import app.lockscreen.preview.ImageGridAdapter;
import app.analytics.event.EventLogger;
import app.ui.toolbar.BaseToolbarActivity;
import app.wallpaper.event.EventHelper;
import app.live.wallpaper.WallpaperHelper;
import app.ui.ticker.TextViewUtils;
import app.feed.viewmodel.SubscriptionViewModel;

public final class SubjectDetailActivity extends BaseToolbarActivity {
    public static final Companion Companion = new Companion();
    public TextView subscribeButton;
    public TextView titleView;
    public TextView subtitleView;
    public RecyclerView recyclerView;
    public SubscriptionViewModel viewModel;
    /**
     * Copied from subjectInfo in onCreate; it stays 0 when no subject was passed.
     */
    public long subjectId;
    /**
     * Captured once in onCreate, and only when both the button and the view model exist; otherwise
     * it stays false.
     */
    public boolean subscribed;
    /**
     * This is null when the extra is missing or is not a SubscriptionItem, because the instanceof
     * check in onCreate avoids a ClassCastException.
     */
    public SubscriptionItem subjectInfo;

    public SubjectDetailActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public int getLayoutId() {
        return 2131558463;
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public int getNavigationIconResId() {
        return 2131231469;
    }

    @Override
    public void onBackPressed() {
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        // With no view model, no result is set. isSelected is the subscription state, so any net
        // change since opening reports RESULT_OK.
        if (subscriptionViewModel != null && subscribed != subscriptionViewModel.isSelected(subjectId)) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);

        Serializable serializableExtra = this.getIntent().getSerializableExtra("intentKeySubjectInfo");
        subjectInfo = serializableExtra instanceof SubscriptionItem ? (SubscriptionItem) serializableExtra : null;
        titleView = (TextView) findViewById(com.kwad.sdk.R.id.title);
        subscribeButton = (TextView) findViewById(2131363535);
        subtitleView = (TextView) findViewById(2131363531);
        recyclerView = (RecyclerView) findViewById(2131363334);
        // The grid position clicked goes straight to gotoPreviewPage; the generic invoke unboxes
        // the Number and returns Unit.
        final ImageGridAdapter photoAdapter = new ImageGridAdapter(new Function1() {
            public final void invoke(int position) {
                gotoPreviewPage(position);
            }

            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }
        });
        photoAdapter.setHasStableIds(true);
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setFocusableInTouchMode(false);
            // Two spans laid out vertically give the two-column grid.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setAdapter(photoAdapter);
        }

        // The view model is created before the no-subject return, so onBackPressed and the event
        // handler still find it; subjectId is then 0.
        this.viewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        final SubscriptionItem subject = this.subjectInfo;
        // Without a subject, the button gets no listener and stays as the layout defines it, the
        // texts stay unset, and the adapter gets no data.
        if (subject == null) {
            return;
        }
        this.subjectId = subject.getId();
        final TextView textView = this.subscribeButton;
        if (textView != null) {
            TextViewUtils.setClickListener(textView, new Function1() {
                public final void invoke(TextView it) {
                    final SubscriptionViewModel viewModel = SubjectDetailActivity.this.viewModel;
                    if (viewModel != null) {
                        SubjectDetailActivity subjectDetailActivity = SubjectDetailActivity.this;
                        TextView button = textView;
                        // the trailing mask and null select the default values of the omitted arguments
                        if (viewModel.isSelected(subjectDetailActivity.subjectId)) {
                            EventLogger.logEvent("TopicsUnSubscribe", null, subject.getTitle(), "TopicsPage");
                            viewModel.toggleSubscribe(subjectDetailActivity.subjectId);
                            subjectDetailActivity.setSubscribeStyle(viewModel.isSelected(subjectDetailActivity.subjectId), button);
                        } else {
                            EventLogger.logEvent("TopicsSubscribe", null, subject.getTitle(), "TopicsPage");
                            // With no live wallpaper set, it starts applying one and returns
                            // without toggling, so the button keeps its unsubscribed style until
                            // an EventHelper arrives.
                            if (!WallpaperHelper.INSTANCE.isLiveWallpaperSet()) {
                                LiveWallpaperService.companion.applyLiveWallpaper(subjectDetailActivity, null);
                                return;
                            }
                            viewModel.toggleSubscribe(subjectDetailActivity.subjectId);
                            subjectDetailActivity.setSubscribeStyle(viewModel.isSelected(subjectDetailActivity.subjectId), button);
                        }
                    }
                }

                @Override
                public Object invoke(Object p1) {
                    invoke((TextView) p1);
                    return Unit.INSTANCE;
                }
            });
            final SubscriptionViewModel subscriptionViewModel = this.viewModel;
            if (subscriptionViewModel != null) {
                // This is the baseline that onBackPressed compares against. For example, opened
                // unsubscribed and then subscribed gives false != true, so RESULT_OK is set.
                subscribed = subscriptionViewModel.isSelected(this.subjectId);
                setSubscribeStyle(subscribed, textView);
            }
        }

        final TextView textView2 = this.subscribeButton;
        if (textView2 != null) {
            // This runs after the listener and initial style are set, so the button never shows in
            // a default state with a listener.
            textView2.setVisibility(View.VISIBLE);
        }
        final TextView textView3 = this.titleView;
        if (textView3 != null) {
            textView3.setText(subject.getTitle());
        }

        final TextView textView4 = this.subtitleView;
        if (textView4 != null) {
            textView4.setText(subject.getSubtitle());
        }

        // The adapter's positions follow this list, and gotoPreviewPage indexes the same list, so
        // a clicked position maps to the same wallpaper.
        photoAdapter.setData(subject.getWallpapers());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the destroyed activity gets no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGrantWallpaperService(EventHelper event) {
        final SubscriptionViewModel subscriptionViewModel = this.viewModel;
        if (subscriptionViewModel != null) {
            subscriptionViewModel.toggleSubscribe(this.subjectId);
            setSubscribeStyle(subscriptionViewModel.isSelected(this.subjectId), this.subscribeButton);
        }
    }

    @Override
    public void setupToolbar() {
        ToolbarStyle app = ToolbarStyle.of(this);
        app.setTitleColor(2131100304);
        app.setShowBackIcon(false);
        app.setBackgroundColor(2131100160);
        app.apply();
    }

    public final void gotoPreviewPage(int index) {
        SubscriptionItem subject = this.subjectInfo;
        // With no subject the list is null and nothing opens; the index is passed through without
        // a range check.
        List<AiPaintRequestProvider> images = subject == null ? null : subject.getWallpapers();
        if (images != null) {
            AppHost.INSTANCE.gotoPreview(this, index, images);
        }
    }

    public final void setSubscribeStyle(boolean subscribed, TextView button) {
        // The field passed in from onGrantWallpaperService may be null, so a missing button is
        // skipped here.
        if (button == null) {
            return;
        }

        // A true value selects the subscribed text, colour and background; false selects the other
        // string with white text and a different background.
        if (subscribed) {
            button.setText(getResources().getString(2131887074));
            button.setTextColor(getResources().getColor(2131099781));
            button.setBackground(ContextCompat.getDrawable(this, 2131230901));
        } else {
            button.setText(getResources().getString(2131887069));
            button.setTextColor(Color.WHITE);
            button.setBackground(ContextCompat.getDrawable(this, 2131230896));
        }
    }

    /** The static form the topics list calls. */
    public static void startActivity(Activity context, SubscriptionItem item, int requestCode) {
        // The static entry simply forwards to the Companion instance.
        Companion.startActivity(context, item, requestCode);
    }

    public static final class Companion {
        public Companion() {}

        public final void startActivity(Activity context, SubscriptionItem item, int requestCode) {
            Intent intent = new Intent(context, SubjectDetailActivity.class);
            intent.putExtra("intentKeySubjectInfo", item);
            // The request code comes back to the caller with RESULT_OK only when onBackPressed
            // sees the subscription state changed.
            context.startActivityForResult(intent, requestCode);
        }
    }
}
