package com.galtara.bubbles.classic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGate;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleParams;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelParamManager;
import com.galtara.bubbles.PuzzleMath;
import com.galtara.bubbles.classic.GameScreen.GameState;
import com.galtara.bubbles.events.LevelEndEvent;
import com.galtara.bubbles.events.RoundStatsEvent;
import com.galtara.bubbles.events.RoundSummaryEvent;
import com.galtara.bubbles.events2.BubbleAnimator;
import com.galtara.bubbles.events2.ParticleSystem;
import com.galtara.bubbles.events2.ScoreTracker;
import com.galtara.bubbles.events2.ShotResolver;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.levels.screens.ScreenFactory;
import com.galtara.bubbles.preview.PiecePreview;
import com.galtara.bubbles.preview.Preview;
import com.galtara.bubbles.rules.Bounds;
import com.galtara.effects.ScreenShake;
import com.galtara.ui2.Drawer;
import com.galtara.ui2.MathUtil;
import com.galtara.ui2.TouchTracker;
import com.galtara.events.BackEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.RestartEvent;

import static com.galtara.bubbles.classic.GameScreen.GameState.*;

/** Displays an endless arcade puzzle with a moving ceiling. */
public class ArcadeLevel extends PersistentScreen implements Resizable {	

	/** Number of rounds finished, won or lost. */
	private static int roundsCompleted = 0;
	
	/** The number of seconds elapsed in the current level, plus the ceiling's position and motion. */
	private float runTime, roof, nextRoof, roofVel, holdTime;
    
	/** Shared sprite for the ceiling "sine" texture. */
	private TextureRegion 
			roofSprite = Assets.atlas.findRegion("misc/roof"),
			warningLine = Assets.atlas.findRegion("misc/warning-line");
	
	private boolean showOffer = false;
	private boolean offerEnabled = true;
	
	private int level, shotCount;	
	private BubbleUtils.BubbleType current, next;
	
	float ridgeDelta, slowdownVel, riseSpeedHigh, riseSpeedLow;
	
	LevelParamManager.ArcadeLevelParams arcadeParams;
    
	public ArcadeLevel(PoolReturnDispatcher<PooledEvent> eventBus, int level) {
		super(eventBus);						
		
		grid = new HexGrid<Bubble>(true, GameConfig.arcadeColumns, GameConfig.arcadeRows, Dimensions.width / GameConfig.arcadeColumns, GameConfig.arcadeCellScale);
		gridView = new FloodFillGrid<Bubble>(grid.width, grid.height);
		fallers = new Array<Bubble>();
		popping = new Array<Bubble>();
		resolver = new ShotResolver(eventBus);		
		scorer = ScoreTracker.Factory.create(GameMode.ARCADE, eventBus);
		eventBus.addListener(scorer);				
		shooter = new PiecePreview(centerX(), GameConfig.arcadeNextBubbleX, GameConfig.arcadeNextBubbleOffsetY,
				grid.scaledCellSize(), GameConfig.nextBubbleScale);
		falls = new BubbleAnimator(eventBus, grid, fallers, GameConfig.dropRate);
		pops = new ParticleSystem(eventBus, popping, GameConfig.particleRange);
		trajectory = new BubbleGate(GameConfig.arcadeAimLineSpacing, GameConfig.aimMaxDist);
		quitHint = false;
		logic = new BubbleLogic();		
		shake = new ScreenShake();
		
		//lock background width:		
		roofSprite.setRegionWidth((int) Dimensions.width);
		warningLine.setRegionWidth((int) Dimensions.width);	
		
		startLevel(level);
	}
	
	/** States, sprites and grid layout for the current puzzle. */
	private HexGrid<Bubble> grid;				
	private FloodFillGrid<Bubble> gridView;
	/** Bubbles snapping into the grid's cell positions or falling off the board. */
	private Array<Bubble> fallers;	
	/** Bubbles handed to the particle system. */
	private Array<Bubble> popping;
	private ShotResolver resolver;
	/** Puzzle "shooter" graphic state at the bottom of the screen. */
	private Preview shooter;
	/** Alters position and visibility of game bubbles in the puzzle grid. */
	private BubbleAnimator falls;
	/** State machine for popping bubbles. */
	private ParticleSystem pops;
	/** Cumulative score of the current game. */
	private ScoreTracker scorer;	
	/** Shooting line animation. */
	private BubbleTrail trajectory;
	/** Current aiming state of the shooting line. */
	private int trajState;	
	/** Set on every 40th level while the game has not been rated. */
	private boolean quitHint;	
	
