package com.galtara.bubbles.menu;

import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.h;
import com.badlogic.gdx.p;
import com.badlogic.gdx.scenes.scene2d.ui.f;

public final class SplashScreen implements p {
	private f splashImage;
	private com.badlogic.gdx.scenes.scene2d.h stage;
	private Callback callback;

	public interface Callback {
		public void onReady();
	}
	
	private com.badlogic.gdx.a.e loader;
	public SplashScreen(com.badlogic.gdx.a.e loader, Callback callback) {
		this.callback = callback;
		this.loader = loader;
	}
	
	@Override
	public void a() {
		// Texture filtering is set to linear so the splash scales smoothly at any window size.
		m splashTexture = new m(h.e.b("splash.png"));
		splashTexture.b(m.a.Linear, m.a.Linear);
		splashImage = new f(splashTexture);

		com.badlogic.gdx.utils.c.a viewport = new com.badlogic.gdx.utils.c.a(Dimensions.width, Dimensions.height);
		stage = new com.badlogic.gdx.scenes.scene2d.h(viewport);
		stage.a(splashImage);
	}

	public void a(float deltaTime) {
		// GL_COLOR_BUFFER_BIT
		h.g.glClear(16384);
		// The clear colour is set after the clear, so the white background shows from the second
		// frame on.
		h.g.glClearColor(1, 1, 1, 1);
		// Polls the loader every frame; onReady keeps firing each frame while loading stays
		// complete and this screen is still shown.
		if (loader.a() && callback != null) {
			callback.onReady();
		}

		// The splash is re-centred every frame against the viewport's world size.
		splashImage.a((stage.b.b -splashImage.g()) / 2, (stage.b.c - splashImage.h()) / 2);
		
		stage.a(deltaTime);
		stage.a();
	}
	
	@Override
	public void a_(int width, int height) {
		stage.b.a(width, height);
	}

	@Override
	public void c() {
	}
	
	@Override
	public void d() {
		h.d.a(null);
	}
	
	@Override
	public void e() {
		stage.c();
	}

	@Override
	public void u_() {
	}
}
