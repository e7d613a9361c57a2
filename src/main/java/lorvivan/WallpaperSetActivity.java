/*
 * Shows a picture full screen and lets the user set it as the system wallpaper for the home
 * screen, lock screen or both. The picture comes from a URL in the "netPhoto" extra, loaded
 * asynchronously with Glide, or otherwise from a content Uri in the "Photo" extra, decoded and
 * scaled synchronously. The resulting bitmap sits in one shared holder that the three target
 * buttons read when clicked; each hands it to SystemWallpaperSetter and finishes the activity on
 * success. Launcher builds the Intent with those extras and the "is_mine_enter" flag, which
 * decides whether the image view is switched to center-crop.
 */
package lorvivan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.ui.base.BaseBindingActivity;
import app.ui.gallery.album.wallpaper.manager.SystemWallpaperSetter;
import app.ui.binding.WallpaperSetBinding;
import u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u941u908u902u908u92fu92f.StatusBarHeights;
import app.toolkit.ext.click.ViewClicks;
import imaging.WallpaperBitmapScaler;
import app.core.util.common.AppHost;
import app.core.util.common.BitmapUtils;

public final class WallpaperSetActivity extends BaseBindingActivity<WallpaperSetBinding> {
    public static final Launcher Companion = new Launcher(null);
    /** The names PhotoAdapter (INSTANCE) and MediaClickAction (launcher) use for Companion. */
    public static final Launcher INSTANCE = Companion;
    public static final Launcher launcher = Companion;
    /**
     * Read from the launching Intent at most once, on the first isMineEnter call; a missing extra
     * counts as false.
     */
    public final Lazy<Boolean> mineEnter = LazyKt.lazy(new MineEnterLambda());

    final class MineEnterLambda extends Lambda implements Function0 {
        MineEnterLambda() {
            super(0);
        }

        @Override
        public Object invoke() {
            return getMineEnter();
        }
        public final boolean getMineEnter() {
            return WallpaperSetActivity.this.getIntent().getBooleanExtra("is_mine_enter", false);
        }
    }