	/** Processing class that finds random colors to fire based on groups of matching same-color bubbles. */
	private BubbleLogic logic;	
	/** Screen shaking effect driven by game events. */
	private ScreenShake shake;
    
    /**
	 * Resets the playable board for the current level and updates
	 * the persistent data state.
	 */
	private void startLevel(int level) {
		
		// Input is cleared before the board is rebuilt so a touch held from the previous round
		// cannot fire immediately.
		input.pressed = false; input.wasPressed = false;
		input.touchPos.set(Gdx.input.getX(), Gdx.input.getY());
		input.actor.screenToLocalCoordinates(input.touchPos);
					
		this.level = level;
				
		Bounds bounds = new Bounds(Assets.levelData.readLevel(GameConfig.arcadeStartLevel, PuzzleMath.regionIndex(GameConfig.arcadeStartLevel, level)));
		riseSpeedHigh = bounds.getFirstValue();
		riseSpeedLow = bounds.getSecondValue();
		slowdownVel = bounds.getThirdValue();
		ridgeDelta = bounds.getFourthValue();
		
		arcadeParams = LevelParamManager.getArcadeParams(level);		
		
		// Beyond level 10, the slow rise speed is shifted and then clamped to the range -15 to -5.
		if (level > 10) {
			
			riseSpeedLow += arcadeParams.slowdownVel;
			riseSpeedLow = MathUtil.clampValue(riseSpeedLow, -15.0f, -5.0f);
			
		}
		
		// Per-level start counter saved in preferences under a key that includes the level number.
		int count = GameSettings.getPrefs().getInteger("ARCADE_START_COUNT" + level, 0);
		count++;
		GameSettings.getPrefs().putInteger("ARCADE_START_COUNT" + level, count);
		
		GameSettings.savePrefs();
		
		// Every 40th level, for example 40 or 80, sets quitHint while the game is unrated.
		if (level % 40 == 0 && !GameSettings.isRated()) {
			quitHint = true;
		}
						
		state = GameState.PLAYING;
		resolver.reset();		
		fallers.clear();
		popping.clear();
		
		grid.clear();
		
		for (int i = 0; i < bounds.getRows(); ++i) {
			for (int j = 0; j < bounds.getColumns(); ++j) {
				
				BubbleUtils.BubbleType type = bounds.getBlockTypeForLevel(j, i);				
				grid.setCell(j, i, type != null ? BubbleUtils.createBubbleAt(grid, type, j, i) : null);
			}
		}		
		
		// The ceiling starts just below the lowest occupied row, offset by arcadeRoofStartOffset.
		this.roof = grid.rowCenter((float) BubbleLogic.findLastRow(grid)) + GameConfig.arcadeRoofStartOffset;		
		
		nextRoof = roof;
		roofVel = GameConfig.arcadeRoofStartSpeed;		
		
		this.current = BubbleUtils.toBubbleType(BubbleLogic.pickRandomColor(logic.colorsOnBoard(grid)));
		this.next = BubbleUtils.toBubbleType(BubbleLogic.pickRandomColor(logic.colorsOnBoard(grid)));
				
		trajState = AimState.NONE; //not aiming
		
		runTime = 0; shotCount = 0;
		
		RoundStatsEvent e = PooledEvent.obtain(RoundStatsEvent.class);
		e.value = level;
		e.combo = 0;
		eventBus.dispatch(e);
		
		// maxPieceSize equals minPieceSize, so the size has no spread.
		BubbleParams.minPieceSize = grid.scaledCellSize();			
		BubbleParams.maxPieceSize = BubbleParams.minPieceSize;
	}	
	
