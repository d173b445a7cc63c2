/*
 * Listens for BackEvent and ignores every other event. If PopupManager hides a popup the back
 * press ends there; otherwise the shot count is forwarded as a ShotCountEvent on the dispatcher
 * supplied to the Builder, and then the next screen is chosen from the target. A PersistentScreen
 * target returns to its theme, any other game screen leads to the main menu, and no target leads
 * straight to the main menu. The Builder sets the dispatcher and target.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.classic.PersistentScreen;
import com.galtara.bubbles.menu.BaseScreen;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.menu.RateUsScreen;
import com.galtara.bubbles.shop.PopupManager;
import com.galtara.events.BackEvent;
import com.galtara.events.EventListener;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.ShotCountEvent;

/**
 * Handles the back event by sending the shot count and then choosing the next screen. Bonus rating
 * prompts stay off until enableBonus and resetBonusInterval are called.
 */
public final class ShotResultListener extends Group implements EventListener {
    private PoolReturnDispatcher<PooledEvent> eventQueue;
    private GameScreen target;
    private boolean bonusEnabled;
    private int bonusInterval;

    public static boolean enableBonus(ShotResultListener listener) {
        listener.bonusEnabled = true;
        return true;
    }

    public static int resetBonusInterval(ShotResultListener listener) {
        listener.bonusInterval = 40;
        return 40;
    }

    @Override
    public void onEvent(Object event) {
        PooledEvent incoming = (PooledEvent) event;

        if (incoming instanceof BackEvent) {
            BackEvent back = (BackEvent) incoming;

            if ((PopupManager.getInstance().hideLast())) return;

            ShotCountEvent shotCountEvent = PooledEvent.obtain(ShotCountEvent.class);
            shotCountEvent.shotCount = back.shotCount;
            // The shot count is dispatched before any screen change, whichever of the three
            // branches below runs.
            eventQueue.dispatch(shotCountEvent);

            if (target instanceof PersistentScreen) {
                Screen screen = ((PersistentScreen) target).getTheme();
                // If bonusEnabled is set while bonusInterval is still 0, this modulo throws
                // ArithmeticException. Call resetBonusInterval before enabling the bonus.
                if (bonusEnabled && back.shotCount % bonusInterval == 0) {
                    // Reached when the count is a multiple of the interval: with interval 40,
                    // counts 0, 40 and 80 show the rating screen over the theme, 41 does not.
                    BubblesGame.instance.setScreen(new RateUsScreen(screen));
                } else {
                    BubblesGame.instance.setScreen(screen);
                }
            } else if (target != null) {
                BaseScreen nextScreen = new MainMenuScreen();
                // After a win, the rating screen wraps the main menu only while the game is not
                // yet rated and bonus prompts are on.
                if (target.getState() == GameScreen.GameState.WON
                        && !GameSettings.isRated() && bonusEnabled) {
                    nextScreen = new RateUsScreen(nextScreen);
                }

                BubblesGame.instance.setScreen(nextScreen);
            } else {
                BubblesGame.instance.setScreen(new MainMenuScreen());
            }
        }
    }

    public static final class Builder {
        /**
         * The listener is created with the Builder and read from this public field; withTarget
         * returns the Builder so calls chain.
         */
        public ShotResultListener listener = new ShotResultListener();

        public Builder(PoolReturnDispatcher<PooledEvent> dispatchers) {
            listener.eventQueue = dispatchers;
        }

        public Builder withTarget(GameScreen gameScreen) {
            listener.target = gameScreen;
            return this;
        }
    }
}
