/*
 * Background layer that swaps its picture when game events arrive. On START_GAME it replaces its
 * children with the in-game background plus two vertical border strips. On WIN_GAME or LOSE_GAME
 * it does the same with the win or game-over background, but only when the matching GameConfig
 * flag is set; otherwise the current picture stays. The border images are built once and re-added
 * after every clear.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;

public final class GameEventOverlay extends Group implements EventListener {
	private TextureRegion borderTexture;
	Image leftBorder, rightBorder;
	
	public GameEventOverlay() {
		super();
		
		borderTexture = Assets.atlas.findRegion("misc/vborder");
		leftBorder = new Image(borderTexture);
        // The strips sit just outside the field's left and right edges (x -10 and
        // Dimensions.width), 10 units wide and running from y -400 to 1000.
        leftBorder.setBounds(-10, -400, 10, 1400);
        rightBorder = new Image(borderTexture);
        rightBorder.setBounds(Dimensions.width, -400, 10, 1400);
	}
	
	@Override
	public final void onEvent(Object value) {
        PooledEvent event = (PooledEvent)value;
        // Events whose type is not an EventType are ignored.
        if(!(event.getType() instanceof EventType)) return;
		
		switch((EventType)event.getType()) {
        case START_GAME :
            clearChildren();
			
			BackgroundHelper.addBackgroundActor(this, BackgroundHelper.Background.INGAME);
            this.addActor(leftBorder);
            this.addActor(rightBorder);
            break;
		case WIN_GAME :
			if(GameConfig.winBackgroundShown) {
				clearChildren();
			
				BackgroundHelper.addBackgroundActor(this, BackgroundHelper.Background.GAME_WIN);
		        this.addActor(leftBorder);
		        this.addActor(rightBorder);
			}
          break;
		case LOSE_GAME :
			if(GameConfig.loseBackgroundShown) {
				clearChildren();
			
				BackgroundHelper.addBackgroundActor(this, BackgroundHelper.Background.GAME_OVER);
		        this.addActor(leftBorder);
		        this.addActor(rightBorder);
			}
			  break;
		default :
			  break;
        }
	}
}
