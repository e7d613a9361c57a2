/*
 * Callback for an asynchronous fetch: start, finish, and a success that carries the content.
 */
package app.ai.ui;

public interface AdapterListener {
    public abstract void onFinish();

    public abstract void onStart();

    public abstract void onSuccess(String content);
}
