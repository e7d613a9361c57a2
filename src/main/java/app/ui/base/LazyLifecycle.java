/*
 * Contract for objects with lazy visibility callbacks. Dispatcher holds the default behavior that
 * LazyFragment forwards to.
 */
package app.ui.base;

import app.runtime.checks.NullChecks;

import app.ui.gallery.Decryptor;

public interface LazyLifecycle {

    /**
     * Each method only checks that its argument is non-null, so the default hooks do nothing
     * beyond that check.
     */
    public static final class Dispatcher {

        public static void onFragmentStart(LazyLifecycle adapterListener) {
            NullChecks.checkParameterNotNull(adapterListener, Decryptor.decrypt("FQJQJg=="));
        }

        public static void onFragmentResume(LazyLifecycle adapterListener) {
            NullChecks.checkParameterNotNull(adapterListener, Decryptor.decrypt("FQJQJg=="));
        }

        public static void onFragmentPause(LazyLifecycle adapterListener) {
            NullChecks.checkParameterNotNull(adapterListener, Decryptor.decrypt("FQJQJg=="));
        }

        public static void onFragmentFirstLoad(LazyLifecycle adapterListener) {
            NullChecks.checkParameterNotNull(adapterListener, Decryptor.decrypt("FQJQJg=="));
        }

    }

}
