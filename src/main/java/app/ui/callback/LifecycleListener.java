/*
 * Three no-argument hooks: onCreate, onStart and onDetach, none returning a value.
 */
package app.ui.callback;

public interface LifecycleListener {

    void onCreate();

    void onStart();

    void onDetach();
}
