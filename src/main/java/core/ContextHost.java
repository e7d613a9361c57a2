package core;

import android.content.Context;

/**
 * Supplies the {@link Context} of a host such as an activity or a fragment.
 */

public interface ContextHost {
    /**
     * Fragment hosts return getContext(), which is null while the fragment is detached.
     */
    Context hostContext();
}
