package app.ui.bootstrap;

import java.util.Observable;
import java.util.Observer;

public final class AppEventBus extends Observable {
	/**
	 * 单例
	 */
	public final static AppEventBus INSTANCE = new AppEventBus();

	/**
	 * 订阅者
	 */
	public static abstract class Listener implements Observer {
		@Override
		public final void update(Observable observable, Object data) {
			update((AppEventBus)observable, (CacheEntry.XorCodec) data);
		}

		public abstract void update(AppEventBus observable, CacheEntry.XorCodec data);
	}

	/**
	 * 添加订阅者
	 */
	public final void addListener(Listener listener) {
		addObserver(listener);
	}

	/**
	 * 发送消息
	 */
	public final void publish(CacheEntry.XorCodec message) {
		setChanged();
		notifyObservers(message);
	}

}
