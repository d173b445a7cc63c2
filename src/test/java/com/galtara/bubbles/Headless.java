package com.galtara.bubbles;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.e;
import com.galtara.bubbles.menu.SplashScreen;
import com.galtara.bubbles.services.Analytics;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** What the engine-driven tests share. */
public final class Headless {
	/** Runs the engine headless and loads the assets as BubblesGame does: load(), then the splash screen. */
	public static HeadlessApplication host(File dir) {
		HeadlessApplication host = new HeadlessApplication(new Game() {
			public void create() {
				Assets.load();
				setScreen(new SplashScreen(Assets.manager, Assets::finishLoading));
			}
		}, 480, 800, dir);
		host.frame(0.016f);
		return host;
	}

	/** A field of the object, declared in its class or a superclass. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			}
	}

	/** The first actor under the group, depth first, that matches. */
	public static b_2 find(e group, Predicate<b_2> which) {
		for (b_2 child : group.children_) {
			b_2 found = which.test(child) ? child : child instanceof e ? find((e) child, which) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Records each analytics call, as "name[arguments]", from here on. */
	public static List<String> analytics() {
		List<String> sent = new ArrayList<String>();
		Analytics.logger = (Analytics.AnalyticsLogger) Proxy.newProxyInstance(Headless.class.getClassLoader(),
				new Class<?>[] {Analytics.AnalyticsLogger.class}, (proxy, method, args) -> {
					sent.add(method.getName() + Arrays.toString(args));
					return null;
				});
		return sent;
	}
}
