package app.ui.base;

import app.runtime.checks.NullChecks;

import app.ui.gallery.Decryptor;

public interface AdapterListener {

    /**
     * Default targets for the LazyFragment hooks; each only passes the listener to a null check.
     */
    public static final class Dispatcher2 {

        public static void onFragmentStart(AdapterListener adapterListener) {
            NullChecks.checkParameterNotNull(adapterListener, Decryptor.decrypt("FQJQJg=="));
        }

        public static void onFragmentResume(AdapterListener adapterListener) {
            NullChecks.checkParameterNotNull(adapterListener, Decryptor.decrypt("FQJQJg=="));
        }

        public static void onFragmentPause(AdapterListener adapterListener) {
            NullChecks.checkParameterNotNull(adapterListener, Decryptor.decrypt("FQJQJg=="));
        }

        public static void onFragmentFirstLoad(AdapterListener adapterListener) {
            NullChecks.checkParameterNotNull(adapterListener, Decryptor.decrypt("FQJQJg=="));
        }

    }

}
