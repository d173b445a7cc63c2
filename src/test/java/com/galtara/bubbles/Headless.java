package com.galtara.bubbles;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.menu.SplashScreen;
import com.galtara.bubbles.services.Analytics;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** What the engine-driven tests share. */
public final class Headless {
	/** Runs the engine headless and loads the assets as BubblesGame does: load(), then the splash screen until it is done. */
	public static HeadlessHost host(File dir) {
		HeadlessHost host = new HeadlessHost(new Game() {
			public void create() {
				Assets.load();
				// The splash screen calls Assets::finishLoading once the manager is done.
				setScreen(new SplashScreen(Assets.manager, Assets::finishLoading));
			}
		}, 480, 800, dir);
		// do-while runs at least one frame, so loading has started before isFinished is read.
		do
			host.frame(0.016f);
		while (!Assets.manager.isFinished());
		return host;
	}

	/** Runs frames until the splash screen has loaded the assets and made way for the next screen. */
	public static void pastSplash(HeadlessHost host) {
		// Capped at 30 seconds so a stuck splash cannot hang the run. On timeout it returns
		// quietly and the caller's assertion reports it.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
				&& !(BubblesGame.instance.getScreen() instanceof MainMenuScreen);)
			host.frame(0.016f);
	}

	/** A Net that answers each request at once with the status and body, recording the URL asked. */
	public static Net answering(int status, byte[] body, List<String> asked) {
		return new HeadlessNet(new HeadlessApplicationConfiguration()) {
			public void sendHttpRequest(Net.HttpRequest request, Net.HttpResponseListener listener) {
				// The URL is recorded before answering. The answer is given on the caller's thread
				// before sendHttpRequest returns.
				asked.add(request.getUrl());
				listener.handleHttpResponse(new Net.HttpResponse() {
					public byte[] getResult() { return body; }
					public String getResultAsString() { return new String(body, StandardCharsets.UTF_8); }
					public InputStream getResultAsStream() { return new ByteArrayInputStream(body); }
					public HttpStatus getStatus() { return new HttpStatus(status); }
					public String getHeader(String name) { return null; }
					public Map<String, List<String>> getHeaders() { return Collections.emptyMap(); }
				});
			}
		};
	}

	/** Lets timers due within the time post their tasks, then runs what was posted. */
	public static void waitForTimers(float seconds) {
		try {
			// The extra 100 ms gives timers due right at the limit time to post their tasks.
			Thread.sleep((long) (seconds * 1000) + 100);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		((HeadlessHost) Gdx.app).executeRunnables();
	}

	/** A field of the object, declared in its class or a superclass. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		// Climbs superclasses until a class declares the field. If none does, c becomes null and
		// the call throws NullPointerException.
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				// Needed to read private fields.
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			}
	}

	/** The first actor under the group, depth first, that matches. */
	public static Actor find(Group group, Predicate<Actor> which) {
		for (Actor child : group.getChildren()) {
			// A matching group is returned itself without searching its children. Children are
			// visited in order.
			Actor found = which.test(child) ? child : child instanceof Group ? find((Group) child, which) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Records each analytics call, as "name[arguments]", from here on. */
	public static List<String> analytics() {
		List<String> sent = new ArrayList<String>();
		// Returning null fits only void methods. A method with a primitive return type would make
		// the proxy throw.
		Analytics.logger = (Analytics.AnalyticsLogger) Proxy.newProxyInstance(Headless.class.getClassLoader(),
				new Class<?>[] {Analytics.AnalyticsLogger.class}, (proxy, method, args) -> {
					// Arrays.toString gives bracketed arguments, for example
					// "logUserProperty[START_CLASSIC, 1]".
					sent.add(method.getName() + Arrays.toString(args));
					return null;
				});
		return sent;
	}
}
