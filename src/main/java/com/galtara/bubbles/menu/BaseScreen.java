package com.galtara.bubbles.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.p;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.g;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.LocaleCycler;
import com.galtara.bubbles.shop.PopupManager;
import com.galtara.bubbles.shop.RatePopup;
import com.galtara.ui2.MathUtil;
import com.galtara.events.WinGameEvent;

import java.util.Locale;

/**
 * Base for menu screens: builds the stage once and fits the fixed design size into the real
 * window.
 */
public abstract class BaseScreen implements p  {
	protected MatrixActor viewport = new MatrixActor() {
		Matrix4 transform = new Matrix4();
		k designRect = new k();
		k screenRect = new k();
		@Override
		public Matrix4 getTransform() {
			float screenWidth = com.badlogic.gdx.h.b.a();
			float screenHeight = com.badlogic.gdx.h.b.b();

			designRect.a(0, 0, Dimensions.width, Dimensions.height);
			screenRect.a(0, 0, screenWidth, screenHeight);
			// Shrinks the design rectangle to fit the screen at the same aspect ratio; it is then
			// centred, leaving bars on the spare axis.
			MathUtil.fitAspect(designRect, screenRect);

			// Example: a 1080-wide window with a fitted width of 900 gives an offset of (1080 -
			// 900) / 2 = 90.
			designRect.c = (screenWidth - designRect.e) / 2;
			designRect.d = (screenHeight - designRect.f) / 2;

			MathUtil.setScaleTranslate(transform, Dimensions.width, Dimensions.height, designRect.c, designRect.d,
					designRect.c + designRect.e, designRect.d + designRect.f);
			return transform;
		}
	};

	BubbleField background = new BubbleField();
	
	public BaseScreen() {
		// Runs on every screen construction, so each new screen can show the next queued popup.
		PopupManager.getInstance().showNext();
		j camera = new j();
		camera.b();
		stage = new com.badlogic.gdx.scenes.scene2d.h(new com.badlogic.gdx.utils.c.c(camera));
	}

	public abstract void buildUi(e toppestActor);
	
	protected com.badlogic.gdx.scenes.scene2d.h stage;
	
	/**
	 * True until the first show; the UI is built only once even if the screen is shown again.
	 */
	boolean initialized = true;
	Matrix4 projectionMatrix = new Matrix4();

	@Override
	public final void a() {
		// Input is routed to the stage on every show, and cleared again when the screen is hidden.
		h.d.a(stage);

		if (initialized) {
			initialized = false;

			stage.a(viewport);
			buildUi(viewport);
			stage.a(new g() {

				@Override
				public boolean d(int keycode) {
					// back key or backspace
					if (keycode == 4 || keycode == 67) {
						SoundFx.playButtonBack();
						onBack();
					}

					// The locale cycling keys only work on a debug desktop build.
					if ((com.badlogic.gdx.h.a.c() == Application.ApplicationType.Desktop) && DeviceService.isDebug()) {
						// right arrow: next locale
						if (keycode == 22) {
							Locale nextLocale = LocaleCycler.getNextLocale();
							Assets.bundle = com.badlogic.gdx.utils.i.a(
									com.badlogic.gdx.h.e.b("localized/keys"), nextLocale);
							Assets.reload();

							// test rate
							new RatePopup(new Resizable() {
								@Override
								public void resume() {
								}

								@Override
								public void pause() {
								}

								@Override
								public void onResize(int width, int height) {
								}
							}).show(new WinGameEvent());
						}

						// left arrow: previous locale
						if (keycode == 21) {
							Locale nextLocale = LocaleCycler.getPreviousLocale();
							Assets.bundle = com.badlogic.gdx.utils.i.a(
									com.badlogic.gdx.h.e.b("localized/keys"), nextLocale);
							Assets.reload();
						}
					}
					return false;
				}
			});
		}
	}

	abstract protected void onBack();
	
	@Override
	public void a(float delta) {
		h.g.glClearColor(GameConfig.overlayAlpha, GameConfig.overlayAlphaAlt, GameConfig.fullAlpha, 1);
		// GL_COLOR_BUFFER_BIT
		h.g.glClear(16384);

		// The projection is rebuilt each frame from the current window size, then multiplied by
		// the fitted design transform.
		projectionMatrix.a(h.b.a(), h.b.b());
		projectionMatrix.b(viewport.getTransform());
		stage.c.a(projectionMatrix);

		// The bubble field is drawn before the stage so it sits beneath every actor.
		background.draw(stage.c);
		stage.a(delta);
		stage.a();
	}
	
	@Override
	public final void a_(int width, int height) {
		stage.b.a(width, height);
	}

	@Override
	public void u_() {
	}
	
	@Override
	public void c() {
	}
	
	@Override
	public final void d() {
		h.d.a(null);
	}
	
	@Override
	public void e() {
		System.out.println("Screen dispose");
		stage.c();
	}

}
