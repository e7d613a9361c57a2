package app.ads.mediation.adapter;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.gallery.Decryptor;

import app.names.base.nested.deep.StatusNameProvider;

/**
 * Lazily created, shared instance that supplies a name.
 */
public abstract class Album {

	@Nullable
	public static volatile Album instance;

	@NonNull
	public static final Object LOCK;

	static {
		Decryptor.decrypt("");
		Decryptor.decrypt("");
		LOCK = new Object();
	}

	/**
	 * Returns the shared instance, creating it with {@link #createDefault()} on first use.
	 */
	@NonNull
	public static Album getInstance() {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = createDefault();
				}
			}
		}
		return instance;
	}

	/**
	 * Creates the default implementation.
	 */
	@NonNull
	public static Album createDefault() {
		return new StatusNameProvider();
	}

	@CheckResult
	@NonNull
	public abstract String getName();
}
