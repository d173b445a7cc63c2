package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.g2d.o;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.services.Leaderboards;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.KeyboardPressEvent;
import com.galtara.events.PooledEvent;

/**
 * Menu layer with borders, optional roof and warning line, and an end-of-game leaderboard button.
 */
public final class MenuScreen extends com.badlogic.gdx.scenes.scene2d.e implements EventListener {
	private o borderTexture, roofTexture, warningTexture, leaderboardTexture;
	com.badlogic.gdx.scenes.scene2d.ui.f warningLine;
	com.badlogic.gdx.scenes.scene2d.ui.f leftBorder, rightBorder, roof;
	com.badlogic.gdx.scenes.scene2d.ui.f leaderboardButton;
	
	public MenuScreen() {
		super();

		borderTexture = Assets.atlas.a("misc/vborder");
		roofTexture = Assets.atlas.a("misc/roof");
		warningTexture = Assets.atlas.a("misc/warning-line");
		leaderboardTexture = Assets.atlas.a("misc/leaderboard-btn");
		
        warningLine = new com.badlogic.gdx.scenes.scene2d.ui.f(warningTexture);
		leftBorder = new com.badlogic.gdx.scenes.scene2d.ui.f(borderTexture);
        rightBorder = new com.badlogic.gdx.scenes.scene2d.ui.f(borderTexture);
        roof = new com.badlogic.gdx.scenes.scene2d.ui.f(roofTexture);
        
        // The leaderboard button exists only for restricted classic mode; elsewhere it stays null.
        if(GameMode.CLASSIC.isRestricted()) {
        	leaderboardButton = WidgetFactory.createButton(leaderboardTexture, 
        		GameConfig.floatingSize, GameConfig.floatingLimit);
        	
        	leaderboardButton.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
                @Override
                public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                	Leaderboards.Leaderboard leaderboard = Leaderboards.getLeaderboard(
                		GameSettings.getDifficulty(), GameSettings.getBubbleSize());
                	Leaderboards.getInstance().showLeaderboard(leaderboard);
                }
	        });
        }
        
        rebuild();
	}
	
	private void rebuild() {
		// Clears all children first so a rebuild never adds the same actors twice.
		f();
        leftBorder.a(-10, -400, 10, 1400);
        this.b(leftBorder);
        // The right border is placed at a fixed 480 here, not at the play width.
        rightBorder.a(480, -400, 10, 1400);
        this.b(rightBorder);
        
        if(GameConfig.deluxeHintOn) {
            // The roof sits just above y = 0 with its full height in negative space, spanning the
            // play width.
            roof.a(0, -roof.h(), Dimensions.width, roof.h());
            this.b(roof);
        }
        
        if(GameConfig.deluxeSoundOn) {
        	warningLine.a(0, GameConfig.floatingY);
            this.b(warningLine);
        }
	}
	
	@Override
	public final void onEvent(Object value) {		
        PooledEvent event = (PooledEvent)value;
        if(!(event.getType() instanceof EventType)) return;
		
		switch((EventType)event.getType()) {
        case START_GAME : rebuild();
          break;
		case WIN_GAME :
          // A text label is used only when no background image could be added for this result.
          if(!BackgroundHelper.addBackgroundActor(this, BackgroundHelper.Background.GAME_WIN)) {
              final com.badlogic.gdx.scenes.scene2d.ui.f winLabel = 
            		  new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.skin, "you-win");
              WidgetFactory.moveCentered(winLabel, Dimensions.width / 2.0F, Dimensions.height / 4.0F);
              this.b(winLabel);
          }
          
          // The null check covers a restriction state that changed after construction.
          if(GameMode.CLASSIC.isRestricted() && leaderboardButton != null) this.b(leaderboardButton);
          break;
		case LOSE_GAME :
          if(!BackgroundHelper.addBackgroundActor(this, BackgroundHelper.Background.GAME_OVER)) {
              final com.badlogic.gdx.scenes.scene2d.ui.f gameOverLabel = 
            		  new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.skin, "game-over");
              WidgetFactory.moveCentered(gameOverLabel, Dimensions.width / 2.0F, Dimensions.height / 3.0F);
              this.b(gameOverLabel);
          }
          
          if(GameMode.CLASSIC.isRestricted() && leaderboardButton != null) this.b(leaderboardButton);
		  break;
		case KEYBOARD_PRESS :
          // Key code 46 rebuilds the layout
          if(((KeyboardPressEvent)event).key == 46) {
        	  rebuild();
          }
		  break;
		default :
		  break;
		}
	}
	
}
