package app.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.notch.holder.ReleasableFragment;

/**
 * Subclasses supply rootView in initView, usually through inflateView. Without it, the superclass
 * view is returned.
 */
public class BaseFragment extends ReleasableFragment {

    public ViewGroup container;
    public LayoutInflater layoutInflater;
    public View rootView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getApplicationContext();
    }

    /** The layout a page names in onInit; initView inflates it when the page set no view itself. */
    @LayoutRes
    public int layoutRes;

    /** The name the picture share card sets layoutRes by. */
    public void setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /** The name the phone-case preview sets layoutRes by. */
    public int getContentLayoutId() {
        return layoutRes;
    }

    public void setContentLayoutId(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void initView(@Nullable Bundle savedInstanceState) {
        onCreateContent(savedInstanceState);
        onInitLayout(savedInstanceState);
        onInit(savedInstanceState);
        if (rootView == null && layoutRes != 0) {
            inflateView(layoutRes);
        }
    }

    /** A third name pages override (with layoutRes): called from initView after onInitLayout. */
    public void onInit(@Nullable Bundle savedInstanceState) {
    }

    /** What most pages override (the name they were written against): called from initView. */
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
    }

    /** Another name pages override: called from initView after onCreateContent. */
    public void onInitLayout(@Nullable Bundle savedInstanceState) {
    }

    /** The name pages use for inflateView. */
    public void setContentLayout(@LayoutRes int layoutId) {
        inflateView(layoutId);
    }

    /** Another name pages use for inflateView (the picture preview). */
    public void setContentView(@LayoutRes int layoutId) {
        inflateView(layoutId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.container = container;

        // initView runs after inflater and container are stored, so inflateView can use them.
        initView(savedInstanceState);

        if (rootView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return rootView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These are cleared so the next onCreateView inflates a fresh hierarchy.
        rootView = null;
        container = null;
        layoutInflater = null;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int id) {
        // This returns null while no root view is set. The cast is unchecked, so a wrong T fails
        // at the caller.
        return rootView != null ? (T) rootView.findViewById(id) : null;
    }

    public void inflateView(@LayoutRes int layoutId) {
        // Valid only between onCreateView and onDestroyView, while layoutInflater is set. The root
        // is not attached here; the fragment attaches it.
        setRootView(layoutInflater.inflate(layoutId, container, false));
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
