package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.i;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.ClassicGame;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.menu.RateUsScreen;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.services.Leaderboards;
import com.galtara.bubbles.widgets.AlignedLabel;
import com.galtara.bubbles.widgets.NumberLabel;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;
import com.galtara.events.ResetScoreEvent;
import com.galtara.events.UpdateScoreEvent;
import com.galtara.events.WinGameEvent;

/**
 * Shows the running score, the win summary and the new-game button.
 */
public final class ResultScreen extends com.badlogic.gdx.scenes.scene2d.e implements EventListener {
	com.badlogic.gdx.scenes.scene2d.ui.f newGameButton, trophy;
	com.badlogic.gdx.scenes.scene2d.ui.g highscoreLabel;
	NumberLabel scoreLabel;
	
	private ClassicGame mode;
	
	public ResultScreen(final ClassicGame mode) {
		super();
		
		this.mode = mode;
		
		c(Dimensions.width, Dimensions.height);
		f_3 = i.c;	

		newGameButton = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/new-game-btn"));
		newGameButton.a(10, 600);
		newGameButton.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
			@Override
			public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
				// A game still in play is saved before leaving so it can be resumed.
				if(mode.getState() == GameScreen.GameState.PLAYING) {
					mode.saveState();
				}
				// After a won game the rating prompt shows first, but only until the player has
				// rated.
				if(mode.getState() == GameScreen.GameState.WON && !GameSettings.isRated()) {
					BubblesGame.instance.addListener(new RateUsScreen(new MainMenuScreen()));
				} else {
					BubblesGame.instance.addListener(new MainMenuScreen());
				}
			}
		});
		
		if(GameMode.CLASSIC.isRestricted()) {
			// The score label exists only in restricted classic mode; every use below checks the
			// same condition so it is never null.
			scoreLabel = new AlignedLabel(0, AlignedLabel.Alignment.RIGHT, 
				new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.scoreFont, com.badlogic.gdx.graphics.b.b));
			// Right-aligned at x = 460, so growing scores extend leftwards.
			scoreLabel.a(460.0F, 620.0F);
			this.b(scoreLabel);
		}
		
		this.b(newGameButton);
	}
	
	@Override
	public final void onEvent(Object value) {
        PooledEvent event = (PooledEvent)value;
        if(!(event.getType() instanceof EventType)) return;
		
		switch((EventType)event.getType()) {
        case START_GAME :
        	// The score label is shown while playing and hidden at the end of a game.
        	if(GameMode.CLASSIC.isRestricted()) scoreLabel.g_3 = true;
		  	break;
		case WIN_GAME :
		  	WinGameEvent winEvent = (WinGameEvent)event;
		  	com.badlogic.gdx.scenes.scene2d.e winGroup = new com.badlogic.gdx.scenes.scene2d.e();
		  	com.badlogic.gdx.scenes.scene2d.ui.g.a labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.scoreFont, GameConfig.gridColor);
		  	
		  	final int levelIndex = winEvent.levelIndex;
		  	final int score = winEvent.getScore();
		  	// The shown high score includes this round, since the stored best may not be updated
		  	// yet.
		  	final int highscore = Math.max(
		  		ProgressStore.getLevelEntry(mode.getType().getPrefixedKey(), levelIndex).score, score);
		
	        trophy = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/trophy"));
	        trophy.a(Dimensions.width / 2.0F - trophy.g() / 2.0F, Dimensions.height / 2.0F - 130.0F);
	        winGroup.b(trophy);
	        
	        if(GameMode.CLASSIC.isRestricted()) {
	        	Leaderboards.Leaderboard leaderboard = Leaderboards.getLeaderboard(
	        		GameSettings.getDifficulty(), GameSettings.getBubbleSize());
	        	
	        	Leaderboards.getInstance().submitScore(leaderboard, score);
	        	
	          	com.badlogic.gdx.scenes.scene2d.ui.g scoreText = new com.badlogic.gdx.scenes.scene2d.ui.g("SCORE: " + score, labelStyle);
	          	// Each line sits 5 units above the top of the actor below it: trophy, then score,
	          	// then high score.
	          	scoreText.a(Dimensions.width / 2.0F - scoreText.g() / 2.0F, trophy.h() + trophy.j_3 + 5.0F);
	          	winGroup.b(scoreText);
	          	
	          	highscoreLabel = new com.badlogic.gdx.scenes.scene2d.ui.g("HIGHSCORE: " + highscore, labelStyle);
	          	highscoreLabel.a(Dimensions.width / 2.0F - highscoreLabel.g() / 2.0F, scoreText.h() + scoreText.j_3 + 5.0F);
	          	winGroup.b(highscoreLabel);
	        }
	          	
	        this.b(winGroup);
	        
        	if(GameMode.CLASSIC.isRestricted()) scoreLabel.g_3 = false;
          	break;
		case LOSE_GAME :
        	if(GameMode.CLASSIC.isRestricted()) scoreLabel.g_3 = false;
			break;
		case RESET_SCORE :
			if(GameMode.CLASSIC.isRestricted()) {
				com.badlogic.gdx.h.a.a("SCORES", "" + ((ResetScoreEvent)event).score);
	    		// A reset jumps straight to the value; score updates below only set the target for
	    		// easing.
	    		scoreLabel.setValue(((ResetScoreEvent)event).score);
	    	}
			break;
		case UPDATE_SCORE :
    		if(GameMode.CLASSIC.isRestricted()) 
    			scoreLabel.setTarget(((UpdateScoreEvent)event).score);
		    break;
		default :
		    break;
        }
	}
}
