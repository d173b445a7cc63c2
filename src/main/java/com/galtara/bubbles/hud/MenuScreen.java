/*
 * Frame drawn around the classic play field: border strips, an optional roof and an optional
 * warning line, plus end-of-game art and a leaderboard button. rebuild clears the group and
 * re-adds the frame pieces according to GameConfig flags. It runs at construction, on START_GAME
 * and when an R key event arrives. WIN_GAME and LOSE_GAME add on top of the frame: the background
 * from BackgroundHelper, or a skin image when that call returns false, and the leaderboard button
 * when classic mode is restricted.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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

public final class MenuScreen extends Group implements EventListener {
	private TextureRegion borderTexture, roofTexture, warningTexture, leaderboardTexture;
	Image warningLine;
	Image leftBorder, rightBorder, roof;
	Image leaderboardButton;
	
	public MenuScreen() {
		super();

		borderTexture = Assets.atlas.findRegion("misc/vborder");
		roofTexture = Assets.atlas.findRegion("misc/roof");
		warningTexture = Assets.atlas.findRegion("misc/warning-line");
		leaderboardTexture = Assets.atlas.findRegion("misc/leaderboard-btn");
		
        warningLine = new Image(warningTexture);
		leftBorder = new Image(borderTexture);
        rightBorder = new Image(borderTexture);
        roof = new Image(roofTexture);
        
        // The leaderboard button exists only when classic mode is restricted; otherwise the field
        // stays null, which the event handler checks before adding it.
        if(GameMode.CLASSIC.isRestricted()) {
        	leaderboardButton = WidgetFactory.createButton(leaderboardTexture, 
        		GameConfig.leaderboardButtonX, GameConfig.leaderboardButtonY);
        	
        	leaderboardButton.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event, float x, float y) {
                	// The board is chosen at click time from the current difficulty and bubble
                	// size, so settings changed after construction are honoured.
                	Leaderboards.Leaderboard leaderboard = Leaderboards.getLeaderboard(
                		GameSettings.getDifficulty(), GameSettings.getBubbleSize());
                	Leaderboards.getInstance().showLeaderboard(leaderboard);
                }
	        });
        }
        
        rebuild();
	}
	
	private void rebuild() {
		// Clearing first drops any win or game-over images and the leaderboard button added by
		// earlier events, so a new game starts with only the frame.
		clearChildren();
        leftBorder.setBounds(-10, -400, 10, 1400);
        this.addActor(leftBorder);
        rightBorder.setBounds(480, -400, 10, 1400);
        this.addActor(rightBorder);
        
        if(GameConfig.showRoof) {
            // The roof sits directly above y 0, spanning the field width at its own height.
            roof.setBounds(0, -roof.getHeight(), Dimensions.width, roof.getHeight());
            this.addActor(roof);
        }
        
        if(GameConfig.showWarningLine) {
        	warningLine.setPosition(0, GameConfig.classicLoseLineY);
            this.addActor(warningLine);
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
          // A false return means no background was added, so a centred skin image is shown
          // instead: the win image at a quarter of the height, the game-over image at a third.
          if(!BackgroundHelper.addBackgroundActor(this, BackgroundHelper.Background.GAME_WIN)) {
              final Image winImage = 
            		  new Image(Assets.skin, "you-win");
              WidgetFactory.moveCentered(winImage, Dimensions.width / 2.0F, Dimensions.height / 4.0F);
              this.addActor(winImage);
          }
          
          if(GameMode.CLASSIC.isRestricted() && leaderboardButton != null) this.addActor(leaderboardButton);
          break;
		case LOSE_GAME :
          if(!BackgroundHelper.addBackgroundActor(this, BackgroundHelper.Background.GAME_OVER)) {
              final Image gameOverImage = 
            		  new Image(Assets.skin, "game-over");
              WidgetFactory.moveCentered(gameOverImage, Dimensions.width / 2.0F, Dimensions.height / 3.0F);
              this.addActor(gameOverImage);
          }
          
          if(GameMode.CLASSIC.isRestricted() && leaderboardButton != null) this.addActor(leaderboardButton);
		  break;
		case KEYBOARD_PRESS :
          // The R key rebuilds the layout
          if(((KeyboardPressEvent)event).key == Input.Keys.R) {
        	  rebuild();
          }
		  break;
		default :
		  break;
		}
	}
	
}