    @Override
    public WallpaperSetBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        WallpaperSetBinding inflate = WallpaperSetBinding.inflate(inflater);
        // Throws if inflate returned null, so the base activity never receives a null binding.
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void onBindingCreated(WallpaperSetBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        StatusBarHeights.applyTop(this);
        StatusBarHeights.applyBottom(this);
        String stringExtra = getIntent().getStringExtra("netPhoto");
        // A mutable holder rather than a local, because the Glide callback and click handlers
        // below are anonymous classes that can only capture effectively final variables, yet the
        // bitmap is assigned after they are created.
        ObjectRef<Bitmap> bitmapRef = new ObjectRef<>();
        // TextUtils.isEmpty is true for both null and "", so the URL path is taken only for a URL
        // of at least one character; otherwise the Uri extra must be present.
        if (!TextUtils.isEmpty(stringExtra)) {
            // into returns at once; the bitmap arrives later in onResourceReady, so until then
            // bitmapRef stays null and the buttons do nothing.
            Glide.with(this).asBitmap().load(stringExtra).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Intrinsics.checkNotNullParameter(resource, "resource");
                    bitmapRef.element = resource;
                    // When entered from the mine screen the image view keeps the scale type from
                    // its layout; otherwise it is cropped to fill.
                    if (!isMineEnter()) {
                        binding.netPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    binding.netPhoto.setImageBitmap(bitmapRef.element);
                    binding.loading.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Uri parcelableExtra = (Uri) getIntent().getParcelableExtra("Photo");
            // Throws when neither extra was supplied; this check sits before the try block, so
            // that case is not caught by the handler below.
            Intrinsics.checkNotNull(parcelableExtra);
            try {
                // Runs on the calling thread during setup. A failing openInputStream, a null
                // result from getBitmap (the null check then throws NullPointerException) or any
                // exception from the scaler all land in the catch.
                Bitmap bitmap = BitmapUtils.getBitmap(getContentResolver().openInputStream(parcelableExtra));
                Intrinsics.checkNotNullExpressionValue(bitmap, "getBitmap(\n                            contentResolver.openInputStream(\n                                photoUri\n                            )\n                        )");
                bitmapRef.element = WallpaperBitmapScaler.INSTANCE.process(bitmap);
            } catch (Exception unused) {
                // Returning here skips the click-handler setup, so after finish the buttons never
                // act on a missing bitmap.
                AppHost.showToast("图片出错了，请重试");
                finish();
                return;
            }
            if (!isMineEnter()) {
                binding.netPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            binding.netPhoto.setImageBitmap(bitmapRef.element);
            binding.loading.setVisibility(View.VISIBLE);
        }
        // wallpaper target: 1 = home screen, 2 = lock screen, 3 = both
        TextView tvHomeScreen = binding.tvHomeScreen;
        Intrinsics.checkNotNullExpressionValue(tvHomeScreen, "tvHomeScreen");
        ViewClicks.setOnClick$default(tvHomeScreen, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                onClick(view);
                return Unit.INSTANCE;
            }
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SystemWallpaperSetter album = SystemWallpaperSetter.INSTANCE.instance();
                // Does nothing while the bitmap is still null, which on the URL path is the case
                // until the image has loaded.
                if (bitmapRef.element == null) {
                    return;
                }
                // Target 1; the callback shows a toast and closes the activity once the setter
                // reports success.
                album.setWallpaper(bitmapRef.element, 1, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showSuccess();
                        return Unit.INSTANCE;
                    }
                    public final void showSuccess() {
                        AppHost.showToast("设置成功");
                        finish();
                    }
                });
            }
        }, 1, (Object) null);
        TextView tvLockScreen = binding.tvLockScreen;
        Intrinsics.checkNotNullExpressionValue(tvLockScreen, "tvLockScreen");
        ViewClicks.setOnClick$default(tvLockScreen, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                onClick(view);
                return Unit.INSTANCE;
            }
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SystemWallpaperSetter album = SystemWallpaperSetter.INSTANCE.instance();
                // Same guard as the home-screen handler.
                if (bitmapRef.element == null) {
                    return;
                }
                album.setWallpaper(bitmapRef.element, 2, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showSuccess();
                        return Unit.INSTANCE;
                    }
                    public final void showSuccess() {
                        AppHost.showToast("设置成功");
                        finish();
                    }
                });
            }
        }, 1, (Object) null);
        TextView tvBothScreen = binding.tvBothScreen;
        Intrinsics.checkNotNullExpressionValue(tvBothScreen, "tvBothScreen");
        ViewClicks.setOnClick$default(tvBothScreen, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                onClick(view);
                return Unit.INSTANCE;
            }
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SystemWallpaperSetter album = SystemWallpaperSetter.INSTANCE.instance();
                if (bitmapRef.element == null) {
                    return;
                }
                // Target 3 applies the same bitmap to both screens.
                album.setWallpaper(bitmapRef.element, 3, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showSuccess();
                        return Unit.INSTANCE;
                    }
                    public final void showSuccess() {
                        AppHost.showToast("设置成功");
                        finish();
                    }
                });
            }
        }, 1, (Object) null);
        // Back only finishes the activity; it sets no wallpaper.
        binding.back.setOnClickListener(view -> onBackClick$lambda$0(this, view));
    }

    public static final void onBackClick$lambda$0(WallpaperSetActivity wallpaperSetActivity, View view) {
        Intrinsics.checkNotNullParameter(wallpaperSetActivity, "this$0");
        wallpaperSetActivity.finish();
    }
    public final boolean isMineEnter() {
        // The first call reads the Intent extra; later calls reuse the cached value.
        return mineEnter.getValue();
    }

    public static final class Launcher {
        public Launcher() {
        }

        public static void launch$default(Launcher launcher, Context context, Uri uri, String str, boolean z, int i, Object obj) {
            // The mask value 8 marks isMineEnter as not passed, so it falls back to false; for
            // example mask 8 with z true still launches with false, while mask 0 keeps z. The last
            // argument is ignored.
            if ((i & 8) != 0) {
                z = false;
            }
            launcher.launch(context, uri, str, z);
        }

        /** The name MediaClickAction uses for launch$default. */
        public static void start$default(Launcher launcher, Context context, Uri uri, String str, boolean z, int i, Object obj) {
            launch$default(launcher, context, uri, str, z, i, obj);
        }

        /**
         * Both photoUri and netPhoto may be null here, but onBindingCreated needs a non-empty
         * netPhoto or a non-null photoUri, otherwise it throws.
         */
        public final void launch(Context context, Uri photoUri, String netPhoto, boolean isMineEnter) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, WallpaperSetActivity.class);
            intent.putExtra("Photo", photoUri);
            intent.putExtra("netPhoto", netPhoto);
            intent.putExtra("is_mine_enter", isMineEnter);
            context.startActivity(intent);
        }

        /**
         * Used with null to create Companion; the marker only selects this overload.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
