/*
 * Holds the game's tuning and layout values as public static fields: screen size, menu and popup
 * button positions, colours, per-mode board sizes, shot speeds, launcher placement, and camera, ad
 * and shop settings. None is final, so any code can reassign them. All are set by initialisers
 * that run once, top to bottom, when the class is first used, and a field defined from other
 * fields takes a snapshot of their values at that moment. AnalyticsSender reads analyticsUrl on
 * each send and BubbleGate reads gatesVisible on each draw and trace. GameMode reads modePrefix on
 * each key lookup and copies the mode start levels and score goals once.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.Color;

public final class GameConfig {
   /**
    * GameMode.getPrefixedKey puts this in front of each mode key on every call, so PUZZLE's key
    * becomes Classic_Puzzle and ARCADE's becomes Classic_Arcade. Reassigning the prefix changes
    * every key built afterwards.
    */
   public static String modePrefix = "Classic_";
   public static String regularModeName = "regular";
   public static String blindModeName = "blind";
   public static boolean isDebugMode = false;
   public static boolean testMode = false;
   public static float shakeDuration = 5.0F;
   public static boolean hasRtl = false;
   /**
    * This 480 by 800 size feeds the derived launcher and next-bubble positions below. For example,
    * 480 times a grid scale of 1, divided by 11 columns, is about 43.64 per cell, and half of 480
    * is 240.
    */
   public static float screenWidth = 480.0F;
   public static float screenHeight = 800.0F;
   public static float cellPullStrength = 300.0F;
   public static float cellPullDamping = 0.5F;
   public static float maxDistance = 1000.0F;
   public static float maxAimAngle = 85.0F;
   public static float pauseShareButtonY = 20.0F;
   public static int startLives = 1;
   public static int introLevels = 3;
   public static float speedScale = 1.0F;
   public static int maxBubbles = 15;
   /**
    * Read once at class load from the JVM system property analyticsUrl, with the built-in default
    * when the property is unset. AnalyticsSender appends its endpoint path on every send, so a new
    * value assigned at runtime redirects later events.
    */
   public static String analyticsUrl = System.getProperty("analyticsUrl", "http://events.example");
   public static String[] fontFiles = new String[]{"font.ttf", "trs.ttf"};
   public static boolean crossPromotionEnabled = true;
   /**
    * Background colour components are byte fractions: 203/255 and 227/255.
    */
   public static float backgroundRed = 0.79607844F;
   public static float backgroundGreen = 0.8901961F;
   public static float backgroundBlue = 1.0F;
   /**
    * BubbleGate checks this inside every draw and trace call rather than caching it. Clearing it
    * at runtime stops gates from drawing and tracing from the next call on, and setting it again
    * restores both.
    */
   public static boolean gatesVisible = true;
   public static float aimMaxDist = 590.0F;
   public static boolean pulseMenuButtons = false;
   public static boolean winBackgroundShown = false;
   public static boolean showPuzzleButton = true;
   public static boolean showScore = true;
   public static boolean showExitShareButton = true;
   public static boolean loseBackgroundShown = false;
   public static boolean debugEnabled = false;
   public static boolean hasHeader = true;
   public static boolean showNextLevelNumber = true;
   public static boolean showExitDialog = true;
   public static boolean hasTableFeature = true;
   public static float puzzleButtonX = 146.5F;
   public static float puzzleButtonY = 130.0F;
   public static float classicButtonX = 266.5F;
   public static float classicButtonY = 340.0F;
   public static float arcadeButtonX = 26.5F;
   /**
    * Copies classicButtonY, 340, at class load. The qualified GameConfig. form would also compile
    * for a field declared further down but would then read 0, so a derived field must stay below
    * every field it uses, as each one here does.
    */
   public static float arcadeButtonY = GameConfig.classicButtonY;
   public static float menuBottomY = 392.0F;
   public static float settingsButtonY = 10.0F;
   public static float shareButtonX = 12.0F;
   public static float shareButtonY = 10.0F;
   public static float adsFreeButtonX = 25.5F;
   public static float adsFreeButtonY = 600.0F;
   public static float rateButtonX = 265.5F;
   /**
    * Copies adsFreeButtonY, 600, so the rate button shares the ads-free row; a later change to
    * adsFreeButtonY leaves this at 600.
    */
   public static float rateButtonY = GameConfig.adsFreeButtonY;
   public static boolean showRateButton = true;
   public static int ratePromptInterval = 30;
   public static float rateUsButtonX = 92.0F;
   public static float rateUsButtonY = 306.0F;
   /**
    * The later and never buttons' x both evaluate to 92 + 13 = 105 and are independent copies.
    */
   public static float laterButtonX = GameConfig.rateUsButtonX + 13.0F;
   public static float laterButtonY = 397.0F;
   public static float neverButtonX = GameConfig.rateUsButtonX + 13.0F;
   public static float neverButtonY = 480.0F;
   public static float rateTextY = 20.0F;
   public static float rateTitleY = 35.0F;
   /**
    * Each new Color here is its own mutable object reached through a static field. Changing its
    * components, rather than replacing the field, changes it for every reader.
    */
   public static Color creamColor = new Color(0.9843137F, 0.85490197F, 0.5176471F, 1.0F);
   public static int fps = 60;
   public static float strokeWidth = 2.0F;
   public static Color amberColor = new Color(0.9098039F, 0.6784314F, 0.07058824F, 1.0F);
   public static float rateLine1Y = 120.0F;
   public static Color lavenderColor = new Color(0.7607843F, 0.7490196F, 0.8901961F, 1.0F);
   public static int buttonSize = 34;
   public static float buttonScale = 1.0F;
   /**
    * Holds the Color.BLACK object itself, not a copy, so setting its components would also alter
    * that library-wide constant. defaultTextTint below holds the same object.
    */
   public static Color defaultTextColor = Color.BLACK;
   public static float bigButtonWidth = 180.0F;
   /**
    * Same component values as lavenderColor but a separate object, so modifying one leaves the
    * other unchanged.
    */
   public static Color mutedColor = new Color(0.7607843F, 0.7490196F, 0.8901961F, 1.0F);
   public static int roundButtonSize = 34;
   public static float smallButtonScale = 1.0F;
   public static Color defaultTextTint = Color.BLACK;
   public static boolean showArcadeButton = true;
   public static float exitLabelY = 100.0F;
   public static float exitNoButtonX = 275.0F;
   public static float exitNoButtonY = 600.0F;
   public static float exitYesButtonX = 10.0F;
   /**
    * Copies exitNoButtonY, 600, so the yes and no buttons sit on one row at x 10 and 275.
    */
   public static float exitYesButtonY = GameConfig.exitNoButtonY;
   public static float exitPromoScale = 0.8F;
   public static float popupY = 230.0F;
   public static String abTestClassic = "test_new_classic";
   public static String cpmProbabilityKey = "cpm_probability";
   public static String wadUrlKey = "wad_url";
   public static int levelButtonSize = 92;
   public static int levelGridRows = 4;
   public static int levelGridColumns = 4;
   public static int levelGridX = 33;
   public static int levelGridY = 125;
   public static int gridSpacingY = 15;
   public static int gridSpacingX = 15;
   /**
    * Refers to the Color.WHITE object itself, as ghostColor further down does. All three are one
    * object, so a component change through any of them shows in all.
    */
   public static Color resultLabelColor = Color.WHITE;
   public static int levelNumberOffsetY = 25;
   public static int hintLevels = 1;
   public static int headerFontSize = 28;
   public static float headerScale = 2.0F;
   public static boolean showPassedLevelNumbers = true;
   public static Color slateColor = new Color(0.26666668F, 0.4627451F, 0.53333336F, 1.0F);
   public static int pageButtonY = 590;
   public static int pageButtonGap = 90;
   public static boolean showHeaderIcon = true;
   public static boolean renderEnabled = true;
   public static boolean hasMusic = false;
   public static boolean hasStar = false;
   public static boolean hasRating = false;
   public static int headerWidth = 170;
   public static int frameHeight = 40;
   public static int levelLabelWidth = 100;
   public static int levelLabelHeight = 100;
   public static Color ghostColor = Color.WHITE;
   public static int firstLevel = 1;
   public static int contentScale = 2;
   public static Color selectionBlue = new Color(0.5568628F, 0.6901961F, 0.8666667F, 1.0F);
   public static String pendingMessage = "";
   public static String pendingTitle = "";
   public static float soundToggleY = 110.0F;
   public static float soundToggleRightInset = 150.0F;
   public static float soundLabelY = 112.0F;
   public static float soundLabelX = 42.0F;
   /**
    * Chain of derived positions: 110 + 73 = 183, then bubbleSelectorY = 183 + 160 = 343.
    */
   public static float colorBlindToggleY = GameConfig.soundToggleY + 73.0F;
   /**
    * The colour-blind row repeats the sound row's right inset of 150 and label x of 42. Its label
    * sits at 112 + 73 = 185, the same 73 step the toggle takes.
    */
   public static float colorBlindToggleRightInset = GameConfig.soundToggleRightInset;
   public static float colorBlindLabelY = GameConfig.soundLabelY + 73.0F;
   public static float colorBlindLabelX = GameConfig.soundLabelX;
   public static float bubbleSelectorY = GameConfig.colorBlindToggleY + 160.0F;
   public static float bubblePreviewX = 15.0F;
   public static float bubbleSelectorRowHeight = 58.0F;
   public static float bubbleToggleOffsetY = 0.0F;
   public static float bubbleMinY = 75.0F;
   public static float bubblePreviewSpacing = 50.0F;
   public static float bubblePreviewY = 3.0F;
   public static float bubblePadding = 10.0F;
   public static float bubblePreviewScale = 0.9F;
   public static float resumeButtonY = 125.0F;
   public static float pauseButtonsX = 201.0F;
   public static float bubbleOffsetX = 130.0F;
   public static float bubbleOffsetY = 310.0F;
   public static float edgeMarginLeft = 20.0F;
   public static float edgeMarginRight = 20.0F;
   public static float edgeMarginTop = 20.0F;
   /**
    * GameMode.PUZZLE copies this 0 as its startLevel, and puzzleScoreGoal's 10000 as its
    * scoreGoal, when GameMode initialises. Assigning either field after that does not change the
    * enum constant.
    */
   public static int puzzleModeIndex = 0;
   public static int puzzleRowCount = 18;
   public static int puzzleColumnCount = 11;
   public static float puzzleGridScale = 1.0F;
   public static float puzzleCellScale = 1.0F;
   public static float puzzleBubbleScale = 0.95F;
   public static float puzzleTopMargin = 30.0F;
   public static float launcherBaseY = 635.0F;
   public static float puzzleMinSpeed = 50.0F;
   public static float puzzleMaxSpeed = 100.0F;
   public static float puzzleFriction = 0.08F;
   public static float puzzleBounce = 0.2F;
   public static float puzzleShotSpeed = 1200.0F;
   public static float puzzleGridBottom = 650.0F;
   public static float puzzleHudX = 0.0F;
   public static float puzzleHudWidth = 385.0F;
   public static float puzzleHudY = 630.0F;
   public static float overlayCenterButtonX = 131.0F;
   public static float overlayCenterButtonY = 350.0F;
   public static float puzzleLabelX = 10.0F;
   public static float puzzleLabelY = 630.0F;
   public static float puzzleLauncherScale = 0.7F;
   /**
    * Half the 480 width at scale 1, less 25: 240 - 25 = 215.
    */
   public static float puzzleLauncherX = GameConfig.screenWidth * GameConfig.puzzleGridScale / 2.0F - 25.0F;
   /**
    * The int column count is promoted to float, so the division does not truncate. 480 * 1 / 11 *
    * 1 + 10 is about 43.64 + 10 = 53.64, one cell width plus 10.
    */
   public static float puzzleNextBubbleX = GameConfig.screenWidth * GameConfig.puzzleGridScale / GameConfig.puzzleColumnCount * GameConfig.puzzleCellScale + 10.0F;
   public static float puzzleLauncherOffsetY = 0.0F;
   /**
    * 635 - 110 = 525; piggyLauncherY below uses the same offset and also comes to 525.
    */
   public static float puzzleLauncherY = GameConfig.launcherBaseY - 110.0F;
   public static boolean puzzleAimEnabled = true;
   /**
    * GameMode.ARCADE takes this 1 as its startLevel and arcadeScoreGoal's 10000 as its scoreGoal,
    * both copied once when the enum initialises.
    */
   public static int arcadeStartLevel = 1;
   public static int arcadeRowCount = 50;
   public static int arcadeColumnCount = 11;
   public static float arcadeGridScale = 1.0F;
   public static float arcadeCellScale = 1.0F;
   public static float arcadeShotSpeed = 1200.0F;
   public static float arcadeBounce = 0.2F;
   public static float arcadeFriction = 0.08F;
   public static float arcadeTopMargin = 30.0F;
   public static float arcadeSideMargin = 30.0F;
   public static float arcadeRowSpacing = 60.0F;
   public static float arcadeDeadLineY = 605.0F;
   public static boolean arcadeScrolling = false;
   public static float arcadeMinAngle = -45.0F;
   public static float arcadeHudWidth = 390.0F;
   public static int arcadeScoreGoal = 10000;
   public static float arcadeLabelX = 10.0F;
   public static float arcadeLabelY = 630.0F;
   /**
    * The arcade counter copies the puzzle label position (10, 630), and the arcade centre button
    * copies the overlay centre button (131, 350), at class load. Moving the puzzle or overlay
    * values afterwards leaves the arcade ones where they were.
    */
   public static float arcadeCounterX = GameConfig.puzzleLabelX;
   public static float arcadeCounterY = GameConfig.puzzleLabelY;
   public static float arcadeCenterButtonX = GameConfig.overlayCenterButtonX;
   public static float arcadeCenterButtonY = GameConfig.overlayCenterButtonY;
   public static float arcadeLauncherScale = 0.7F;
   /**
    * Half the width minus one cell: 480 / 2 - 480 / 11 is about 240 - 43.64 = 196.36.
    */
   public static float arcadeLauncherX = GameConfig.screenWidth * GameConfig.arcadeGridScale / 2.0F - GameConfig.screenWidth * GameConfig.arcadeGridScale / GameConfig.arcadeColumnCount * GameConfig.arcadeCellScale;
   /**
    * One arcade cell width plus 15: about 43.64 + 15 = 58.64.
    */
   public static float arcadeNextBubbleX = GameConfig.screenWidth * GameConfig.arcadeGridScale / GameConfig.arcadeColumnCount * GameConfig.arcadeCellScale + 15.0F;
   public static float arcadeLauncherOffsetY = 0.0F;
   /**
    * 635 - 140 = 495, which is 30 less than the puzzle launcher's 525.
    */
   public static float arcadeLauncherY = GameConfig.launcherBaseY - 140.0F;
   public static boolean arcadeAimEnabled = true;
   public static int puzzleScoreGoal = 10000;
   /**
    * GameMode.DELUXE copies this 2 as its startLevel and deluxeScoreGoal's 10000 as its scoreGoal.
    */
   public static int deluxeLevel = 2;
   public static int deluxeScoreGoal = 10000;
   public static float deluxeShotSpeed = 1400.0F;
   public static float deluxeGridScale = 0.7916667F;
   public static float deluxeBubbleScale = 1.2F;
   public static float deluxeSpeedScale = 1.0F;
   public static int maxSideIcons = 3;
   public static float deluxeMinAngle = -80.0F;
   public static boolean deluxeAimEnabled = true;
   public static boolean deluxeScrolling = true;
   public static float floatingGridScale = 1.0F;
   public static float floatingShotSpeed = 1200.0F;
   public static float floatingFriction = 0.08F;
   public static float floatingRowsVisible = 5.0F;
   public static float floatingDeadLineY = 585.0F;
   public static float floatingBounce = 0.2F;
   public static float floatingBubbleScale = 1.12F;
   public static float floatingTopMargin = 30.0F;
   public static float piggyShotSpeed = 1200.0F;
   public static float piggyFriction = 0.1F;
   public static float piggyRowsVisible = 6.0F;
   public static float piggyDeadLineY = 585.0F;
   public static float piggyGridBottom = 620.0F;
   public static float piggyTopMargin = 30.0F;
   public static float piggyBounce = 0.2F;
   public static float piggyHudWidth = 490.0F;
   public static float piggyHudHeight = 115.0F;
   public static float piggyLauncherOffsetY = 0.0F;
   /**
    * 635 - 110 = 525, the same value as puzzleLauncherY.
    */
   public static float piggyLauncherY = GameConfig.launcherBaseY - 110.0F;
   public static float piggyLauncherScale = 0.7F;
   /**
    * Built from the arcade grid scale and column count, not from piggy values: 480 * 1 / 2 - 42 =
    * 198. Editing arcadeGridScale's initial value therefore also moves the piggy launcher and next
    * bubble.
    */
   public static float piggyLauncherX = GameConfig.screenWidth * GameConfig.arcadeGridScale / 2.0F - 42.0F;
   /**
    * One arcade cell width plus 18: about 43.64 + 18 = 61.64.
    */
   public static float piggyNextBubbleX = GameConfig.screenWidth * GameConfig.arcadeGridScale / GameConfig.arcadeColumnCount * GameConfig.arcadeCellScale + 18.0F;
   public static boolean piggyAimEnabled = true;
   public static boolean piggyScrolling = true;
   public static float popperPanelHeight = 170.0F;
   public static float popperPadding = 20.0F;
   public static float popperOffsetX = 0.0F;
   public static float popperPanelY = 340.0F;
   public static float sizeButtonGap = 10.0F;
   public static float popperOffsetY = 0.0F;
   public static float popperPanelWidth = 510.0F;
   public static float popperTitleHeight = 30.0F;
   public static float popperAreaTop = 600.0F;
   public static float difficultyButtonGap = 10.0F;
   /**
    * Copies popperAreaTop's 600 at load; the two start equal but change independently afterwards.
    */
   public static float popperAreaTopAlt = GameConfig.popperAreaTop;
   public static float popperListY = 280.0F;
   public static float popperListPadding = 10.0F;
   public static float popperItemGap = 10.0F;
   public static float popperFooterY = 395.0F;
   public static float popperFooterPadding = 10.0F;
   public static int popperStartLevel = 1;
   /**
    * GameMode.FLOATING_CAM copies this 1000 as its scoreGoal, while its startLevel is a literal
    * -1.
    */
   public static int floatingScoreGoal = 1000;
   public static float floatingCenterX = 265.0F;
   public static float floatingAreaTop = 600.0F;
   public static int floatingRowCount = 35;
   /**
    * GameMode.PIGGY_FLOATING_CAM copies this 800 as its scoreGoal, and piggyScore further down
    * copies it too.
    */
   public static int piggyScoreGoal = 800;
   public static float cameraSpeed = 1.0F;
   public static float cameraTop = 620.0F;
   public static float cameraMinY = 300.0F;
   public static float cameraMaxY = 600.0F;
   public static float cameraRange = 700.0F;
   public static float cameraLimit = 600.0F;
   public static float cameraDamping = 0.6F;
   public static float driftMin = 200.0F;
   public static float driftMax = 300.0F;
   public static float driftRate = 0.03F;
   public static int driftPeriod = 600;
   public static float piggySize = 38.0F;
   public static int piggyStartIndex = 0;
   public static float piggyOffsetX = -135.0F;
   public static float piggyOffsetY = -223.0F;
   public static float piggyTravel = 1100.0F;
   public static float piggyWobble = 5.0F;
   public static float piggySpeed = 100.0F;
   public static float piggyLabelOffsetX = 25.0F;
   public static float piggyLabelOffsetY = 165.0F;
   public static float piggyIconOffsetX = 62.0F;
   public static float piggyIconOffsetY = -85.0F;
   public static float piggyCoinOffsetX = 20.0F;
   public static float piggyCoinOffsetY = 70.0F;
   public static float piggyBodyWidth = 100.0F;
   public static float piggyCounterOffsetX = 33.0F;
   public static float piggyCounterOffsetY = 103.0F;
   public static float piggyArrowOffsetX = -17.0F;
   public static float piggyArrowOffsetY = 70.0F;
   public static float piggyShadowOffsetX = -10.0F;
   public static float piggyShadowOffsetY = 40.0F;
   public static float piggyBadgeOffsetX = -60.0F;
   public static float piggyBadgeOffsetY = 130.0F;
   public static int popperBubbleCount = 15;
   public static int popperColorCount = 3;
   public static int popperMaxCombo = 15;
   public static int popperColumnCount = 9;
   public static int popperRowCount = 10;
   /**
    * Main menu: the classic and ads-free buttons are shown; arcade shares the classic row.
    */
   public static boolean showClassicButton = true;
   public static boolean showAdsFreeButton = true;
   public static float settingsButtonX = 400.0F;
   /**
    * Width scale each game screen builder applies to Dimensions: 1 is 480 wide, deluxe is 380.
    */
   public static float puzzleWidthScale = GameConfig.puzzleGridScale;
   public static float deluxeWidthScale = GameConfig.deluxeGridScale;
   public static float arcadeWidthScale = GameConfig.arcadeGridScale;
   /**
    * Piggy takes arcadeGridScale rather than a value of its own, so it gets the same scale of 1 as
    * arcade.
    */
   public static float piggyWidthScale = GameConfig.arcadeGridScale;
   public static float classicWidthScale = 1.0F;
   /**
    * Shared by the puzzle, arcade and classic boards: pending bubbles removed per second until a
    * batch sets its own rate, sway speed of the demo aim in radians per second, seconds a touch
    * is held before the aim guide shows, and spacing of the aim guide dots.
    */
   public static float dropRate = 14.0F;
   public static float demoSwaySpeed = 2.0F;
   public static float puzzleAimHoldTime = 0.1F;
   public static float arcadeAimHoldTime = 0.1F;
   public static float classicAimHoldTime = 0.1F;
   public static float puzzleAimLineSpacing = 30.0F;
   public static float arcadeAimLineSpacing = 30.0F;
   public static float classicAimLineSpacing = 30.0F;
   /**
    * Puzzle play field (PlayField.Config defaults). The launcher is drawn at screen y 525 and
    * starts 495 below the roof, which leaves the top 30 for the roof: 525 - 30 = 495.
    */
   public static int puzzleColumns = GameConfig.puzzleColumnCount;
   public static int puzzleRows = GameConfig.puzzleRowCount;
   public static float worldHeight = GameConfig.puzzleLauncherY;
   public static float maxY = GameConfig.puzzleLauncherY - GameConfig.puzzleTopMargin;
   public static float bottomMargin = 100.0F;
   public static float topMargin = 100.0F;
   /**
    * Row pitch as a fraction of the cell size, the same as HexGrid's default.
    */
   public static float zoomFactor = (float)Math.sqrt(3.0D) * 0.55F;
   public static float fadeSpeed = 0.5F;
   public static float worldWidth = GameConfig.puzzleShotSpeed;
   public static float worldOffsetX = 0.0F;
   public static float puzzleNextBubbleOffsetY = GameConfig.puzzleLauncherOffsetY;
   public static float nextBubbleScale = GameConfig.puzzleLauncherScale;
   public static boolean bubblesEnabled = true;
   public static boolean drawGhostBubbles = false;
   /**
    * Demo hand: 20 left of the swaying aim point, at the aim target 100 above the launcher.
    */
   public static float puzzleHandOffsetX = 20.0F;
   /**
    * 495 - 100 = 395, where maxY is already the 525 launcher y less the 30 roof margin.
    */
   public static float puzzleHandY = GameConfig.maxY - 100.0F;
   /**
    * Arcade level. The launcher is drawn at screen y 495 and starts 300 below the lowest row.
    */
   public static int arcadeColumns = GameConfig.arcadeColumnCount;
   public static int arcadeRows = GameConfig.arcadeRowCount;
   public static float arcadeNextBubbleOffsetY = GameConfig.arcadeLauncherOffsetY;
   /**
    * These are snapshots taken at load: particleRange gets maxDistance's 1000, shakePower gets
    * shakeDuration's 5, and arcadeCellPullStrength gets cellPullStrength's 300. Reassigning the
    * source fields later leaves these unchanged.
    */
   public static float particleRange = GameConfig.maxDistance;
   public static float minAlpha = 0.5F;
   public static float shakePower = GameConfig.shakeDuration;
   public static float arcadeCellPullStrength = GameConfig.cellPullStrength;
   public static float arcadeRoofStartOffset = 300.0F;
   public static float arcadeRoofStartSpeed = 0.0F;
   public static float hintHeight = 10.0F;
   public static float arcadeLoseLineOffset = 100.0F;
   /**
    * Copies arcadeLauncherY, 495.
    */
   public static float hintY = GameConfig.arcadeLauncherY;
   public static boolean arcadeSwapEnabled = true;
   /**
    * Classic game: launcher at 635, lose line 50 above it, next bubble in the left corner.
    */
   public static float classicLauncherY = GameConfig.launcherBaseY;
   public static float classicLoseLineY = 585.0F;
   public static float classicShotSpeed = 1200.0F;
   public static float floatingSpeed = 0.5F;
   public static float floatingDuration = 5.0F;
   public static float classicNextBubbleX = 60.0F;
   public static float classicNextBubbleOffsetY = 0.0F;
   public static float classicNextBubbleScale = 0.7F;
   public static float classicHandOffsetX = 20.0F;
   /**
    * 635 - 100 = 535: the classic launcher y less the same 100 the puzzle hand uses.
    */
   public static float classicHandY = GameConfig.classicLauncherY - 100.0F;
   /**
    * Without the aim guide the crosshair sits 80 above the finger.
    */
   public static float crosshairOffsetY = -80.0F;
   public static boolean floatingHint = true;
   public static boolean showRoof = true;
   public static boolean showWarningLine = true;
   public static float leaderboardButtonX = 190.0F;
   public static float leaderboardButtonY = 400.0F;
   /**
    * Cannon classic (ClassicGameScreen): same lose line and shot tuning; a drop takes 0.5 s.
    */
   public static float cannonLoseLineY = 585.0F;
   public static float cannonShotSpeed = 1200.0F;
   public static float deluxeFade = 0.5F;
   public static float cannonDropSpeed = 2.0F;
   /**
    * Deluxe board width: 480 * 0.7916667 = 380.
    */
   public static float deluxeWidth = GameConfig.screenWidth * GameConfig.deluxeGridScale;
   /**
    * Piggy level: the roof starts and stays at least at the launcher's screen y, so short
    * boards need no intro scroll.
    */
   public static float arcadeY = GameConfig.piggyLauncherY;
   /**
    * A literal 525, equal to piggyLauncherY's computed 525 but not tied to it, so changing the
    * launcher offsets does not move this value.
    */
   public static int minRoofY = 525;
   public static float roofOffset = 300.0F;
   public static float introDelay = 1.0F;
   public static float introMinY = 800.0F;
   public static float introScrollSpeed = 300.0F;
   public static float roofFollowRate = 0.1F;
   public static float roofMaxSpeed = 200.0F;
   /**
    * Also copies piggyLauncherY's 525, the same value arcadeY holds.
    */
   public static float shooterMargin = GameConfig.piggyLauncherY;
   /**
    * Copies piggyScoreGoal's 800 at load, separately from the value GameMode.PIGGY_FLOATING_CAM
    * copies.
    */
   public static int piggyScore = GameConfig.piggyScoreGoal;
   public static float aimLineLength = 600.0F;
   public static int aimLineBounces = 1;
   public static int aimLineSpacing = 30;
   public static int aimLineFirstDot = 1;
   /**
    * Copies piggyShotSpeed's 1200.
    */
   public static float aimLineSpeed = GameConfig.piggyShotSpeed;
   public static float handOffsetX = -20.0F;
   public static float handOffsetY = -100.0F;
   /**
    * Level overlay: pause in the corner, replay on the bottom row (as in DELUXE), level label
    * under the completed title.
    */
   public static float levelLabelY = 180.0F;
   public static float overlayLeftButtonX = 10.0F;
   public static float overlayLeftButtonY = 620.0F;
   /**
    * Copies the overlay left button's 10 and 620 at load, so the arcade left button starts at the
    * same spot.
    */
   public static float arcadeLeftButtonX = GameConfig.overlayLeftButtonX;
   public static float arcadeLeftButtonY = GameConfig.overlayLeftButtonY;
   public static float overlayRightButtonX = 280.0F;
   public static float overlayRightButtonY = 620.0F;
   /**
    * These are literals equal to overlayRightButtonX and Y, 280 and 620, rather than copies, so
    * each pair is edited separately.
    */
   public static float arcadeRightButtonX = 280.0F;
   public static float arcadeRightButtonY = 620.0F;
   /**
    * Pause and settings popups, in popup coordinates.
    */
   public static float pauseButtonSpacing = 100.0F;
   public static float pauseShareButtonX = 40.0F;
   public static float pauseSettingsButtonX = 300.0F;
   public static float pauseSettingsButtonY = 20.0F;
   public static float bubbleToggleRightInset = 80.0F;
   public static float bubblePreviewPadding = 10.0F;
   /**
    * Rate, exit and cross-promotion screens; level numbers shown on locked cells too.
    */
   public static boolean showRateRequest = true;
   public static float rateLine2Y = 170.0F;
   public static float exitPromoY = 250.0F;
   public static int promoMargin = 20;
   public static boolean showLockedLevelNumbers = true;
   public static boolean drawEffectLayer = true;
   /**
    * Interstitial ads: from value 3 on, a restart counts after 10 seconds.
    */
   public static int adsFromValue = 3;
   public static int adResultThreshold = 3;
   public static float adRestartDelay = 10.0F;
   /**
    * Classic new-game screen: option rows under their labels (85, 260, 420), buttons laid out
    * like the main menu's.
    */
   public static float sizeRowY = 170.0F;
   public static float difficultyRowY = 335.0F;
   public static float aimRowY = 495.0F;
   public static float mediumSizeOffsetY = 0.0F;
   public static float difficultyInnerOffsetY = 10.0F;
   public static float aimButtonGap = 20.0F;
   public static boolean showAimButtons = true;
   public static float newGameShareButtonX = 12.0F;
   public static float newGameShareButtonY = 10.0F;
   public static float playButtonX = 265.5F;
   public static float playButtonY = 600.0F;
   public static float backButtonX = 25.5F;
   /**
    * Copies playButtonY, 600, keeping the back and play buttons on one row.
    */
   public static float backButtonY = GameConfig.playButtonY;
   public static float audioButtonX = 400.0F;
   public static float audioButtonY = 10.0F;
   /**
    * Coin shop, moves popup and the coins a new install starts with.
    */
   public static float shopBackgroundY = 80.0F;
   public static float coinPackX = 35.0F;
   public static float firstCoinPackY = 130.0F;
   public static float coinPackSpacing = 80.0F;
   public static float popularBadgeX = 280.0F;
   public static float popularBadgeY = 10.0F;
   public static float shopCoinsLabelX = -30.0F;
   public static float shopCoinsLabelY = 60.0F;
   public static float shopBackButtonX = 30.0F;
   public static float shopBackButtonY = -80.0F;
   public static float buyButtonMargin = 20.0F;
   public static float endButtonGap = 10.0F;
   public static float movesLabelOffsetY = 40.0F;
   public static float movesLabelOffsetX = 200.0F;
   public static float plusButtonOffsetX = 40.0F;
   public static int startCoins = 20;
}