	/** Processes touch input, bubble animations and collision checks.
	 * @return the state the game moves to.
	 */
	private int updateBubbles(TouchTracker touch, float delta) { 			
		
		int newState = GameState.PLAYING;

		// Hold time builds up only while pressed and drops to zero on release.
		holdTime = touch.pressed ? holdTime + delta : 0.0f;		
		trajState = BubbleLogic.nextAimState(trajState, holdTime, GameConfig.arcadeAimHoldTime, isAimNearby(touch.touchPos.x, touch.touchPos.y));
			
		//shooting request
		if (isAimNearby(touch.touchPos.x, touch.touchPos.y) && touch.isJustReleased() && current != null){				
			
			shotCount++;
			
			// The launch vector adds roofVel to y so the shot inherits the ceiling's motion.
			Vector2 target = relativeVector(touch.touchPos.x, touch.touchPos.y).scl(GameConfig.arcadeShotSpeed);					
			resolver.add(BubbleUtils.createBubble(current, centerX(), roof, target.x, target.y + roofVel));
			
			Array<BubbleColor> available = logic.colorsOnBoard(grid);
			// Colors of shots still flying are added so the next pick can match pieces about to
			// land.
			available.addAll(BubbleLogic.colorsPresent(resolver.flying));				
			BubbleColor color = BubbleLogic.pickRandomColor(available);
			
			
			current = next;
			next = color != null ? BubbleUtils.toBubbleType(color) : null;
		} else {
			float x = touch.touchPos.x, y = touch.touchPos.y;
			// The swap hit box is the union of the current and next bubble areas, with the next
			// one scaled by nextBubbleScale.
			float minX = Math.min(centerX() - grid.cellSize / 2.0f, GameConfig.arcadeNextBubbleX - grid.cellSize * GameConfig.nextBubbleScale / 2.0f);
			float maxX = Math.max(centerX() + grid.cellSize / 2.0f, GameConfig.arcadeNextBubbleX + grid.cellSize * GameConfig.nextBubbleScale / 2.0f);
			float minY = Math.min(roof - grid.cellSize / 2.0f, roof + GameConfig.arcadeNextBubbleOffsetY - grid.cellSize * GameConfig.nextBubbleScale / 2.0f);
			float maxY = Math.max(roof + grid.cellSize / 2.0f, roof + GameConfig.arcadeNextBubbleOffsetY + grid.cellSize * GameConfig.nextBubbleScale / 2.0f);
			
			if (MathUtil.inRange(x, minX, maxX) && MathUtil.inRange(y, minY, maxY) && GameConfig.arcadeSwapEnabled && touch.isJustReleased() && current != null) {
				
				shooter.shrink();
				BubbleUtils.BubbleType held = current;
				current = next;
				next = held;
			}
		}
		
		Vector2 aim = MathUtil.clampAngle(relativeVector(touch.touchPos.x, touch.touchPos.y), new Vector2(0, -1), GameConfig.maxDistance);
		
		trajectory.trace(grid, centerX(), roof, 
				centerX() + aim.x, roof + aim.y);		
		
		//resolve newly sated pieces:		
		
		resolver.resolve(fallers, popping, grid, gridView, GameConfig.arcadeShotSpeed, GameConfig.minAlpha, GameConfig.shakePower, delta);
		
		// After pops, current and next are re-rolled if their color has left the board, so the
		// player is never handed a color that cannot match.
		if (resolver.removedCount > 0) {
			//state after a pop:
			
			//balance out any new colors to pick from:
			Array<BubbleColor> occupied = logic.colorsOnBoard(grid);
			
			// An empty board skips the re-roll; pickRandomColor would have nothing to choose from.
			if (occupied.size != 0) {
				
				if (!occupied.contains(BubbleUtils.toBubbleColor(current), false)) {
					
					//no more colors of this kind left, instead divert to a color already present
					BubbleColor color = BubbleLogic.pickRandomColor(occupied);
					current = BubbleUtils.toBubbleType(color);
				}
				
				if (!occupied.contains(BubbleUtils.toBubbleColor(next), false)) {
					
					//no more colors of this kind left, instead divert to a color already present
					BubbleColor color = BubbleLogic.pickRandomColor(occupied);
					next  = BubbleUtils.toBubbleType(color);
				}
			}
		} 	
		
		if (resolver.cleared) {
			
			int removed = resolver.removedCount;
			boolean wasBomb = resolver.lastWasBomb;
				
            // Each clearing resolution adds slowdownVel to the roof speed.
            if (removed > 0) {
                
            	roofVel += slowdownVel;

            }
            
            if (wasBomb) {

               shake.offsetX += MathUtil.randomBetween(10.0f, 20.0f) * MathUtil.randomSign();
               shake.offsetY += MathUtil.randomBetween(10.0f, 20.0f) * MathUtil.randomSign();              
               roofVel += GameConfig.hintHeight * 5.0f;

           }
											
			// shotCount is counted again here, on top of the increment at firing.
			shotCount++;				
				
			int occupied = BubbleLogic.countOccupied(grid);
			
			if (occupied == 0) {			
				
				newState = GameState.WON;
			}
		}		
		
		//animate roof:
		
		nextRoof = roof;
		
		int lastRow = BubbleLogic.findLastRow(grid);
		// Picks the fast speed while the roof is more than ridgeDelta from the lowest row and the
		// slow one when close, then blends 10% target with 90% previous velocity. For example, a
		// target of -10 with roofVel 0 gives -1.
		float roofSpeed = roof - grid.rowCenter((float) lastRow) > ridgeDelta ? riseSpeedHigh : riseSpeedLow;
		roofSpeed = 0.1f * roofSpeed + 0.9f * roofVel;
		
		roofVel = roofSpeed;
		// Only nextRoof moves here; roof is updated from it in getProgress.
		nextRoof += roofSpeed * delta;
		
		// The round is lost once the lowest row's bottom edge comes within arcadeLoseLineOffset
		// minus 5 of the roof.
		if (grid.rowCenter((float) lastRow) + grid.cellSize / 2.0f> roof - GameConfig.arcadeLoseLineOffset + 5) {
			newState = GameState.LOST;
		}
		
		for (int i = 0; i < grid.height; ++i) {
			for (int j = 0; j < grid.width; ++j) {
				Bubble b = grid.cellAt(j, i);
				if (b != null) { BubbleUtils.pullTowardCell(b, grid, GameConfig.arcadeCellPullStrength, GameConfig.cellPullDamping, delta); }
			}
		}

		for (Bubble faller: fallers) {
			BubbleUtils.pullTowardCell(faller, grid, GameConfig.arcadeCellPullStrength, GameConfig.cellPullDamping, delta);
		}
		
		// Runs after the grid and falling bubbles have been pulled toward their cells this frame.
		logic.relaxBoard(grid);
		
		return newState;
	}	
		
