/*
 * Base for list fragments that publish title, loading and empty state to a StateViewModel shared
 * through the host activity. It also tracks whether the fragment is shown. Subclasses supply
 * initData and may override the empty hooks.
 */
package app.discover.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import base.ui.list.BaseListFragment;
import app.feed.viewmodel.StateViewModel;

public abstract class BaseFragment extends BaseListFragment {

    /**
     * Starts true and is changed only by onHiddenChanged, so it follows show and hide
     * transactions, not whether the view is attached.
     */
    public boolean visible = true;

    public StateViewModel stateViewModel;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();

        if (activity != null) {
            // The provider is scoped to the activity, so every fragment in that activity gets the
            // same StateViewModel; with no activity the field stays null and the setters below do
            // nothing.
            this.stateViewModel = new ViewModelProvider(activity).get(StateViewModel.class);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.visible = !hidden;
    }

    public final void setTitle(String title) {
        if (this.stateViewModel != null) {
            MutableLiveData<String> title2 = stateViewModel.getTitle();
            if (title2 != null) {
                // postValue may be called from any thread; if several posts arrive before the main
                // thread runs, observers see only the last value.
                title2.postValue(title);
            }
        }
    }

    public void onTitleChanged(@NonNull String title) {
    }

    public final boolean isVisibleState() {
        return this.visible;
    }

    public void onSizeChanged(int size, int total) {
    }

    public void onVisibleChanged() {
    }

    public final void setLoading(boolean loading) {
        if (this.stateViewModel != null) {
            MutableLiveData<Boolean> loading2 = stateViewModel.getLoading();
            if (loading2 != null) {
                loading2.postValue(loading);
            }
        }
    }

    public final void setEmpty(boolean empty) {
        if (this.stateViewModel != null) {
            MutableLiveData<Boolean> empty2 = stateViewModel.getEmpty();
            if (empty2 != null) {
                empty2.postValue(empty);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps the map from holding views of the destroyed hierarchy.
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    abstract public void initData();
}
