package app.ui.bootstrap;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import lorvivan.LottieView;
import lorvivan.SplashActivity;
import lorvivan.SubjectActivity;
import lorvivan.TabStyleV2MainActivity;
import lorvivan.SpeechCreateActivity;

import app.ui.gallery.StringDecoder;
import core.LoadingOverlay;
import app.cache.store.AppContextHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 启动器
 */
public final class ApiException {

	public final static ApiException INSTANCE;
	static {
		StringDecoder.decode("");
		INSTANCE = new ApiException();
	}

	public static final class StartAnimation extends Lambda implements Function0 {

		@Override
		public Object invoke() {
			startAnimation();
			return Unit.INSTANCE;
		}

		public final void startAnimation() {
			//启动加载动画
			lottieView.play();
		}

		public StartAnimation(LottieView lottieView) {
			super(0);
			this.lottieView = lottieView;
		}

		public final LottieView lottieView;
	}

	public static final class StopAnimation extends Lambda implements Function0 {

		@Override
		public Object invoke() {
			stopAnimation();
			return Unit.INSTANCE;
		}

		public final void stopAnimation() {
			lottieView.stop();
		}


		public StopAnimation(LottieView lottieView) {
			super(0);
			this.lottieView = lottieView;
		}

		public final LottieView lottieView;
	}

	public static void launchSplash$default(ApiException launcher, Context context, boolean isMinor, int mask, Object unused) {
		if((mask & 2) != 0) {
			isMinor = false;
		}

		launcher.launchSplash(context, isMinor);
	}

	public final void launchSplash(Context context,  boolean isMinor) {
		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtra(StringDecoder.decode(""), isMinor);
		context.startActivity(intent);
	}

	/** 显示加载弹窗 */
	public final void showLoading() {
		View contentView = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.common_empty_layout, null, false);
		LottieView lottieView=contentView.findViewById(R.id.lottie);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.setRepeatMode(ValueAnimator.RESTART);
        lottieView.setImageAssetsFolder(StringDecoder.decode(""));
        lottieView.setAnimation(StringDecoder.decode(""));
        LoadingOverlay.Companion.getInstance(AppContextHolder.getApplication()).show(contentView,new StartAnimation(lottieView),new StopAnimation(lottieView));
	}

	public final boolean isDismissible() {
		return true;
	}

	/** Whether the app's optional parts show (authors' names, every create mode): off in Daltarix's restricted mode. */
	public static boolean isAvailable() {
		return !org.corelab.daltarix.Daltarix.INSTANCE.isEnabled();
	}

	public final Class<SplashActivity> getSplashClass() {
		return SplashActivity.class;
	}

	public final Class<TabStyleV2MainActivity> getHomeClass() {
		return TabStyleV2MainActivity.class;
	}

	public final Class<SubjectActivity> getSubjectClass() {
		return SubjectActivity.class;
	}

	public final Class<SpeechCreateActivity> getSpeechClass() {
		return SpeechCreateActivity.class;
	}

	/** The same instance under the name DeepLinkRouterActivity uses. */
	public final static ApiException instance = INSTANCE;

	/** getSplashClass under the name DeepLinkRouterActivity uses. */
	public final Class<SplashActivity> getLauncherActivityClass() {
		return getSplashClass();
	}

	/** The deep-link targets under the names RouteTable uses. */
	public final Class<TabStyleV2MainActivity> getHomeActivity() {
		return getHomeClass();
	}

	public final Class<SpeechCreateActivity> getCreateActivity() {
		return getSpeechClass();
	}

	public final Class<SubjectActivity> getSubscribeTopicActivity() {
		return getSubjectClass();
	}

}