	/** Draws a single bubble of the given type centered at the given position. */	
	private void drawBubble(SpriteBatch spriteBatch, float x, float y, BubbleUtils.BubbleType type) {
		if (type != null) {
			Drawer.drawCentered(spriteBatch, x, y, grid.cellSize, Assets.getBubbleSprite(type));
		}
	}
	
	/** Draws every bubble of the given list. */
	private void drawBubbles(SpriteBatch spriteBatch, Array<Bubble> bubbles){
		for (Bubble bubble : bubbles) {
		drawBubble(spriteBatch, bubble.position.x, bubble.position.y, bubble.type);
		}
	} 
	
	private Vector2 relativeVector(float x,float y){
		return new Vector2(x - centerX(), y - roof).nor();
	} 
	
	private boolean isAimNearby(float x, float y){
		// distanceSquared is compared directly to maxDistance, so that constant acts as a squared
		// radius.
		return Math.abs(MathUtil.distanceSquared(centerX(), roof, x, y)) < GameConfig.maxDistance;
	}  
	
	private float centerX(){
		return grid.pixelWidth() / 2.0f;
	} 
	
	@Override
    	public final void onStart(){
		RestartEvent restart = PooledEvent.obtain(RestartEvent.class);					
		restart.total = level;
		
		restart.pending = shotCount;
		
		eventBus.dispatch(restart);			
		
		// The restart event is sent before startLevel, so it still reports the old shotCount.
		startLevel(level);
    } 
	
	@Override
	public final void update(float delta) { 
		int previous = state;
	
		if (!paused) {
			input.update();
			
			switch (state) {
			case READY: {
				int nextState = input.pressed ? GameState.PLAYING : GameState.READY;
				
				float swayX = MathUtil.sine(runTime * GameConfig.demoSwaySpeed) * 100;
		
				trajectory.trace(grid, centerX(), roof, 
						centerX() + swayX, 400);
				
				state = nextState;
				break;
			}
			case PLAYING:
				state = updateBubbles(input, delta);
				break;
			case LOST: state = GameState.LOST; break;
			case WON: state = GameState.WON; break;
			default:
				break;
			}
			
			//event state handling:

			if (state == GameState.WON && previous == GameState.PLAYING) {
				//clear grid and show level end:
				grid.clear();
				LevelEndEvent won = PooledEvent.obtain(LevelEndEvent.class);				
				won.poppedCount = resolver.missCount;
				won.droppedCount = resolver.matchCount;
				won.comboCount = resolver.dropCount;			
				// Integer division happens before round, so for example 5 shots give 2.
				won.combo = Math.round(shotCount / 2);
				
				
				won.score = scorer.getScore() + scorer.baseScore(won.combo);
				
				won.level = level;
				eventBus.dispatch(won);	
				
				roundsCompleted++;

				shotCount = 0;
				LevelParamManager.maybeUpdate();
			}

			if (state == GameState.LOST && previous == GameState.PLAYING) {
				//report the loss and let every grid bubble fall:
				
				RoundSummaryEvent lost = PooledEvent.obtain(RoundSummaryEvent.class);
				lost.poppedCount = resolver.missCount;
				lost.droppedCount = resolver.matchCount;
				lost.comboCount = resolver.dropCount;			
				lost.combo = Math.round(shotCount / 2);	
				
				lost.level = level;
				
				lost.score = scorer.getScore();
				
				eventBus.dispatch(lost);
				
				roundsCompleted++;					
				
				shotCount = 0;
				// Every bubble left in the grid is moved into fallers so the whole board drops on
				// a loss.
				resolver.reset();									
				
				for (int i = 0; i < grid.height; ++i) {
					for (int j = 0; j < grid.width; ++j) {
						Bubble b = grid.cellAt(j, i);
						if (b != null) {							
							grid.setCell(j, i, null);
							fallers.add(b);							
						}
					} 
				}
				
				//shuffle the falling bubbles:
				for (int i = 0; i < fallers.size / 2; ++i) {

					// A partial random swap over the first half gives the bubbles a varied falling
					// order.
					int j = MathUtil.randomInt(fallers.size - 1);
					Bubble swap = fallers.get(i);

					fallers.set(i, fallers.get(j)); fallers.set(j, swap);
				}
			}
			
			pops.update(delta);
			falls.update(delta);
					
			// Spring-damper model: the force pulls the offset toward 0, velocity is damped by 0.75
			// each frame, then integrated, and the forces are cleared for the next frame.
			shake.forceX += (0 - shake.offsetX) * 1000.0f;
			shake.forceY += (0 - shake.offsetY) * 1000.0f;
				
			shake.velocityX *= 0.75f;
			shake.velocityY *= 0.75f;
	
			shake.velocityX += shake.forceX / shake.mass * delta;
			shake.velocityY += shake.forceY / shake.mass * delta;
			shake.offsetX += shake.velocityX * delta;
			shake.offsetY += shake.velocityY * delta;			
			
	
			shake.forceX = 0;
			shake.forceY = 0;
	
			// The shooter follows the roof's current y.
			shooter.update(delta, roof);
			runTime += delta;
        }
	}	
	
