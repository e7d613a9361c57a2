/*
 * onResult receives an ArrayList of T; onCancel takes no arguments at all.
 */
package app.ui.callback;

import java.util.ArrayList;

public interface ListResultCallback<T> {

    void onResult(ArrayList<T> items);

    void onCancel();
}
