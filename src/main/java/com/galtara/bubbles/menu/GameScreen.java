/*
 * Runs one level of the popper mode as a libGDX screen: the constructor builds a PopperBoard
 * around a shared event dispatcher, subscribes HUD, effect, sound, analytics, caching, stats and
 * ad listeners to that dispatcher, and puts the visible ones under a single transform actor in the
 * stage. Each render clamps the frame time, clears the screen, builds a projection that fits the
 * fixed world size into a centred rectangle of the window, then acts and draws the stage. The
 * stage receives input only between show and hide, and the back and backspace keys are forwarded
 * to the board.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ScreenTracker.ScreenType;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.effects.AnalyticsListener;
import com.galtara.bubbles.effects.BubbleGroup;
import com.galtara.bubbles.effects.PopperBoard;
import com.galtara.bubbles.effects.SuspenseSoundListener;
import com.galtara.bubbles.events2.AdTrigger;
import com.galtara.bubbles.events2.CacheRecorder;
import com.galtara.bubbles.events2.StatsTracker;
import com.galtara.bubbles.hud.LevelScreen;
import com.galtara.ui2.MathUtil;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

public final class GameScreen implements Screen {
    /**
     * Parent of every world-space actor; its transform scales the worldWidth by worldHeight world
     * into the rectangle MathUtil.fitAspect derives from the window. The matrix and both
     * rectangles are reused on each call, and the world size is read at call time, so its zero
     * value before the constructor sets it does not matter until render runs.
     */
    private MatrixActor transformActor = new MatrixActor() {
        Matrix4 matrix = new Matrix4();
        Rectangle viewport = new Rectangle();
        Rectangle screen = new Rectangle();

        @Override
        public final Matrix4 getTransform() {
            float screenWidth = Gdx.graphics.getWidth();
            float screenHeight = Gdx.graphics.getHeight();
            this.viewport.set(0, 0, GameScreen.this.worldWidth, GameScreen.this.worldHeight);
            this.screen.set(0, 0, screenWidth, screenHeight);
            MathUtil.fitAspect(this.viewport, this.screen);
            // Centres the fitted rectangle: for a 1080 by 1920 window and a fitted size of 1080 by
            // 1800, x is (1080 - 1080) / 2 = 0 and y is (1920 - 1800) / 2 = 60, leaving 60-pixel
            // bands above and below.
            this.viewport.x = (screenWidth - this.viewport.width) / 2;
            this.viewport.y = (screenHeight - this.viewport.height) / 2;
            MathUtil.setScaleTranslate(this.matrix, GameScreen.this.worldWidth, GameScreen.this.worldHeight, this.viewport.x, this.viewport.y, this.viewport.x + this.viewport.width, this.viewport.y + this.viewport.height);
            return this.matrix;
        }
    };
    /**
     * Frames rendered since the debug label last read and reset it.
     */
    int frameCount = 0;
    /**
     * Drawn onto the stage batch before the stage, and only when GameConfig.drawEffectLayer is
     * set.
     */
    BubbleField effectLayer = new BubbleField();
    Matrix4 projection = new Matrix4();
    PopperBoard gameWorld;
    Stage stage;
    PoolReturnDispatcher<PooledEvent> events;
    float worldWidth;
    float worldHeight;

    public GameScreen(int level) {
        // Created first because the board is constructed with it, and every listener below
        // subscribes to this same instance.
        this.events = new PoolReturnDispatcher<>(PopperBoard.class);
        this.gameWorld = new PopperBoard(this.events, level);
        OrthographicCamera camera = new OrthographicCamera();
        camera.update();
        this.stage = new Stage(new ScreenViewport(camera));
        BackgroundHelper.addBackgroundLayer(this.stage, BackgroundHelper.Background.INGAME);
        // Board, level HUD, bubble group and suspense sound actor all go under transformActor, so
        // they share its world-to-screen scaling; the background is handed to the stage itself.
        this.transformActor.addActor(this.gameWorld);
        this.stage.addActor(this.transformActor);
        LevelScreen levelScreen = new LevelScreen(this.gameWorld);
        this.events.addListener(levelScreen);
        this.transformActor.addActor(levelScreen);
        BubbleGroup bubbleGroup = new BubbleGroup();
        this.events.addListener(bubbleGroup);
        this.transformActor.addActor(bubbleGroup);
        SuspenseSoundListener suspenseListener = new SuspenseSoundListener();
        this.events.addListener(suspenseListener);
        this.transformActor.addActor(suspenseListener);
        AnalyticsListener analyticsListener = new AnalyticsListener(GameMode.POPPER.getPrefixedKey());
        // Analytics, cache, stats and ad listeners only subscribe to events and are not added to
        // the actor tree.
        this.events.addListener(analyticsListener);
        CacheRecorder cacheRecorder = new CacheRecorder(BubblesGame.instance.settings, GameMode.POPPER);
        this.events.addListener(cacheRecorder);
        StatsTracker statsTracker = new StatsTracker(ScreenType.POPPER, level);
        this.events.addListener(statsTracker);
        this.events.addListener(new AdTrigger.Builder().configure(GameMode.POPPER).build());
        this.worldWidth = Dimensions.width;
        this.worldHeight = Dimensions.height;
        this.stage.addListener(new InputListener() {
            @Override
            public final boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
                    GameScreen.this.gameWorld.onBack();
                    SoundFx.playButtonBack();
                }
                // Returning false leaves the key event unhandled, so other stage listeners still
                // see it.
                return false;
            }

        });
        if (com.galtara.bubbles.services.DeviceService.isDebug()) {
            // frame counter shown in debug builds
            final Label fpsLabel = new Label("",
                    new Label.LabelStyle(Assets.labelFont,
                    new Color(0.0f, 0.0f, 0.0f, 1.0f)));
            // The posted task copies the frame count into the label and zeroes the counter.
            Timer.post(new Timer.Task() {
                @Override
                public void run() {
                    fpsLabel.setText("" + GameScreen.this.frameCount);
                    GameScreen.this.frameCount = 0;
                }

            });
            fpsLabel.setPosition(100.0f, 700.0f);
            this.transformActor.addActor(fpsLabel);
        }
        // Runs only after every listener and actor is attached, so whatever the dispatcher
        // delivers here can reach all of them.
        this.events.flush();
    }

    @Override
    public final void show() {
        // The stage takes input only while this screen is shown; hide clears the processor so a
        // hidden stage receives nothing.
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override
    public final void hide() {
        Gdx.input.setInputProcessor(null);
    }


    @Override
    public final void dispose() {
        this.stage.dispose();
    }

    @Override
    public final void render(float delta) {
        // Caps the step at 0.1 s: after a 0.5 s stall, actors advance as if 0.1 s had passed, so a
        // long pause does not move the board in one large jump.
        if (delta > 0.1d) {
            delta = 0.1f;
        }
        Gdx.gl.glClearColor(0.83137256f, 0.8235294f, 0.9882353f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Pixel-space orthographic projection multiplied by the world transform, so the effect
        // layer drawn next uses world units; rebuilt each frame because the window size may have
        // changed.
        this.projection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.projection.mul(this.transformActor.getTransform());
        this.stage.getBatch().setProjectionMatrix(this.projection);
        if (GameConfig.drawEffectLayer) {
            this.effectLayer.draw(this.stage.getBatch());
        }
        this.stage.act(delta);
        this.stage.draw();
        this.frameCount++;
    }

    @Override
    public final void resize(int width, int height) {
        this.stage.getViewport().update(width, height);
    }


    @Override
    public final void resume() {
    }

    @Override
    public final void pause() {
    }
}
