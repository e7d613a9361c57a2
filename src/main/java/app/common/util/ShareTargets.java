/*
 * Holds a fixed list of four share destinations, each with an icon and a label resolved through
 * the application context. The first two also name a package and activity class, and the last two
 * give an empty package string.
 */
package app.common.util;

import java.util.List;

import app.R;
import app.share.picture.ShareTarget;
import app.cache.store.AppContextHolder;
import kotlin.collections.CollectionsKt;

public final class ShareTargets {
    public static final ShareTargets INSTANCE = new ShareTargets();

    public final List<ShareTarget> getTargets() {
        return targets;
    }

    /**
     * Built once when the class initializes, so labels use the language active at that moment and
     * AppContextHolder must already hold a context.
     */
    public static final List<ShareTarget> targets = CollectionsKt.listOf(new ShareTarget(R.mipmap.share_wechat, AppContextHolder.getContext().getString(R.string.wx_contact), "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), new ShareTarget(R.mipmap.share_wechat_friend, AppContextHolder
            .getContext()
            .getString(R.string.wx_friend), "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"), new ShareTarget(R.mipmap.share_qq, AppContextHolder
            .getContext()
            .getString(R.string.qq), "", null, 8, null), new ShareTarget(R.mipmap.share_weibo, AppContextHolder
            .getContext()
            .getString(R.string.xl_weibo), "", null, 8, null));

    private ShareTargets() {
    }
}
