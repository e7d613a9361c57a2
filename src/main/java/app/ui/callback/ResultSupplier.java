/*
 * Its get method takes no arguments and returns a SuppliedResult.
 */
package app.ui.callback;

import app.ui.SuppliedResult;

public interface ResultSupplier {

    SuppliedResult get();
}
