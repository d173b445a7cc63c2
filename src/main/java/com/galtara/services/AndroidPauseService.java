package com.galtara.services;

import com.badlogic.gdx.LifecycleListener;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.PauseService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the callbacks registered with it each time the app pauses; a later registration under the
 * same id replaces the earlier one.
 */
public final class AndroidPauseService implements PauseService.PauseHandler, LifecycleListener {
	/**
	 * LinkedHashMap keeps the order of first registration. Replacing a handler under the same id
	 * keeps its place in that order.
	 */
	private final Map<String, Callable<Void>> callbacks = new LinkedHashMap<String, Callable<Void>>();

	/**
	 * Synchronized with pause(), so the map cannot change while pause() iterates it.
	 */
	@Override
	public final synchronized void register (final String id, final Callable<Void> handler) {
		this.callbacks.put(id, handler);
	}

	@Override
	public final synchronized void pause () {
		for (final Callable<Void> callback : this.callbacks.values()) {
			try {
				callback.call();
			} catch (final Exception e) {
				// One failing callback does not keep the others from running.
				CrashLog.logException(e);
			}
		}
	}

	@Override
	public final void resume () {
	}

	@Override
	public final void dispose () {
	}
}
