/*
 * Base for screens that own a Stage with a ScreenViewport, an ingame background, a
 * ViewportTransform actor as the content root, and a pooled event dispatcher that starts with an
 * ExitHandler. The constructor lets the subclass fill the root through build and keeps the
 * returned GameScreen, whose onBack handles the back and backspace keys. show and hide give input
 * to the stage and take it away again. render clamps the frame time, clears the screen, draws the
 * optional effect layer, and then acts and draws the stage.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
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

public abstract class ScreenBuilder
implements Screen 
{
	private Stage stage;
	private MatrixActor transformActor;
	private PoolReturnDispatcher<PooledEvent> eventDispatcher;
	private GameScreen gameScreen;
	
	public ScreenBuilder(Object context, float widthScale) {
		// Hides the last popup before the new screen is built.
		PopupManager.getInstance().hideLast();
		
		OrthographicCamera cam = new OrthographicCamera();
		cam.update();
		ScreenViewport viewport = new ScreenViewport(cam);
		stage = new Stage(viewport);
		ExitHandler exitHandler = new ExitHandler(widthScale);
		BackgroundHelper.addBackgroundActor(stage.getRoot(), BackgroundHelper.Background.INGAME);
		
		transformActor = new ViewportTransform();
		eventDispatcher = new PoolReturnDispatcher<PooledEvent>(context);
		eventDispatcher.addListener(exitHandler);
		
		stage.addActor(transformActor);
		
		// Called from the constructor, so a subclass's own fields are not initialised yet when
		// build runs.
		this.gameScreen = build(eventDispatcher, transformActor);
		
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// Back and backspace both go to onBack of the screen returned by build, and the
				// back sound plays afterwards.
				if(keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE)
					gameScreen.onBack();

				// Only debug desktop builds forward every key as a pooled KeyboardPressEvent.
				if(Gdx.app.getType() == Application.ApplicationType.Desktop && DeviceService.isDebug()) {
					KeyboardPressEvent keyboardEvent = PooledEvent.obtain(KeyboardPressEvent.class);
					keyboardEvent.key = keycode;
					eventDispatcher.dispatch(keyboardEvent);
				}
				
				if(keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE)
					SoundFx.playButtonBack();
				
				// Returning false leaves the key unhandled, so other processors still see it.
				return false;
			}
		});
		
		if(DeviceService.isDebug() && GameConfig.testMode)
			transformActor.addActor(new FpsLabel());
		
		// Flushes the events queued during setup.
		eventDispatcher.flush();
	}
	
	abstract public GameScreen build(
			PoolReturnDispatcher<PooledEvent> eventDispatcher, 
			MatrixActor root);

	static private int instanceCount = 0; 
	
	/**
	 * The stage takes input only while shown; hide sets the processor to null so a hidden screen
	 * gets none.
	 */
	@Override
	public final void show() {
		Gdx.input.setInputProcessor(stage);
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
		Gdx.input.setInputProcessor(null);
	}

	/**
	 * Reused on every frame instead of being created in render.
	 */
	BubbleField bubbleField = new BubbleField();
	Matrix4 matrix = new Matrix4();
	
	@Override
	public final void render(float delta) {
		// Caps a frame's step at 0.1 s, so a 0.5 s stall advances actions by only 0.1 s.
		if (delta > 0.1f)
			delta = 0.1f;

		Gdx.gl.glClearColor(GameConfig.backgroundRed, GameConfig.backgroundGreen, GameConfig.backgroundBlue, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	
		// The pixel-space ortho projection is multiplied by the transform actor's matrix and set
		// before the effect layer draws; stage.draw then applies its own camera projection.
		matrix.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		matrix.mul(transformActor.getTransform());
		stage.getBatch().setProjectionMatrix(matrix);
		
		
		if(GameConfig.drawEffectLayer) 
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
