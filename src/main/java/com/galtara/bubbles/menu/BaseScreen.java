/*
 * Shared base for menu screens: each owns a scene2d Stage whose root holds a MatrixActor group
 * that maps fixed design coordinates (Dimensions.width by Dimensions.height) onto the window. On
 * the first show, the subclass fills that group through buildUi, and a key listener is attached
 * that routes back and backspace to onBack; on desktop debug builds the arrow keys also cycle the
 * locale. Each frame, render clears to the configured background color, draws the BubbleField
 * under a projection that includes the same design-to-screen transform, then acts and draws the
 * stage. show, hide and resize are final, so subclasses keep the shared input and viewport
 * handling.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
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

public abstract class BaseScreen implements Screen  {
	/**
	 * Recomputed on every call, reusing its own matrix and rectangles so nothing is allocated per
	 * frame; both render and MatrixActor.act call it each frame.
	 */
	protected MatrixActor viewport = new MatrixActor() {
		Matrix4 transform = new Matrix4();
		Rectangle designRect = new Rectangle();
		Rectangle screenRect = new Rectangle();
		@Override
		public Matrix4 getTransform() {
			float screenWidth = Gdx.graphics.getWidth();
			float screenHeight = Gdx.graphics.getHeight();

			designRect.set(0, 0, Dimensions.width, Dimensions.height);
			screenRect.set(0, 0, screenWidth, screenHeight);
			MathUtil.fitAspect(designRect, screenRect);

			// After MathUtil.fitAspect adjusts designRect against the screen, this centers it:
			// with a 1000-pixel-wide screen and an 800-wide rectangle, x = (1000 - 800) / 2 = 100,
			// leaving equal margins on both sides.
			designRect.x = (screenWidth - designRect.width) / 2;
			designRect.y = (screenHeight - designRect.height) / 2;

			MathUtil.setScaleTranslate(transform, Dimensions.width, Dimensions.height, designRect.x, designRect.y,
					designRect.x + designRect.width, designRect.y + designRect.height);
			return transform;
		}
	};

	BubbleField background = new BubbleField();
	
	public BaseScreen() {
		// Runs on every screen construction, so each new screen hides the popup shown last.
		PopupManager.getInstance().hideLast();
		OrthographicCamera camera = new OrthographicCamera();
		camera.update();
		// The ScreenViewport keeps the stage camera in window pixels; scaling to design space
		// comes from the viewport group's scale and position, not from the camera.
		stage = new Stage(new ScreenViewport(camera));
	}

	public abstract void buildUi(Group root);
	
	protected Stage stage;
	
	/**
	 * Guards one-time setup, so calling show again after hide neither rebuilds the UI nor stacks a
	 * second key listener.
	 */
	boolean firstShow = true;
	Matrix4 projectionMatrix = new Matrix4();

	@Override
	public final void show() {
		// Set on every show, because hide clears the input processor.
		Gdx.input.setInputProcessor(stage);

		if (firstShow) {
			firstShow = false;

			stage.addActor(viewport);
			buildUi(viewport);
			stage.addListener(new InputListener() {

				@Override
				public boolean keyDown(InputEvent event, int keycode) {
					// back key or backspace
					if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
						SoundFx.playButtonBack();
						onBack();
					}

					// The locale shortcuts work only on desktop with debug enabled; the right
					// arrow also opens a RatePopup for a WinGameEvent, with a Resizable whose
					// methods do nothing.
					if ((Gdx.app.getType() == Application.ApplicationType.Desktop) && DeviceService.isDebug()) {
						// right arrow: next locale
						if (keycode == Input.Keys.RIGHT) {
							Locale nextLocale = LocaleCycler.getNextLocale();
							Assets.bundle = I18NBundle.createBundle(
									Gdx.files.internal("localized/keys"), nextLocale);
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
						if (keycode == Input.Keys.LEFT) {
							Locale previousLocale = LocaleCycler.getPreviousLocale();
							Assets.bundle = I18NBundle.createBundle(
									Gdx.files.internal("localized/keys"), previousLocale);
							Assets.reload();
						}
					}
					// Returning false leaves the key event unhandled, so other listeners still
					// receive it.
					return false;
				}
			});
		}
	}

	abstract protected void onBack();
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(GameConfig.backgroundRed, GameConfig.backgroundGreen, GameConfig.backgroundBlue, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The batch projection is the window-pixel ortho matrix multiplied by the design
		// transform, so background.draw works in design coordinates; stage.draw then sets the
		// batch to its own camera's matrix, and the stage actors are placed through the viewport
		// group instead.
		projectionMatrix.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		projectionMatrix.mul(viewport.getTransform());
		stage.getBatch().setProjectionMatrix(projectionMatrix);

		background.draw(stage.getBatch());
		stage.act(delta);
		stage.draw();
	}
	
	@Override
	public final void resize(int width, int height) {
		// Only the stage viewport follows the new size; the design transform reads the window size
		// directly on each frame.
		stage.getViewport().update(width, height);
	}

	@Override
	public void resume() {
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public final void hide() {
		Gdx.input.setInputProcessor(null);
	}
	
	@Override
	public void dispose() {
		System.out.println("Screen dispose");
		stage.dispose();
	}

}
