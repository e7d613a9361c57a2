/*
 * Item-click handler given to MediaAdapter: for the tapped Media it opens WallpaperSetActivity
 * with that media's path, launched from the RecyclerView's context. The view is captured at
 * construction, so the context is read only when a click arrives.
 */
package app.ui.gallery;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import lorvivan.WallpaperSetActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.data.album.model.Media;

public final class MediaClickAction extends Lambda implements Function1 {
    public final /* synthetic */ RecyclerView $view;

    public MediaClickAction(RecyclerView view) {
        super(1);
        this.$view = view;
    }

    public /* bridge */ /* synthetic */ Object invoke(Object obj) {
        invoke((Media) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Media picture) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        WallpaperSetActivity.Launcher launcher = WallpaperSetActivity.launcher;
        Context context = this.$view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Mask 8 sets only the fourth argument's bit, so the false passed there is replaced by
        // that parameter's default, while the null second argument is passed as is.
        WallpaperSetActivity.Launcher.start$default(launcher, context, null, picture.getPath(), false, 8, null);
    }
}
