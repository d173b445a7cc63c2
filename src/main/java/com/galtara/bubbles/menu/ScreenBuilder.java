package com.galtara.bubbles.menu;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.events2.ExitHandler;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.shop.PopupManager;
import com.galtara.bubbles.widgets.FpsLabel;
import com.galtara.events.KeyboardPressEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

/**
 * Base class for in-game screens: it owns the stage, the transform actor and the event dispatcher
 * shared with the GameScreen built by the subclass.
 */
public abstract class ScreenBuilder
implements Screen 
{
	private com.badlogic.gdx.scenes.scene2d.Stage stage;
	private MatrixActor transformActor;
	private PoolReturnDispatcher<PooledEvent> eventDispatcher;
	private GameScreen gameScreen;
	
	public ScreenBuilder(Object initEvent, float exitAlpha) {
		PopupManager.getInstance().showNext();
		
		com.badlogic.gdx.graphics.OrthographicCamera cam = new com.badlogic.gdx.graphics.OrthographicCamera();
		cam.update();
		com.badlogic.gdx.utils.viewport.ScreenViewport viewport = new com.badlogic.gdx.utils.viewport.ScreenViewport(cam);
		stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport);
		ExitHandler exitHandler = new ExitHandler(exitAlpha);
		BackgroundHelper.addBackgroundActor(stage.getRoot(), BackgroundHelper.Background.INGAME);
		
		transformActor = new ViewportTransform();
		eventDispatcher = new PoolReturnDispatcher<PooledEvent>(initEvent);
		eventDispatcher.addListener(exitHandler);
		
		stage.addActor(transformActor);
		
		// Called from the constructor, so a subclass's own fields are not initialised yet when
		// build runs.
		this.gameScreen = build(eventDispatcher, transformActor);
		
		stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// 4 is the back key, 67 is backspace
				if(keycode == 4 || keycode == 67)
					gameScreen.onBack();

				// Key events reach the dispatcher only on this application type and only in debug
				// builds.
				if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop && DeviceService.isDebug()) {
					KeyboardPressEvent keyboardEvent = PooledEvent.obtain(KeyboardPressEvent.class);
					keyboardEvent.key = keycode;
					eventDispatcher.dispatch(keyboardEvent);
				}
				
				if(keycode == 4 || keycode == 67)
					SoundFx.playButtonBack();
				
				// Returning false leaves the key unhandled, so other processors still see it.
				return false;
			}
		});
		
		if(DeviceService.isDebug() && GameConfig.testMode)
			transformActor.addChild(new FpsLabel());
		
		// Flushes the events queued during setup, including initEvent.
		eventDispatcher.flush();
	}
	
	abstract public GameScreen build(
			PoolReturnDispatcher<PooledEvent> eventDispatcher, 
			MatrixActor transformationActor);

	static private int instanceCount = 0; 
	
	@Override
	public final void show() {
		com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
	}
	
	@Override
	public final void pause() {
	}
	
	@Override
	public final void dispose() {
		stage.dispose();
	}
	
	@Override
	public final void hide() {
		com.badlogic.gdx.Gdx.input.setInputProcessor(null);
	}

	BubbleField bubbleField = new BubbleField();
	Matrix4 matrix = new Matrix4();
	
	@Override
	public final void render(float delta) {
		// Caps the frame step at 0.1 s so a long stall doesn't make the simulation jump.
		if (delta > 0.1f)
			delta = 0.1f;

		com.badlogic.gdx.Gdx.gl.glClearColor(GameConfig.overlayAlpha, GameConfig.overlayAlphaAlt, GameConfig.fullAlpha, 1);
		// GL_COLOR_BUFFER_BIT
		com.badlogic.gdx.Gdx.gl.glClear(16384);
		// GL_BLEND
		com.badlogic.gdx.Gdx.gl.glEnable(3042);
		// GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
		com.badlogic.gdx.Gdx.gl.glBlendFunc(770, 771);
	
		// Rebuilt every frame from the current window size and then the actor's transform, so a
		// resize or transform change takes effect on the next frame.
		matrix.setToOrtho2D(0, 0, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
		matrix.mul(transformActor.getTransform());
		stage.getBatch().setProjectionMatrix(matrix);
		
		
		if(GameConfig.ratingPromptShown) 
			bubbleField.draw(stage.getBatch());
		
		stage.act(delta);
		stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}
	
	@Override
	public final void resume() {
		
	}
}
