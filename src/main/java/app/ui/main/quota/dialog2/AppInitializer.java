package app.ui.main.quota.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import app.ads.AdConfig;
import app.ads.AdHelper;
import app.analytics.event.EventLogger;
import app.cache.image.view.BaseDialog;
import app.ui.bean.DialogInfo;
import app.ui.gallery.Decryptor;
import app.ui.gallery.IdRes2;
import app.common.util.ShareAdGate;
import app.common.util.ClickThrottle;

public final class AppInitializer extends BaseDialog {
    public final StringBuilder eventParams = new StringBuilder();
    public long countdownEnd;
    public Handler countdownHandler;
    public final int countdownMsg;
    public DialogInfo dialogInfo;
    public Function0<Unit> onAdClick;
    public Function0<Unit> onContinueClick;
    public Function0<Unit> onDismiss;
    public Function0<Unit> onShareClick;
    public Function0<Unit> onUnlockVipClick;
    public String placement;
    public int remainingTimes;
    public boolean shared;

    public AppInitializer(Context context, String placement) {
        super(context);
        this.placement = placement;
        setContentView(2131559317);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.countdownMsg = 1001;
    }

    public static final void handleContinueClick(AppInitializer dialog, View view) {
        dialog.logClick(Decryptor.decode(""));
        dialog.dismiss();
        Function0<Unit> onContinueClick = dialog.onContinueClick;
        if (onContinueClick != null) {
            onContinueClick.invoke();
        }
    }

    public static final void handleUnlockVipClick(AppInitializer dialog, View view) {
        dialog.logClick(Decryptor.decode(""));
        dialog.dismiss();
        Function0<Unit> onUnlockVipClick = dialog.onUnlockVipClick;
        if (onUnlockVipClick != null) {
            onUnlockVipClick.invoke();
        }
    }

    public static final int resultListener(AppInitializer dialog) {
        return dialog.countdownMsg;
    }

    public static final void tickCountdown(AppInitializer dialog) {
        dialog.updateCountdown();
    }

    public static final void handleCloseClick(AppInitializer dialog, View it) {
        dialog.logClick(Decryptor.decode(""));
        dialog.dismiss();
    }

    public static final void handleAdClick(AppInitializer dialog, View it) {
        if (!ClickThrottle.tryClick()) {
            return;
        }
        dialog.logClick(Decryptor.decode(""));
        Function0<Unit> onAdClick = dialog.onAdClick;
        if (onAdClick != null) {
            onAdClick.invoke();
        }
    }

    public static final void handleShareClick(final AppInitializer dialog, View it) {
        dialog.logClick(Decryptor.decode(""));
        Function0<Unit> onShareClick = dialog.onShareClick;
        if (onShareClick != null) {
            onShareClick.invoke();
        }
    }

    public static final void handleDismiss(AppInitializer dialog, DialogInterface it) {
        Function0<Unit> onDismiss = dialog.onDismiss;
        if (onDismiss != null) {
            onDismiss.invoke();
        }
        dialog.cancelCountdownTick();
    }


    public StringBuilder getEventParams() {
        return this.eventParams;
    }

    public int getRemainingTimes() {
        return this.remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }


