package app.ui.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorvivan.LottieView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config2.RemoteConfig;
import app.ui.gallery.Decryptor;
import app.ui.gallery.IdRes2;
import app.ui.image.app.DensityUtil;
import app.ui.util.GoodsAdapter;

public final class HorizontalListFragment extends VipGoodsFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            // Wider outer margin for the first and last item, even spacing in between
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    rect.left = DensityUtil.dpToPx(HorizontalListFragment.this.getContext(), 15.0f);
                    rect.right = DensityUtil.dpToPx(HorizontalListFragment.this.getContext(), 5.0f);
                } else {
                    GoodsAdapter adapter = HorizontalListFragment.this.getGoodsAdapter();
                    if (position == (adapter == null ? null : Integer.valueOf(adapter.getItemCount())).intValue() - 1) {
                        rect.left = DensityUtil.dpToPx(HorizontalListFragment.this.getContext(), 5.0f);
                        rect.right = DensityUtil.dpToPx(HorizontalListFragment.this.getContext(), 15.0f);
                    } else {
                        rect.left = DensityUtil.dpToPx(HorizontalListFragment.this.getContext(), 7.5f);
                        rect.right = DensityUtil.dpToPx(HorizontalListFragment.this.getContext(), 7.5f);
                    }
                }
            }
        };
    }

    @Override
    public void bindResult() {
        LottieView lottieView = (LottieView) findCachedView(IdRes2.lottieView);
        if (lottieView != null) {
            lottieView.setImageAssetsFolder(Decryptor.decrypt(""));
            lottieView.setAnimation(Decryptor.decrypt(""));
            if (!lottieView.isPlaying()) {
                lottieView.playAnimation();
            }
        }
    }

    @Override
    public String getTitle() {
        return RemoteConfig.resolveString(2131887015);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), 0, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        Map<Integer, View> map = this.viewCache;
        map.clear();
    }

    // Looks the view up in the fragment's root once and caches it by id
    @Override
    public View findCachedView(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (findViewById = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
