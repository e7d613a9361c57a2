/*
 * Queues plugin results and network events from any thread and hands them in batches to an Album
 * on the handler's thread. Producers add to a queue under resultLock or eventLock and post message
 * 0 or 1. handleMessage then drains the matching queue into the current Album. Events wait until
 * the engine reports ready and are retried with growing delays.
 */
package app.web.bridge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.web.bridge.engine.EngineBase;

import java.util.ArrayList;
import java.util.LinkedList;

// 桥接器监听器，完成高效的执行JS脚本内容
public class AdapterListener{

	public final EngineBase engine;

	// 注册的监听器
	public ArrayList<Album> albums = new ArrayList<Album>();

	/**
	 * Each queue is read or written only while its own lock is held.
	 */
	public final LinkedList<ScriptTaskBase> pendingResults = new LinkedList<ScriptTaskBase>();
	public final LinkedList<NetworkEvent> pendingEvents = new LinkedList<NetworkEvent>();

	public final Object resultLock = new Object();
	public final Object eventLock = new Object();

	// 当前投递记录
	public Album currentAlbum = null;

	/**
	 * 操作描述：获取当前投递记录
	 *
	 * @return Album
	 */
	public Album getCurrentAlbum()
	{
		// Falls back to the first registered album when none is chosen, and returns null only when
		// the list is empty.
		if(currentAlbum == null && albums.size() > 0)
			return albums.get(0);
		return currentAlbum;
	}

	public EngineBase getEngine() {return this.engine;}

	public AdapterListener(EngineBase Visitor) {
		this.engine = Visitor;
	}

	/**
	 * 事件处理器
	 * 方案备注：Handler为Message.what进行区分，处理事件
	 *          ===Message.what 0=== 投递结果
	 *          ===Message.what 1=== 投递事件，引擎未就绪时延迟重试
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			if(msg.what == 0) {
				drainResults();
			} else if(msg.what == 1) {
				// Each message that finds the engine not ready adds one to attempts. Attempts 0 to
				// 3 repost after 1000, 2000, 3000 and 4000 ms. After that nothing is reposted, so
				// queued events wait for the next enqueueEvent.
				if(!getEngine().isReady()) {
					if(attempts <= 3) { 
						handler.sendEmptyMessageDelayed(msg.what, retryDelayMs+attempts*retryDelayMs); 
					}
					attempts++;
				} else {
					drainEvents();
				}
			}
		}
	}; 

	/**
	 * 方法描述：排队并处理返回结果
	 *
	 * @param pluginResult 返回值
	 * @param callbackId 调用id
	 */
	public void enqueueResponse(PluginResponse pluginResult, String callbackId) {
		if (callbackId == null) {
			Log.d("NativeToEngineQueue", "Got plugin result with no callbackId", new Throwable());
			return;
		} 
		// 检查当前插件返回结果：NO_RESULT且保留回调时不投递
		boolean noResult = pluginResult.getStatus() == PluginResponse.Status.NO_RESULT.ordinal();
		boolean keepCallback = pluginResult.keepCallback();
		if (noResult && keepCallback) {
			return;
		}

		// 构建脚本执行插件结果
		ScriptTaskBase answer = new ScriptTaskBase(pluginResult,callbackId);  
		enqueueResult(answer);
	}


	/**
	 * 方法描述：投递结果
	 * 方案备注：添加结果至结果队尾，发送结果队列投递消息
	 *
	 * @param build 执行结果
	 */
	public final void enqueueResult(ScriptTaskBase build) {
		synchronized (resultLock) {
			pendingResults.add(build);
		}
		// Posted after the lock is released. A later message may find the queue already drained
		// and then does nothing.
		handler.sendEmptyMessage(0);
	}

	public void addAlbum(Album a) {
		albums.add(a);
	}

	/**
	 * 事件投递
	 * @param evt 事件数据
	 */
	public final void enqueueEvent(NetworkEvent evt)
	{
		synchronized (eventLock) {
			pendingEvents.add(evt);
		}
		handler.sendEmptyMessage(1);
	}

	/**
	 * 提交原生事件
	 * 方案备注：添加事件
	 * @param evt 事件
	 */
	public void submitEvent(NetworkEvent evt) {
		// Null events and events with an empty payload are dropped without a log.
		if(evt == null || TextUtils.isEmpty(evt.getPayload()))
		{
			return;
		}

		enqueueEvent(evt);		
	}

	// 消息重投匹配
	public int attempts = 0;
	public int retryDelayMs = 1000;

	public final void drainEvents()
	{
		LinkedList<NetworkEvent> tmp;

		synchronized (eventLock) {
			// Copying and clearing under one lock means items added later wait for the next
			// message. The Album runs while eventLock is held, which blocks enqueueEvent on other
			// threads. With no Album, the copied events are discarded.
			tmp = (LinkedList<NetworkEvent>)pendingEvents.clone();
			pendingEvents.clear();

			// 已注册插件调用执行脚本
			if (tmp.size() > 0) {
				if(getCurrentAlbum() == null)
					return;

				getCurrentAlbum().onEvents(this,tmp);
			}
		}
	}

	/**
	 * 方法描述：投递结果
	 * 方案备注：移除结果队列，遍历监听执行列表投递结果
	 *
	 */
	public final void drainResults()
	{
		LinkedList<ScriptTaskBase> tmp;

		synchronized (resultLock) {
			// Same copy-and-clear scheme as drainEvents, under resultLock. Results drained while
			// no Album exists are lost.
			tmp = (LinkedList<ScriptTaskBase>)pendingResults.clone();
			pendingResults.clear();

			// 已注册插件调用执行脚本
			if (tmp.size() > 0) {
				if(getCurrentAlbum() == null)
					return;

				getCurrentAlbum().onResults(this,tmp);

			}
		}
	}
}
