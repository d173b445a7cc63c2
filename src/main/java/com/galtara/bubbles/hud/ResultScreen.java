/*
 * Overlay for the classic game that holds a new-game button and, when classic mode is restricted,
 * a running score label. It reacts to game events. Score events move the label: RESET_SCORE sets
 * it at once, while UPDATE_SCORE only sets a target that NumberLabel eases towards. On a win it
 * builds a group with a trophy; in restricted mode it also submits the score to the leaderboard
 * and shows the score and the best score. A win or loss hides the running label, and START_GAME
 * shows it again.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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

public final class ResultScreen extends Group implements EventListener {
	Image newGameButton, trophy;
	Label highscoreLabel;
	NumberLabel scoreLabel;
	
	private ClassicGame mode;
	
	public ResultScreen(final ClassicGame mode) {
		super();
		
		this.mode = mode;
		
		setSize(Dimensions.width, Dimensions.height);
		// childrenOnly lets taps reach the buttons but not hit the empty area of this full-screen
		// group.
		setTouchable(Touchable.childrenOnly);	

		newGameButton = new Image(Assets.atlas.findRegion("misc/new-game-btn"));
		newGameButton.setPosition(10, 600);
		newGameButton.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				// Only a game still in PLAYING state is saved before leaving for the main menu.
				if(mode.getState() == GameScreen.GameState.PLAYING) {
					mode.saveState();
				}
				// After a win, until the player has rated, the rate-us screen comes first and
				// wraps the main menu it leads to.
				if(mode.getState() == GameScreen.GameState.WON && !GameSettings.isRated()) {
					BubblesGame.instance.setScreen(new RateUsScreen(new MainMenuScreen()));
				} else {
					BubblesGame.instance.setScreen(new MainMenuScreen());
				}
			}
		});
		
		// scoreLabel is created only in restricted mode, and every use below checks the same
		// condition, because otherwise the field is null.
		if(GameMode.CLASSIC.isRestricted()) {
			scoreLabel = new AlignedLabel(0, AlignedLabel.Alignment.RIGHT, 
				new Label.LabelStyle(Assets.scoreFont, Color.BLACK));
			scoreLabel.setPosition(460.0F, 620.0F);
			this.addActor(scoreLabel);
		}
		
		this.addActor(newGameButton);
	}
	
	@Override
	public final void onEvent(Object value) {
        PooledEvent event = (PooledEvent)value;
        if(!(event.getType() instanceof EventType)) return;
		
		switch((EventType)event.getType()) {
        case START_GAME :
        	if(GameMode.CLASSIC.isRestricted()) scoreLabel.setVisible(true);
		  	break;
		case WIN_GAME :
		  	WinGameEvent winEvent = (WinGameEvent)event;
		  	Group winGroup = new Group();
		  	Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.scoreFont, GameConfig.resultLabelColor);
		  	
		  	final int levelIndex = winEvent.levelIndex;
		  	final int score = winEvent.getScore();
		  	// The shown best is the stored level score or this score, whichever is larger: a
		  	// stored 900 and a score of 1200 show 1200. Nothing is written back to the store here.
		  	final int highscore = Math.max(
		  		ProgressStore.getLevelEntry(mode.getType().getPrefixedKey(), levelIndex).score, score);
		
	        trophy = new Image(Assets.atlas.findRegion("misc/trophy"));
	        trophy.setPosition(Dimensions.width / 2.0F - trophy.getWidth() / 2.0F, Dimensions.height / 2.0F - 130.0F);
	        winGroup.addActor(trophy);
	        
	        if(GameMode.CLASSIC.isRestricted()) {
	        	Leaderboards.Leaderboard leaderboard = Leaderboards.getLeaderboard(
	        		GameSettings.getDifficulty(), GameSettings.getBubbleSize());
	        	
	        	Leaderboards.getInstance().submitScore(leaderboard, score);
	        	
	          	Label scoreText = new Label("SCORE: " + score, labelStyle);
	          	// The labels stack upwards: the score text sits 5 units above the trophy's top
	          	// edge and the high score 5 units above the score text, each centred by its own
	          	// width.
	          	scoreText.setPosition(Dimensions.width / 2.0F - scoreText.getWidth() / 2.0F, trophy.getHeight() + trophy.getY() + 5.0F);
	          	winGroup.addActor(scoreText);
	          	
	          	highscoreLabel = new Label("HIGHSCORE: " + highscore, labelStyle);
	          	highscoreLabel.setPosition(Dimensions.width / 2.0F - highscoreLabel.getWidth() / 2.0F, scoreText.getHeight() + scoreText.getY() + 5.0F);
	          	winGroup.addActor(highscoreLabel);
	        }
	          	
	        this.addActor(winGroup);
	        
        	if(GameMode.CLASSIC.isRestricted()) scoreLabel.setVisible(false);
          	break;
		case LOSE_GAME :
        	if(GameMode.CLASSIC.isRestricted()) scoreLabel.setVisible(false);
			break;
		case RESET_SCORE :
			if(GameMode.CLASSIC.isRestricted()) {
				Gdx.app.log("SCORES", "" + ((ResetScoreEvent)event).score);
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
