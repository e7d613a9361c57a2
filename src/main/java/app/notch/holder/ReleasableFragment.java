/*
 * Fragment version of the activity base. addReleasable attaches a resource once and keeps it, and
 * onDestroyView detaches, releases and clears every resource, so they last only as long as the
 * fragment's view.
 */
package app.notch.holder;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;

import core.ContextHost;
import core.Releasable;

/**
 * Base {@link Fragment} that tracks {@link Releasable} resources.
 */
public class ReleasableFragment extends Fragment
implements ContextHost {
    public final LinkedList<Releasable> releasables = new LinkedList<>();



    @Override
    public void onDestroyView() {
        for (Releasable r : releasables) {
            r.detach(this);
            r.release();
        }
        releasables.clear();
        super.onDestroyView();
    }

    @Override
    public Context hostContext() {
        return getContext();
    }

    public final void addReleasable(Releasable releasable) {
        // contains compares with equals, so adding an equal resource again neither attaches it a
        // second time nor stores a duplicate.
        if (!releasables.contains(releasable)) {
            releasable.attach(this);
            releasables.add(releasable);
        }
    }
}