    public String getPlacement() {
        return this.placement;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isShared() {
        return this.shared;
    }

    public void setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    public void setOnShareClick(Function0<Unit> listener) {
        this.onShareClick = listener;
    }


    public void setOnUnlockVipClick(Function0<Unit> listener) {
        this.onUnlockVipClick = listener;
    }

    public void setOnAdClick(Function0<Unit> listener) {
        this.onAdClick = listener;
    }

    public void setOnContinueClick(Function0<Unit> listener) {
        this.onContinueClick = listener;
    }


    public void setOnDismiss(Function0<Unit> listener) {
        this.onDismiss = listener;
    }

    public void setCountdownEnd(long countdownEnd) {
        this.countdownEnd = countdownEnd;
    }

    public long getCountdownEnd() {
        return this.countdownEnd;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void show() {
        super.show();
        refreshUi();
    }

    // Binds the dialog info to the views, logs the show event and wires the click listeners.
    public final void refreshUi() {
        final DialogInfo info = this.dialogInfo;
        if (info != null) {
            if (info.getTitle().length() > 0) {
                ((TextView) findViewById(IdRes2.tv_title)).setText(info.getTitle());
            }
            if (info.getDesc().length() > 0) {
                ((TextView) findViewById(IdRes2.tv_dialog_des)).setText(info.getDesc());
                ((TextView) findViewById(IdRes2.tv_no_left_times_des)).setText(info.getDesc());
            }
            setRemainingTimes(info.getRemainingTimes());
            if (getRemainingTimes() >= 1) {
                ((TextView) findViewById(IdRes2.tv_left_times)).setText(String.valueOf(getRemainingTimes()));
                ((LinearLayout) findViewById(IdRes2.ll_layout_left_time_des)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(IdRes2.tv_no_left_times_des)).setVisibility(View.GONE);
                ((TextView) findViewById(IdRes2.tv_dialog_des)).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) findViewById(IdRes2.ll_layout_left_time_des)).setVisibility(View.GONE);
                ((TextView) findViewById(IdRes2.tv_no_left_times_des)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(IdRes2.tv_dialog_des)).setVisibility(View.GONE);
            }
            ((FrameLayout) findViewById(IdRes2.fl_unlock_vip)).setVisibility(info.hasUnlockVip() ? View.VISIBLE : View.GONE);
            if (info.isAdEnabled()) {
                setCountdownEnd(ShareAdGate.INSTANCE.getCountdownMillis());
                if (System.currentTimeMillis() - getCountdownEnd() < info.getCountdownMillis()) {
                    ((FrameLayout) findViewById(IdRes2.fl_countdown_ad)).setVisibility(View.VISIBLE);
                    ((FrameLayout) findViewById(IdRes2.fl_ad)).setVisibility(View.GONE);
                    updateCountdown();
                } else {
                    ((FrameLayout) findViewById(IdRes2.fl_countdown_ad)).setVisibility(View.GONE);
                    ((FrameLayout) findViewById(IdRes2.fl_ad)).setVisibility(View.VISIBLE);
                }
                AdHelper.showAd$default(AdHelper.INSTANCE, AdConfig.INSTANCE.getSceneId(), AdConfig.INSTANCE.getPositionId(), null, null, 12, null);
            } else {
                ((FrameLayout) findViewById(IdRes2.fl_ad)).setVisibility(View.GONE);
            }
            if (info.isShareEnabled()) {
                setCountdownEnd(ShareAdGate.INSTANCE.getCountdownMillis());
                if (System.currentTimeMillis() - getCountdownEnd() < info.getCountdownMillis()) {
                    ((FrameLayout) findViewById(IdRes2.fl_countdown_share)).setVisibility(View.VISIBLE);
                    ((FrameLayout) findViewById(IdRes2.fl_share)).setVisibility(View.GONE);
                    updateCountdown();
                } else {
                    ((FrameLayout) findViewById(IdRes2.fl_countdown_share)).setVisibility(View.GONE);
                    ((FrameLayout) findViewById(IdRes2.fl_share)).setVisibility(View.VISIBLE);
                }
            } else {
                ((FrameLayout) findViewById(IdRes2.fl_share)).setVisibility(View.GONE);
            }
            ((FrameLayout) findViewById(IdRes2.fl_continue)).setVisibility(info.isContinueEnabled() ? View.VISIBLE : View.GONE);
            if (((FrameLayout) findViewById(IdRes2.fl_unlock_vip)).getVisibility() == View.VISIBLE) {
                getEventParams().append(Decryptor.decode(""));
            }
            if (((FrameLayout) findViewById(IdRes2.fl_ad)).getVisibility() == View.VISIBLE || ((FrameLayout) findViewById(IdRes2.fl_countdown_ad)).getVisibility() == View.VISIBLE) {
                getEventParams().append(Decryptor.decode(""));
            }
            if (((FrameLayout) findViewById(IdRes2.fl_share)).getVisibility() == View.VISIBLE || ((FrameLayout) findViewById(IdRes2.fl_countdown_share)).getVisibility() == View.VISIBLE) {
                getEventParams().append(Decryptor.decode(""));
            }
            if (((FrameLayout) findViewById(IdRes2.fl_continue)).getVisibility() == View.VISIBLE) {
                getEventParams().append(Decryptor.decode(""));
            }
            // Drop a trailing separator.
            // (the hidden separator reads as "", which every text ends with: an empty list has none to drop)
            if (getEventParams().length() > 0 && StringsKt.endsWith(getEventParams(), Decryptor.decode(""), false)) {
                StringBuilder sb = getEventParams();
                sb.deleteCharAt(getEventParams().length() - 1);
            }
            if (((FrameLayout) findViewById(IdRes2.fl_countdown_ad)).getVisibility() == View.VISIBLE || ((FrameLayout) findViewById(IdRes2.fl_countdown_share)).getVisibility() == View.VISIBLE) {
                setShared(true);
            }
            EventLogger.logEvent$default(Decryptor.decode(""), getPlacement(), isShared() ? Decryptor.decode("") : "", null, null, getEventParams().toString(), null, String.valueOf(getRemainingTimes()), null, null, null, 1880, null);
        }
        ((ImageView) findViewById(IdRes2.close_btn)).setOnClickListener(view -> handleCloseClick(this, view));
        ((FrameLayout) findViewById(IdRes2.fl_continue)).setOnClickListener(view -> handleContinueClick(this, view));
        ((FrameLayout) findViewById(IdRes2.fl_unlock_vip)).setOnClickListener(view -> handleUnlockVipClick(this, view));
        ((FrameLayout) findViewById(IdRes2.fl_share)).setOnClickListener(view -> handleShareClick(this, view));
        ((FrameLayout) findViewById(IdRes2.fl_ad)).setOnClickListener(view -> handleAdClick(this, view));
        setOnDismissListener(dialogInterface -> handleDismiss(this, dialogInterface));
    }

