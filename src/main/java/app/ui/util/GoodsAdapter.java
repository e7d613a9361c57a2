/*
 * Binds a filtered list of VIP goods into selectable rows, tracks one selected position and
 * reports selection through onItemClick. setGoods filters the input, stores trial start times in
 * preferences, sizes rows from the screen width and picks an initial selection. onCreateViewHolder
 * wires each row's click back to the adapter, and bind fills the name, price, tag and colors.
 * Trial goods launch a CountdownJob on the adapter's main scope once per goods id, and release
 * cancels that scope along with every running countdown.
 */
package app.ui.util;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.data.GoodsExtra;
import com.data.VipGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import app.bootstrap.Album.Album.CacheFileInfo;
import app.common.util.PrefsUtils;
import app.ui.gallery.Decryptor;
import app.cache.store.AppContextHolder;

public final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    /**
     * Backing list; setGoods clears and refills this same instance rather than replacing it.
     */
    public List<VipGoods> goodsList;
    /**
     * Index of the highlighted row; it can be left out of range (for example -1 from an unbound
     * holder), so readers check bounds or use getOrNull.
     */
    public int selectedPosition;
    /**
     * Called with the goods and its index when a row is clicked and when setGoods picks an initial
     * selection.
     */
    public final Function2<VipGoods, Integer, Unit> onItemClick;
    /**
     * Width in pixels given to rows built in non-compact mode; only views created after a change
     * pick up the new value.
     */
    public float itemWidth;
    public boolean compactMode;
    /**
     * Goods id mapped to the trial start time kept in preferences; filled by setGoods and read by
     * startCountdown.
     */
    public final HashMap<String, Long> trialEndTimes;
    /**
     * Goods ids whose countdown has already been launched; nothing here removes an id, so each id
     * is counted down at most once per adapter.
     */
    public final ArrayList<String> countdownIds;
    /**
     * Main-thread scope that runs every CountdownJob, so their view updates happen on the main
     * thread.
     */
    public final CoroutineScope scope;

    public GoodsAdapter(Function2<? super VipGoods, ? super Integer, Unit> onItemClick) {
        this.onItemClick = (Function2<VipGoods, Integer, Unit>) onItemClick;
        // Starts at the screen width divided by 3.5, e.g. 1080 px gives about 308 px; setGoods may
        // narrow it.
        this.itemWidth = ((float) CacheFileInfo.getScreenWidth()) / 3.5f;
        this.goodsList = new ArrayList<>();
        this.trialEndTimes = new HashMap<>();
        this.countdownIds = new ArrayList<>();
        this.scope = CoroutineScopeKt.MainScope();
    }

    @Override
    public int getItemCount() {
        return this.goodsList == null ? null : this.goodsList.size();
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        List<VipGoods> list = goodsList;
        VipGoods vipGoods = list == null ? null : list.get(position);
        // A row is bound as selected only when its index equals selectedPosition, so after a
        // change a full rebind repaints both the old and the new row.
        holder.bind(vipGoods, selectedPosition == position, position);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked when the holder is created, so setCompact only affects rows
        // inflated afterwards; compact rows keep their layout width while normal rows get
        // itemWidth.
        View view = LayoutInflater.from(parent.getContext()).inflate(compactMode ? R.layout.item_vip_goods_compact :
                R.layout.item_vip_goods, parent, false);
        if (!compactMode) {
            view.getLayoutParams().width = (int) itemWidth;
        }
        return new GoodsViewHolder(view, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer value) {
                onSelected(value);
                return Unit.INSTANCE;
            }

            // Stores the clicked position even when it is out of range; only an in-range position
            // triggers onItemClick and a full rebind.
            public final void onSelected(int position) {
                selectedPosition = position;
                int countSize = getItemCount();
                boolean preIsMeet = false;
                if ((0 <= selectedPosition) && (selectedPosition < countSize)) {
                    preIsMeet = true;
                }
                if (preIsMeet) {
                    List<VipGoods> list = goodsList;
                    if (list != null) {
                        onItemClick.invoke(list.get(selectedPosition), selectedPosition);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Does not rebind anything; the flag is read only by onCreateViewHolder.
     */
    public final void setCompact(boolean compact) {
        compactMode = compact;
    }

    /**
     * Cancelling the scope stops every countdown launched by the holders, and jobs launched on it
     * later are cancelled at once.
     */
    public final void release() {
        CoroutineScopeKt.cancel(scope, null);
    }

    public final VipGoods getSelectedGoods() {
        List<VipGoods> list = goodsList;
        // Returns null instead of throwing when selectedPosition is outside the list.
        return list == null ? null : CollectionsKt.getOrNull(list, selectedPosition);
    }

    /**
     * Refills the list, then picks an initial selection and calls the click callback before
     * rebinding every row.
     */
    public final void setGoods(List<VipGoods> goodsList) {
        this.goodsList.clear();
        for (VipGoods goods : goodsList) {
            // An item is kept only when it has extra data whose hidden value equals one decrypted
            // constant and whose position differs from another; kept items stay in input order.
            if (goods.getExtra() != null && Intrinsics.areEqual(goods.getExtra().isHidden(), Decryptor.decrypt("UQ==")) && !Intrinsics.areEqual(goods.getExtra().getPosition(), Decryptor.decrypt("Uw=="))) {
                this.goodsList.add(goods);
                if (goods.isTrial() == 1) {
                    // 试用商品：读取倒计时起点，没有记录或已超过一小时则以当前时间重新记录
                    PrefsUtils prefsUtils = PrefsUtils.INSTANCE;
                    long targetTime = prefsUtils.getLong(AppContextHolder.getContext(), goods.getGoodsId());
                    // The stored value is a start time, not an end: a zero value or one more than
                    // 3600000 ms old is replaced by now, so the hour restarts. A value stored 70
                    // minutes ago is reset, one stored 20 minutes ago is kept.
                    if (targetTime == 0 || System.currentTimeMillis() - targetTime > 3600000L) {
                        targetTime = System.currentTimeMillis();
                        prefsUtils.putLong(AppContextHolder.getContext(), goods.getGoodsId(), targetTime);
                    }
                    // Kept in memory so startCountdown can work out the time left without reading
                    // preferences again.
                    trialEndTimes.put(goods.getGoodsId(), targetTime);
                }
            }
        }
        // More than three items narrows every row: on a 1080 px screen the width drops from about
        // 308 px to about 284 px.
        if (this.goodsList.size() > 3) {
            this.itemWidth = ((float) CacheFileInfo.getScreenWidth()) / 3.8f;
        } else {
            this.itemWidth = ((float) CacheFileInfo.getScreenWidth()) / 3.5f;
        }
        // 选中第一个带有指定标记的商品
        Iterator<VipGoods> it = goodsList.iterator();
        // Items without the flag are skipped, the index of the first item that has it is stored
        // and the loop stops; if none has it, selectedPosition keeps its previous value (0 for a
        // new adapter).
        while (true) {
            if (it.hasNext()) {
                VipGoods goods = it.next();
                if (!goods.getFlags().contains(Decryptor.decrypt("BQ9fNBgNHg=="))) {
                    continue;
                } else {
                    VipGoods sermon = goods;
                    if (sermon != null) {
                        selectedPosition = goodsList.indexOf(sermon);
                    }
                }
            }
            break;
        }
        // The callback also fires when no flagged item was found, as long as the kept position is
        // inside the list.
        if (0 <= selectedPosition && selectedPosition < goodsList.size()) {
            VipGoods vipGoods = goodsList.get(selectedPosition);
            onItemClick.invoke(vipGoods, selectedPosition);
        }
        notifyDataSetChanged();
    }

    /**
     * Inner class so that it can reach the adapter's scope, trial times and launched ids when
     * starting a countdown.
     */
    public final class GoodsViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup container;
        public final TextView nameView;
        public final TextView priceView;
        public final TextView unitSuffixView;
        public final TextView originalPriceView;
        public final ImageView iconView;
        public final TextView tagView;
        public final LinearLayout countdownView;
        public final TextView hourView;
        public final TextView minuteView;
        public final TextView secondView;
        /**
         * Adapter index from the last bind, -1 before the first; the click listener reads it at
         * click time, so a recycled holder reports its current row.
         */
        public int position;
        public int selectedColor;
        public int normalColor;

        public GoodsViewHolder(View view, final Function1<? super Integer, Unit> onClick) {
            super(view);
            container = (ViewGroup) view.findViewById(R.id.container);
            nameView = (TextView) view.findViewById(R.id.goods_name);
            priceView = (TextView) view.findViewById(R.id.goods_price);
            unitSuffixView = (TextView) view.findViewById(R.id.unit_suffix);
            originalPriceView = (TextView) view.findViewById(R.id.goods_original_price_num);
            iconView = (ImageView) view.findViewById(R.id.icon);
            tagView = (TextView) view.findViewById(R.id.goods_tag);
            countdownView = itemView.findViewById(R.id.layout_countdown);
            hourView = itemView.findViewById(R.id.tv_hour);
            minuteView = itemView.findViewById(R.id.tv_minute);
            secondView = itemView.findViewById(R.id.tv_second);
            position = -1;
            selectedColor = -1;
            normalColor = -1;
            container.setOnClickListener(v -> {
                onClick.invoke(position);
            });
            // Both colors are resolved once per holder and reused on every bind.
            normalColor = ContextCompat.getColor(itemView.getContext(), R.color.maf_base_text_color_3);
            selectedColor = ContextCompat.getColor(itemView.getContext(), android.R.color.white);
        }

        /**
         * Launches at most one CountdownJob per goods id; the job writes into this holder's time
         * views until it ends or the scope is cancelled, even if the holder is later bound to
         * other goods.
         */
        public final void startCountdown(final VipGoods goods) {
            if (countdownIds.contains(goods.getGoodsId())) {
                return;
            }
            countdownIds.add(goods.getGoodsId());
            final long oneHour = 60 * 60 * 1000L;
            Long endTime = trialEndTimes.get(goods.getGoodsId());
            // Time left is one hour minus the time since the stored start: a start 20 minutes ago
            // gives 3600000 - 1200000 = 2400000 ms, shown as 40, 0 and 0; with no stored start the
            // full hour is used.
            long remaining = endTime != null ? oneHour - (System.currentTimeMillis() - endTime) : oneHour;
            Ref.LongRef endTimeRefRefRef = new Ref.LongRef();
            endTimeRefRefRef.element = remaining;
            // The LongRef is created for this launch and held only by the job; interval 60000 and
            // step 1000 make the hour, minute and second views show minutes, seconds and 10 ms
            // units.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new CountdownJob(endTimeRefRefRef, 60000L, 1000L, this, null));
        }

        /**
         * Sets selection state, name, countdown visibility, price, tag and colors for one row;
         * price and tag are left untouched when the goods has no extra data.
         */
        public final void bind(VipGoods vipGoods, boolean selected, int position) {
            this.position = position;
            ViewGroup viewGroup = container;
            if (viewGroup != null) {
                viewGroup.setSelected(selected);
            }
            if (nameView != null) {
                nameView.setText(vipGoods.getGoodsName());
            }
            // Trial goods show the countdown area and request a countdown, which startCountdown
            // skips when that goods id already has one.
            if (vipGoods.isTrial() == 1) {
                countdownView.setVisibility(View.VISIBLE);
                startCountdown(vipGoods);
            } else {
                countdownView.setVisibility(View.GONE);
            }
            GoodsExtra goodsExtra = vipGoods.getExtra();
            if (goodsExtra != null) {
                // The HTML price comes from newUnitPrice, or from unitPrice when the new one is
                // empty, and is parsed with FontTagHandler; a failure is swallowed and the earlier
                // text stays.
                try {
                    String newUnitPrice = goodsExtra.getNewUnitPrice();
                    if (newUnitPrice == null || newUnitPrice.length() == 0) {
                        String unitPrice = goodsExtra.getUnitPrice();
                        if (unitPrice != null && unitPrice.length() != 0) {
                            priceView.setText(Html.fromHtml(goodsExtra.getUnitPrice(), null, new FontTagHandler(priceView.getContext(), null)));
                        }
                    } else {
                        priceView.setText(Html.fromHtml(goodsExtra.getNewUnitPrice(), null, new FontTagHandler(priceView.getContext(), null)));
                    }
                } catch (Exception e) {
                }
                String newUnitPrice2 = goodsExtra.getNewUnitPrice();
                boolean z = true;
                // When both HTML prices are empty, the plain price, its unit suffix and the
                // original price view are shown; otherwise the suffix and original price are
                // hidden and the HTML price stands alone.
                if (newUnitPrice2 == null || newUnitPrice2.length() == 0) {
                    String unitPrice2 = goodsExtra.getUnitPrice();
                    if (unitPrice2 == null || unitPrice2.length() == 0) {
                        originalPriceView.setVisibility(ViewGroup.VISIBLE);
                        priceView.setText(vipGoods.getPrice());
                        unitSuffixView.setText(goodsExtra.getUnitSuffix());
                        unitSuffixView.setVisibility(ViewGroup.VISIBLE);
                    } else {
                        priceView.setVisibility(ViewGroup.VISIBLE);
                        unitSuffixView.setVisibility(ViewGroup.GONE);
                        originalPriceView.setVisibility(ViewGroup.GONE);
                    }
                } else {
                    priceView.setVisibility(ViewGroup.VISIBLE);
                    unitSuffixView.setVisibility(ViewGroup.GONE);
                    originalPriceView.setVisibility(ViewGroup.GONE);
                }
                // z stays true only when the tag is null or empty, which hides the tag view.
                if (goodsExtra.getTag() != null && goodsExtra.getTag().length() != 0) {
                    z = false;
                }
                if (z) {
                    tagView.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(goodsExtra.getTag().toString());
                }
            }
            // Selected rows get the checked icon and white text; the early return leaves the
            // normal icon and color below for unselected rows only.
            if (selected) {
                ImageView imageView = iconView;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.free_check_on);
                }
                int i = selectedColor;
                if (nameView != null) {
                    nameView.setTextColor(i);
                }
                priceView.setTextColor(i);
                unitSuffixView.setTextColor(i);
                originalPriceView.setTextColor(i);
                return;
            }
            ImageView imageView2 = iconView;
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.free_check);
            }
            int i2 = normalColor;
            if (nameView != null) {
                nameView.setTextColor(i2);
            }
            priceView.setTextColor(i2);
            unitSuffixView.setTextColor(i2);
            originalPriceView.setTextColor(i2);
        }
    }
}
