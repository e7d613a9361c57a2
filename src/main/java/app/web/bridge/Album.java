/*
 * Delivery target that receives the drained batches of script results and network events from
 * AdapterListener.
 */
package app.web.bridge;

import java.util.LinkedList;

// 接收桥接结果与事件的投递目标
public abstract class Album {
	// 投递结果与事件
	public abstract void onResults(AdapterListener injector, LinkedList<ScriptTaskBase> tasks);
	public abstract void onEvents(AdapterListener injector, LinkedList<NetworkEvent> evts);
}