	@Override
	public final void onResize(int screenWidth, int screenHeight) {
	}


	@Override
	public final void draw(Batch batch, float parentAlpha) {		
		
		SpriteBatch spriteBatch = (SpriteBatch)batch;		
		
		//warning line at bottom boundary of color region:		
		batch.draw(warningLine, 0, roof - GameConfig.arcadeLoseLineOffset);		
		
		//all grid-aligned bubbles:
		
		for (int i = 0; i < grid.height; ++i) {
			for (int j = 0; j < grid.width; ++j) {
				Bubble b = grid.cellAt(j, i);								
				if (b != null) { drawBubble(spriteBatch, b.position.x, b.position.y, b.type); }
			}
		}		
		
		if (state != GameState.WON) {
			// The roof sprite is hidden after a win.
			spriteBatch.draw(roofSprite, 0.0f, -30.0f);
		}		
		
		//pass through bubbles and previews:
			
		drawBubbles(spriteBatch, resolver.flying);					
		drawBubbles(spriteBatch, fallers);						
		drawBubbles(spriteBatch, popping);		
		
		if (state == GameState.READY) {
			// In READY, current must not be null here, because its ordinal is read directly.
			trajectory.draw(spriteBatch, 15.0f, Assets.guideRegions[current.ordinal()]);
		} 
		
		else if (state == GameState.PLAYING && current != null  && trajState != AimState.NONE) {
			spriteBatch.setColor(1.0f, 1.0f, 1.0f, trajState == AimState.AIMING ? 1.0f: 0.4f);
			trajectory.draw(spriteBatch, 15.0f, Assets.getAimSprite(current));
			spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}			
	
		if (state == GameState.PLAYING || state == GameState.READY) {
			// Set every frame; the preview ignores the new sprites while it is animating.
			shooter.setSprites(Assets.getBubbleSprite(current), Assets.getBubbleSprite(next));
			shooter.draw(batch);
		}
	}

	@Override
	public final void saveState() {
		
		// Advances to the next level and restarts the board.
		startLevel(level + 1);
	}
	
	@Override
	public final int getShotCount() {
		// Returns the level, not the shot count.
		return level;
	}
	
	@Override
	public final int getScore() {
		return GameConfig.arcadeScoreGoal;
	}

	@Override
	public final Screen getTheme() {
		return ScreenFactory.createScreen(GameMode.ARCADE);
	}


	@Override
	public final GameMode getType() {
		return GameMode.ARCADE;
	}


	@Override
	public final float getProgress() {
		
		// This getter copies nextRoof into roof, so the ceiling only advances when it is called.
		roof = nextRoof;	
		
		return roof - GameConfig.hintY;
	}

	@Override
	public final void onBack() {		
		
		BackEvent back = PooledEvent.obtain(BackEvent.class);
		back.level = level;

		eventBus.dispatch(back);
	}
}
