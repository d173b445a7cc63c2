package com.galtara.bubbles.menu;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.p;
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
implements p 
{
	private com.badlogic.gdx.scenes.scene2d.h stage;
	private MatrixActor transformActor;
	private PoolReturnDispatcher<PooledEvent> eventDispatcher;
	private GameScreen gameScreen;
	
	public ScreenBuilder(Object initEvent, float exitAlpha) {
		PopupManager.getInstance().showNext();
		
		com.badlogic.gdx.graphics.j cam = new com.badlogic.gdx.graphics.j();
		cam.b();
		com.badlogic.gdx.utils.c.c viewport = new com.badlogic.gdx.utils.c.c(cam);
		stage = new com.badlogic.gdx.scenes.scene2d.h(viewport);
		ExitHandler exitHandler = new ExitHandler(exitAlpha);
		BackgroundHelper.addBackgroundActor(stage.root, BackgroundHelper.Background.INGAME);
		
		transformActor = new ViewportTransform();
		eventDispatcher = new PoolReturnDispatcher<PooledEvent>(initEvent);
		eventDispatcher.addListener(exitHandler);
		
		stage.a(transformActor);
		
		// Called from the constructor, so a subclass's own fields are not initialised yet when
		// build runs.
		this.gameScreen = build(eventDispatcher, transformActor);
		
		stage.a(new com.badlogic.gdx.scenes.scene2d.g() {
			@Override
			public boolean d(int keycode) {
				// 4 is the back key, 67 is backspace
				if(keycode == 4 || keycode == 67)
					gameScreen.onBack();

				// Key events reach the dispatcher only on this application type and only in debug
				// builds.
				if(com.badlogic.gdx.h.a.c() == com.badlogic.gdx.a_2.a.b && DeviceService.isDebug()) {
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
	public final void a() {
		com.badlogic.gdx.h.d.a(stage);
	}
	
	@Override
	public final void c() {
	}
	
	@Override
	public final void e() {
		stage.c();
	}
	
	@Override
	public final void d() {
		com.badlogic.gdx.h.d.a(null);
	}

	BubbleField bubbleField = new BubbleField();
	Matrix4 matrix = new Matrix4();
	
	@Override
	public final void a(float delta) {
		// Caps the frame step at 0.1 s so a long stall doesn't make the simulation jump.
		if (delta > 0.1f)
			delta = 0.1f;

		com.badlogic.gdx.h.g.glClearColor(GameConfig.overlayAlpha, GameConfig.overlayAlphaAlt, GameConfig.fullAlpha, 1);
		// GL_COLOR_BUFFER_BIT
		com.badlogic.gdx.h.g.glClear(16384);
		// GL_BLEND
		com.badlogic.gdx.h.g.glEnable(3042);
		// GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
		com.badlogic.gdx.h.g.glBlendFunc(770, 771);
	
		// Rebuilt every frame from the current window size and then the actor's transform, so a
		// resize or transform change takes effect on the next frame.
		matrix.a(com.badlogic.gdx.h.b.a(), com.badlogic.gdx.h.b.b());
		matrix.b(transformActor.getTransform());
		stage.c.a(matrix);
		
		
		if(GameConfig.ratingPromptShown) 
			bubbleField.draw(stage.c);
		
		stage.a(delta);
		stage.a();
	}

	@Override
	public final void a_(int width, int height) {
		stage.b.a(width, height);
	}
	
	@Override
	public final void u_() {
		
	}
}
