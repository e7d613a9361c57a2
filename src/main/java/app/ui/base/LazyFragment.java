/*
 * Fragment base that merges Android's separate visibility signals into one started or stopped
 * state and runs lazy callbacks only on transitions. The signals are resume and pause, hidden
 * changes and the user visible hint. tryStartLazy starts the page only when it is resumed, not
 * hidden, visible to the user and, if nested, its LazyFragment parent has started. tryStopLazy
 * undoes it. Each start calls lazyStart, then onFirstLoad the first time and lazyResume after
 * that. Every transition is then passed down to child LazyFragments.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.runtime.checks.NullChecks;

import app.ui.gallery.Decryptor;

public class LazyFragment extends Fragment implements LazyLifecycle {

    /**
     * This stays true until the first successful start, which picks onFirstLoad over lazyResume.
     */
    public boolean isFirstLoad = true;
    /**
     * Several signals can fire for one visibility change. This flag lets only the first start or
     * stop act.
     */
    public boolean lazyStarted;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            tryStopLazy();
        } else {
            tryStartLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        tryStopLazy();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryStartLazy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryStartLazy();
        } else {
            tryStopLazy();
        }
    }

    public final void notifyChildrenStart() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        NullChecks.checkValueNotNull(fragments, Decryptor.decrypt("AgJQOQknGFgyAAQETRgMDwteMB9PDEs0CgwPVyEe"));
        // Children that are not LazyFragments are skipped. Each child still applies its own
        // resume, hidden and hint checks, so a hidden child stays stopped.
        for (Fragment childFragment : fragments) {
            if (childFragment instanceof LazyFragment) {
                ((LazyFragment) childFragment).tryStartLazy();
            }
        }
    }

    public final void notifyChildrenStop() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        NullChecks.checkValueNotNull(fragments, Decryptor.decrypt("AgJQOQknGFgyAAQETRgMDwteMB9PDEs0CgwPVyEe"));
        for (Fragment childFragment : fragments) {
            if (childFragment instanceof LazyFragment) {
                ((LazyFragment) childFragment).tryStopLazy();
            }
        }
    }

    public final void tryStartLazy() {
        // A child only starts once its lazy parent has started.
        var parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof LazyFragment) {
            if (!((LazyFragment) parentFragment).isLazyStarted()) {
                return;
            }
        }
        // Example: onResume on a page whose hint is false returns here. A later
        // setUserVisibleHint(true) passes every check and starts it.
        if (!isResumed() || isHidden() || !getUserVisibleHint() || lazyStarted) {
            return;
        }
        // The flag is set before the callbacks, so children notified below see this parent as
        // started.
        lazyStarted = true;
        lazyStart();

        if (isFirstLoad) {
            isFirstLoad = false;
            onFirstLoad();
        } else {
            lazyResume();
        }
        notifyChildrenStart();
    }

    public final void tryStopLazy() {
        // Nothing happens unless the page has started, so onPause after onHiddenChanged(true) does
        // not call lazyPause a second time.
        if (lazyStarted) {
            lazyStarted = false;
            lazyPause();
            notifyChildrenStop();
        }
    }

    /**
     * The default hooks only forward to LazyLifecycle.Dispatcher, and subclasses override them.
     */
    public void onFirstLoad() {
        LazyLifecycle.Dispatcher.onFragmentFirstLoad(this);
    }

    public void lazyStart() {
        LazyLifecycle.Dispatcher.onFragmentStart(this);
    }

    public void lazyResume() {
        LazyLifecycle.Dispatcher.onFragmentResume(this);
    }

    public void lazyPause() {
        LazyLifecycle.Dispatcher.onFragmentPause(this);
    }

    public boolean isLazyStarted() {
        return lazyStarted;
    }

    /** Whether the page waits until it is shown before loading; pages override one of these two names. */
    public boolean isLazyLoad() {
        return shouldLazyLoad();
    }

    public boolean shouldLazyLoad() {
        return true;
    }

}