    public final void updateCountdown() {
        DialogInfo info = this.dialogInfo;
        if (info != null) {
            if (System.currentTimeMillis() - getCountdownEnd() < info.getCountdownMillis()) {
                TextView adCountdownText = (TextView) findViewById(IdRes2.tv_countdown_ad);
                if (adCountdownText != null) {
                    Object[] args = {formatTime((info.getCountdownMillis() + getCountdownEnd()) - System.currentTimeMillis())};
                    Context context = getContext();
                    String template = context == null ? null : context.getString(2131887089);
                    String text = String.format(template, Arrays.copyOf(args, args.length));
                    adCountdownText.setText(text);
                }
                TextView shareCountdownText = (TextView) findViewById(IdRes2.tv_countdown_share);
                if (shareCountdownText != null) {
                    Object[] shareArgs = {formatTime((info.getCountdownMillis() + getCountdownEnd()) - System.currentTimeMillis())};
                    Context context = getContext();
                    String shareTemplate = context != null ? context.getString(2131887090) : null;
                    String shareText = String.format(shareTemplate, Arrays.copyOf(shareArgs, shareArgs.length));
                    shareCountdownText.setText(shareText);
                }
                scheduleCountdownTick();
                return;
            }
            if (info.isAdEnabled()) {
                FrameLayout countdownAd = (FrameLayout) findViewById(IdRes2.fl_countdown_ad);
                if (countdownAd != null) {
                    countdownAd.setVisibility(View.GONE);
                }
                ((FrameLayout) findViewById(IdRes2.fl_ad)).setVisibility(View.VISIBLE);
            }
            if (info.isShareEnabled()) {
                FrameLayout countdownShare = (FrameLayout) findViewById(IdRes2.fl_countdown_share);
                if (countdownShare != null) {
                    countdownShare.setVisibility(View.GONE);
                }
                FrameLayout shareButton = (FrameLayout) findViewById(IdRes2.fl_share);
                if (shareButton != null) {
                    shareButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final String formatTime(long millis) {
        StringBuilder sb = new StringBuilder();
        long seconds = (millis / 1000) % 60;
        long minutes = ((millis / 1000) / 60) % 60;
        DecimalFormat decimalFormat = new DecimalFormat(Decryptor.decode(""));
        sb.append(decimalFormat.format(minutes));
        sb.append(":");
        sb.append(decimalFormat.format(seconds));
        sb.append(" ");
        return sb.toString();
    }

    // Re-runs updateCountdown on the main thread every 500 ms while the countdown lasts.
    public final void scheduleCountdownTick() {
        if (this.countdownHandler == null) {
            Looper mainLooper = Looper.getMainLooper();
            this.countdownHandler = new Handler(mainLooper) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == AppInitializer.resultListener(AppInitializer.this)) {
                        AppInitializer.tickCountdown(AppInitializer.this);
                    }
                }
            };
        }
        Handler handler = this.countdownHandler;
        if (handler != null) {
            int what = this.countdownMsg;
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, 500L);
        }
    }

    public final void cancelCountdownTick() {
        Handler handler = this.countdownHandler;
        if (handler != null) {
            handler.removeMessages(this.countdownMsg);
        }
        this.countdownHandler = null;
    }

    public final void logClick(String str) {
        EventLogger.logEventDetailed$default(Decryptor.decode(""), this.placement, null, shared ? Decryptor.decode("") : "", null, null, getEventParams().toString(), null, null, null, String.valueOf(this.remainingTimes), null, null, null, null, str, null, 97204, null);
    }
}
