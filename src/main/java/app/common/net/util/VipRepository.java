package app.common.net.util;

import com.data.VipGoodsGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The VIP goods the app has loaded from its backend (none until the VIP screens load them). */
public final class VipRepository {
    public static final VipRepository INSTANCE = new VipRepository();
    public static final VipRepository instance = INSTANCE;

    private final List<VipGoodsGroup> goodsGroups = new ArrayList<>();

    /** The goods groups loaded so far; refresh is for a caller that wants them reloaded first. */
    public synchronized List<VipGoodsGroup> getGoodsGroups(boolean refresh) {
        return Collections.unmodifiableList(new ArrayList<>(goodsGroups));
    }

    public synchronized void setGoodsGroups(List<VipGoodsGroup> groups) {
        goodsGroups.clear();
        goodsGroups.addAll(groups);
    }
}
