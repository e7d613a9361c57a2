package app.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import lorvivan.LottieView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config2.RemoteConfig;
import app.ui.gallery.Decryptor;
import app.ui.gallery.IdRes2;

public final class ResultFragment extends VipGoodsFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void bindResult() {
        if (getGoodsType() != null) {
            ImageView ivDrawResult = (ImageView) findCachedView(IdRes2.ivDrawResult);
            if (ivDrawResult != null) {
                Glide.with(ivDrawResult).load(getGoodsType()).into(ivDrawResult);
            }
        } else {
            LottieView lottieView = (LottieView) findCachedView(IdRes2.lottieView);
            if (lottieView != null) {
                lottieView.setImageAssetsFolder(Decryptor.decrypt(""));
                lottieView.setAnimation(Decryptor.decrypt(""));
                if (!lottieView.isPlaying()) {
                    lottieView.playAnimation();
                }
            }
        }
    }

    @Override
    public String getTitle() {
        return RemoteConfig.getString(2131886571);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), 1, false);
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
