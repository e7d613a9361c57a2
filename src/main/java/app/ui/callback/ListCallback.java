/*
 * Callback receiving a List of T through its single onResult method.
 */
package app.ui.callback;

import java.util.List;

public interface ListCallback<T> {

    void onResult(List<T> items);
}
