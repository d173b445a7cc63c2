package com.galtara.bubbles;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * libGDX's headless application, stepped by the test instead of its own loop: each frame() runs the posted
 * runnables and a render with the given delta on the caller's thread. Local files and preferences live in a
 * folder, touches and keys go straight to the input processor, drawing goes to the no-op GL and sounds count
 * their plays.
 */
public class HeadlessHost extends HeadlessApplication {
	/**
	 * Cached per name, so repeated calls return the same Preferences object.
	 */
	private final Map<String, Preferences> preferences = new HashMap<>();
	private int width, height, x, y;
	private float delta;
	private boolean touched;
	private InputProcessor processor;
	/** Last URI passed to openURI. */
	public String openedUri;

	/** A sound that counts its plays. */
	public static class CountedSound extends MockSound {
		public int plays;

		@Override
		public long play() {
			// The play count doubles as the sound id, starting at 1.
			return ++plays;
		}
	}

	public HeadlessHost(ApplicationListener listener, int width, int height, File dir) {
		// super sets the Gdx globals first, and the assignments below replace them.
		super(listener, new HeadlessApplicationConfiguration());
		this.width = width;
		this.height = height;
		// Local files, and with them the preferences, live under dir.
		Gdx.files = new AndroidFiles(dir);
		Gdx.gl = Gdx.gl20 = AndroidGL20.create();
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return HeadlessHost.this.width; }
			public int getHeight() { return HeadlessHost.this.height; }
			public int getBackBufferWidth() { return HeadlessHost.this.width; }
			public int getBackBufferHeight() { return HeadlessHost.this.height; }
			// The delta passed to the latest frame().
			public float getDeltaTime() { return delta; }
		};
		Gdx.input = new MockInput() {
			// Kept so touches and keys can be handed to it directly.
			public void setInputProcessor(InputProcessor p) { processor = p; }
			public InputProcessor getInputProcessor() { return processor; }
			public int getX() { return x; }
			public int getY() { return y; }
			public boolean isTouched() { return touched; }
			public boolean isTouched(int pointer) { return pointer == 0 && touched; }
		};
		Gdx.audio = new MockAudio() {
			public Sound newSound(FileHandle file) { return new CountedSound(); }
		};
		Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration()) {
			public boolean openURI(String uri) {
				openedUri = uri;
				return true;
			}
		};
		// mainLoop does nothing, so create and resize run here on the caller's thread.
		listener.create();
		listener.resize(width, height);
	}

	/** No loop of its own: the test calls frame(). */
	@Override
	protected void mainLoop() {
	}

	@Override
	public Preferences getPreferences(String name) {
		// Stored as ".prefs/<name>" in the local folder.
		return preferences.computeIfAbsent(name, k -> new HeadlessPreferences(Gdx.files.local(".prefs/" + k)));
	}

	/** One frame: the runnables posted before it, then render; after an exit, pause and dispose. */
	public void frame(float delta) {
		// Frames after an exit do nothing.
		if (!running) return;
		this.delta = delta;
		// Runnables posted before this frame run ahead of render.
		executeRunnables();
		listener.render();
		// running drops when exit() was called during this render. pause and dispose then run
		// once.
		if (!running) {
			listener.pause();
			listener.dispose();
		}
	}

	public void resume() { listener.resume(); }

	// Touches of pointer 0, in screen coordinates (origin top-left, y down): the state, then the processor.
	public void touchDown(int x, int y) { set(x, y, true); if (processor != null) processor.touchDown(x, y, 0, 0); }

	/**
	 * The polled state shows "not touched" before the processor sees the touch-up.
	 */
	public void touchUp(int x, int y) { set(x, y, false); if (processor != null) processor.touchUp(x, y, 0, 0); }

	/**
	 * Down and up at the same point within one frame.
	 */
	public void tap(int x, int y) { touchDown(x, y); touchUp(x, y); }

	/** Key press: down then up. */
	public void keyDown(int keycode) {
		if (processor != null) {
			// Sends only down and up. No keyTyped is sent.
			processor.keyDown(keycode);
			processor.keyUp(keycode);
		}
	}

	/** The touch state the game polls, without an event. */
	public void set(int x, int y, boolean touched) {
		// Changes only the polled state. The processor is not told.
		this.x = x;
		this.y = y;
		this.touched = touched;
	}
}
