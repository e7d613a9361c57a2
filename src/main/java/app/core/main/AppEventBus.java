package app.core.main;

import app.bootstrap.CacheEntry;

import java.util.Observable;
import java.util.Observer;

public final class AppEventBus extends Observable {
	/**
	 * 单例
	 */
	public final static AppEventBus INSTANCE = new AppEventBus();
	/** The name the start-up (TinkerBaseApplication, UserAttribution) uses. */
	public final static AppEventBus instance = INSTANCE;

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

	/** A subscriber to the user's attribution (the one message the start-up publishes). */
	public static abstract class EventListener extends Listener {
		@Override
		public final void update(AppEventBus observable, CacheEntry.XorCodec data) {
			update(observable, (UserAttribution.Source) data);
		}

		public abstract void update(AppEventBus observable, UserAttribution.Source attribution);
	}

	public final void post(UserAttribution.Source attribution) {
		publish(attribution);
	}
}
