/*
 * Gives this package its own abstract type for the SDK's query-result Listener.
 */
package app.sdk;

import cn.shuzilm.core.Listener;

public abstract class QueryListener implements Listener {
}
