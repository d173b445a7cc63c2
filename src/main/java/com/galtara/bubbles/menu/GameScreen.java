package com.galtara.bubbles.menu;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.p;
import com.badlogic.gdx.utils.aj;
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

public final class GameScreen implements p {
    private MatrixActor transformActor = new MatrixActor() {
        Matrix4 matrix = new Matrix4();
        com.badlogic.gdx.math.k viewport = new com.badlogic.gdx.math.k();
        com.badlogic.gdx.math.k screen = new com.badlogic.gdx.math.k();

        @Override
        public final Matrix4 getTransform() {
            float screenWidth = com.badlogic.gdx.h.b.a();
            float screenHeight = com.badlogic.gdx.h.b.b();
            this.viewport.a(0, 0, GameScreen.this.worldWidth, GameScreen.this.worldHeight);
            this.screen.a(0, 0, screenWidth, screenHeight);
            MathUtil.fitAspect(this.viewport, this.screen);
            this.viewport.c = (screenWidth - this.viewport.e) / 2;
            this.viewport.d = (screenHeight - this.viewport.f) / 2;
            MathUtil.setScaleTranslate(this.matrix, GameScreen.this.worldWidth, GameScreen.this.worldHeight, this.viewport.c, this.viewport.d, this.viewport.c + this.viewport.e, this.viewport.d + this.viewport.f);
            return this.matrix;
        }
    };
    int frameCount = 0;
    BubbleField effectLayer = new BubbleField();
    Matrix4 projection = new Matrix4();
    PopperBoard gameWorld;
    com.badlogic.gdx.scenes.scene2d.h stage;
    PoolReturnDispatcher<PooledEvent> entities;
    float worldWidth;
    float worldHeight;

    public GameScreen(int level) {
        this.entities = new PoolReturnDispatcher<>(PopperBoard.class);
        this.gameWorld = new PopperBoard(this.entities, level);
        com.badlogic.gdx.graphics.j cameraCache = new com.badlogic.gdx.graphics.j();
        cameraCache.b();
        com.badlogic.gdx.utils.c.c fitViewport = new com.badlogic.gdx.utils.c.c(cameraCache);
        this.stage = new com.badlogic.gdx.scenes.scene2d.h(fitViewport);
        BackgroundHelper.addBackgroundLayer(this.stage, BackgroundHelper.Background.INGAME);
        this.transformActor.b(this.gameWorld);
        this.stage.a(this.transformActor);
        LevelScreen levelScreen = new LevelScreen(this.gameWorld);
        this.entities.addListener(levelScreen);
        this.transformActor.b(levelScreen);
        BubbleGroup bubbleGroup = new BubbleGroup();
        this.entities.addListener(bubbleGroup);
        this.transformActor.b(bubbleGroup);
        SuspenseSoundListener suspenseListener = new SuspenseSoundListener();
        this.entities.addListener(suspenseListener);
        this.transformActor.b(suspenseListener);
        AnalyticsListener al = new AnalyticsListener(GameMode.POPPER.getPrefixedKey());
        this.entities.addListener(al);
        CacheRecorder cacheRecorder = new CacheRecorder(BubblesGame.instance.settings, GameMode.POPPER);
        this.entities.addListener(cacheRecorder);
        StatsTracker statsTracker = new StatsTracker(ScreenType.POPPER, level);
        this.entities.addListener(statsTracker);
        this.entities.addListener(new AdTrigger.Builder().configure(GameMode.POPPER).build());
        this.worldWidth = Dimensions.width;
        this.worldHeight = Dimensions.height;
        this.stage.a(new com.badlogic.gdx.scenes.scene2d.g() {
            @Override
            public final boolean d(int keycode) {
                if (keycode == 4 || keycode == 67) {
                    GameScreen.this.gameWorld.onBack();
                    SoundFx.playButtonBack();
                }
                return false;
            }

        });
        if (com.galtara.bubbles.services.DeviceService.isDebug()) {
            // frame counter shown in debug builds
            final com.badlogic.gdx.scenes.scene2d.ui.g fpsLabel = new com.badlogic.gdx.scenes.scene2d.ui.g("",
                    new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.labelFont,
                    new com.badlogic.gdx.graphics.b(0.0f, 0.0f, 0.0f, 1.0f)));
            aj.a(new aj.a() {
                @Override
                public void run() {
                    fpsLabel.a("" + GameScreen.this.frameCount);
                    GameScreen.this.frameCount = 0;
                }

            });
            fpsLabel.a(100.0f, 700.0f);
            this.transformActor.b(fpsLabel);
        }
        this.entities.flush();
    }

    @Override
    public final void a() {
        com.badlogic.gdx.h.d.a(this.stage);
    }

    @Override
    public final void d() {
        com.badlogic.gdx.h.d.a(null);
    }


    @Override
    public final void e() {
        this.stage.c();
    }

    @Override
    public final void a(float delta) {
        if (delta > 0.1d) {
            delta = 0.1f;
        }
        com.badlogic.gdx.h.g.glClearColor(0.83137256f, 0.8235294f, 0.9882353f, 1.0f);
        com.badlogic.gdx.h.g.glClear(16384);
        com.badlogic.gdx.h.g.glEnable(3042);
        com.badlogic.gdx.h.g.glBlendFunc(770, 771);
        this.projection.a(com.badlogic.gdx.h.b.a(), com.badlogic.gdx.h.b.b());
        this.projection.b(this.transformActor.getTransform());
        this.stage.c.a(this.projection);
        if (GameConfig.ratingPromptShown) {
            this.effectLayer.draw(this.stage.c);
        }
        this.stage.a(delta);
        this.stage.a();
        this.frameCount++;
    }

    @Override
    public final void a_(int width, int height) {
        this.stage.b.a(width, height);
    }


    @Override
    public final void u_() {
    }

    @Override
    public final void c() {
    }
}
