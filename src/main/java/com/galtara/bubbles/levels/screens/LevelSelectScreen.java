/*
 * Shows a paged grid of level buttons for a game mode and starts the chosen level. buildUi adds
 * the background or title, the grid group and two page arrows, opens the page holding the next
 * level to play, then buildPage fills one page with buttons and number labels and updateArrows
 * shows only the arrows that lead to existing pages. Each button's look comes from how far the
 * player has unlocked: played levels show a rating icon, the next level a new-level icon, later
 * ones a lock. Clicking a button calls startLevel with its 1-based number.
 */
package com.galtara.bubbles.levels.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.AppState;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.bubbles.menu.BaseScreen;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.menu.GameScreens;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.rules.LevelRatingCalculator;
import com.galtara.bubbles.services.AdsService;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.PurchaseService;

/************** Level select screen section ******************************/
final class LevelSelectScreen extends BaseScreen {
    /**
     * Grid geometry is copied from GameConfig when the screen is built; rows times columns gives
     * the levels per page.
     */
    private int gridOriginY = GameConfig.levelGridY;

    private int rows = GameConfig.levelGridRows;

    private int columns = GameConfig.levelGridColumns;

    private int cellSpacingX = GameConfig.gridSpacingX;

    private int cellSpacingY = GameConfig.gridSpacingY;

    private int buttonSize = GameConfig.levelButtonSize;

    private float gridOriginX = GameConfig.levelGridX;

    int currentPage;
    Group levelGrid;
    Image prevButton, nextButton;
    protected GameMode mode;
    Group root;
    private Skin skin;

    public LevelSelectScreen(GameMode mode) {
        skin = Assets.skin;
        this.mode = mode;

        AdsService.setBannerVisible(false);
    }

    /**
     * Wraps an already made button image in a group of the same size and makes its click start the
     * level after index, so index 0 starts level 1.
     */
    private Group createLevelButton(final int index,
                                Image button, boolean enabled) {
        Group btnParent = new Group();

        button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                startLevel(index + 1);
            }
        });

        // A disabled button still shows but takes no touch input, so locked levels cannot be
        // started.
        button.setTouchable(enabled ? Touchable.enabled
                : Touchable.disabled);

        btnParent.addActor(button);

        btnParent.setWidth(button.getWidth());
        btnParent.setHeight(button.getHeight());

        return btnParent;
    }

    private Group createLevelButton(final int index,
											 String iconName, boolean enabled) {
        return createLevelButton(index, WidgetFactory.createSkinButton(
						iconName, 0, 0),
                enabled);
    }

    private int getUnlockedLevelCount() {
        return BubblesGame.instance.settings
                .getUnlockedLevel(mode.getPrefixedKey());
    }

    /**
     * Finds the page holding the next level to play, or the last level once all are unlocked. page
     * first holds that level's 1-based number, and a level n sits on page (n-1)/perPage, which the
     * two branches compute. With 20 per page: 19 unlocked gives level 20 and page 0, 20 unlocked
     * gives level 21 and page 1, and 60 of 60 gives level 60 and page 2.
     */
    private int getProgressPage() {
        int page = 0;
        if (getUnlockedLevelCount() == mode.scoreGoal)
            page = getUnlockedLevelCount();
        else
            page = getUnlockedLevelCount() + 1;

        if (page % (columns * rows) == 0) {
            page = page / (columns * rows) - 1;
        } else {
            page = page / (columns * rows);
        }
        return page;
    }

    /**
     * Replaces the grid's children with one button and one label per level on the given page;
     * cells past the mode's last level stay empty.
     */
    public void buildPage(final int page) {
        levelGrid.clearChildren();
        for (int column = 0; column < columns; column++) {
            int levelNumber;
            for (int row = 0; row < rows; row++) {
                // Cells are visited down each column, but numbering runs along each row first: the
                // level index is page*rows*columns + columns*row + column.
                levelNumber = page * rows * columns + columns * row + column;
                if (levelNumber < mode.scoreGoal) {
                    Group btnGroup = null;
                    if (levelNumber < getUnlockedLevelCount()) {
                        ProgressStore.LevelEntry entry = ProgressStore
                                .getLevelEntry(mode.getPrefixedKey(),
                                        levelNumber + 1);

                        int bestScore = entry.score;
                        int storedRating = 0;
                        // The stored star count is used only for restricted modes when the second
                        // flag is not FIRST_FLAG; otherwise the stored rating is fixed at
                        // Rating.ONE and the score-based rating decides.
                        if (mode.isRestricted()
                                && AppState.getSecondFlag() != AppState.StateFlags.FIRST_FLAG)
                            storedRating = LevelRatingCalculator.Rating.getValues()[entry.stars];
                        else
                            storedRating = LevelRatingCalculator.Rating.ONE;
                        int scoreRating = LevelRatingCalculator.calculateStars(
                                mode, levelNumber, bestScore);
                        // Takes the higher of the stored and score-based ratings; subtracting 1
                        // from both leaves the comparison unchanged, and on a tie either value is
                        // the same.
                        int rating = storedRating - 1 > scoreRating - 1 ? storedRating
                                : scoreRating;
                        String iconName = "levels/level-complete-btn";

                        // Ratings 1 to 4 pick the 0- to 3-star icons, 5 the completed button, and
                        // any other value the 3-star icon.
                        switch (rating) {
                            case 1:
                                iconName = "levels/0-stars";
                                break;
                            case 2:
                                iconName = "levels/1-stars";
                                break;
                            case 3:
                                iconName = "levels/2-stars";
                                break;
                            case 4:
                                iconName = "levels/3-stars";
                                break;
                            case 5:
                                iconName = "levels/level-complete-btn";
                                break;
                            default:
                                iconName = "levels/3-stars";
                                break;
                        }

						Image icon = null;

                        if (iconName != "levels/level-complete-btn") {
                            icon = new Image(Assets.skin.getAtlas()
                                    .findRegion(iconName));
                        } else {
                            icon = new Image(Assets.skin.getAtlas()
                                    .findRegion(iconName));
                        }

						WidgetFactory.addButtonEffects(icon);

                        btnGroup = createLevelButton(levelNumber,
                                icon, true);

                    } else if (levelNumber == getUnlockedLevelCount()) {
                        // levelNumber is zero-based, so with 5 levels unlocked, levels 0 to 4 get
                        // rating icons, 5 the new-level button and 6 onward a lock.
                        btnGroup = createLevelButton(levelNumber,
                                "levels/level-new-btn", true);
                    } else {
                        // Locked buttons accept clicks only when DeviceService.isDebug() is true.
                        btnGroup = createLevelButton(levelNumber,
                                "levels/level-lock-btn", DeviceService.isDebug());
                    }

                    // The cell x position grows with the column and the y position with the row.
                    Vector2 pos = new Vector2(gridOriginX
                            + (buttonSize + cellSpacingX) * column, gridOriginY
                            + (buttonSize + cellSpacingY) * row);

                    // With origin x 40, button size 80 and spacing 10, column 2 lands at x 40 + 90
                    // * 2 = 220; rows step the same way from gridOriginY.
                    btnGroup.setPosition(pos.x, pos.y);
                    Label.LabelStyle highlightLabelStyle = new Label.LabelStyle();
                    highlightLabelStyle.font = Assets.labelFont;

                    Label label = null;
                    // && binds tighter than ||, so the number shows when the level's state
                    // (passed, next or locked) has its GameConfig switch on.
                    if (levelNumber < getUnlockedLevelCount()
                            && GameConfig.showPassedLevelNumbers
                            || levelNumber == getUnlockedLevelCount()
                            && GameConfig.showNextLevelNumber
                            || levelNumber > getUnlockedLevelCount()
                            && GameConfig.showLockedLevelNumbers) {
                        label = new Label(String.valueOf(levelNumber + 1),
                                highlightLabelStyle);
                    } else {
                        // Levels without a shown number still get an empty label, keeping one
                        // label per button.
                        label = new Label("", highlightLabelStyle);
                    }

                    label.setTouchable(Touchable.disabled);
                    // The label is centred over the button horizontally and raised by
                    // levelNumberOffsetY.
                    label.setPosition(pos.x + btnGroup.getWidth() / 2 - label.getWidth() / 2,
                            pos.y + GameConfig.levelNumberOffsetY);

                    levelGrid.addActor(btnGroup);
                    levelGrid.addActor(label);
                }
            }
        }
    }

    @Override
    public void buildUi(final Group root) {
        levelGrid = new Group();

        this.root = root;

        if (!BackgroundHelper.addBackgroundActor(this.root,
                BackgroundHelper.Background.LEVELS_MENU)) {
            // The title image is only added when no background actor was added; subtracting half
            // its width centres it on x 240.
            Image levelChallengeLabel = new Image(new TextureRegionDrawable(
                    Assets.skin.getAtlas()
                            .findRegion("levels/level-challange-lbl")));
            levelChallengeLabel.setPosition(240 - levelChallengeLabel.getWidth()
                    / 2, 30);
            this.root.addActor(levelChallengeLabel);
        }

        prevButton = WidgetFactory.createSkinButton(
                "levels/slider-prev-level-btn", 0, 0);
        prevButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Arrows change the page and rebuild it; updateArrows hides the arrow at each end,
                // which keeps currentPage between 0 and the last page.
                currentPage--;
                buildPage(currentPage);
                updateArrows();
            }
        });

        // The arrows sit on either side of the screen centre: prev ends half of pageButtonGap left
        // of centre and next starts half of it right of centre.
        prevButton.setPosition(Dimensions.width / 2.0F - GameConfig.pageButtonGap
                / 2 - prevButton.getWidth(), GameConfig.pageButtonY);

        nextButton = WidgetFactory.createSkinButton(
                "levels/slider-next-level-btn", 0,
                GameConfig.pageButtonY);

        nextButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                currentPage++;
                buildPage(currentPage);
                updateArrows();
            }
        });

        nextButton
                .setPosition(Dimensions.width / 2.0F + GameConfig.pageButtonGap / 2,
                        GameConfig.pageButtonY);

        // Both arrows start hidden; updateArrows decides which to show after the first page is
        // built.
        prevButton.setVisible(false);
        nextButton.setVisible(false);

        this.root.addActor(levelGrid);

        this.root.addActor(prevButton);
        this.root.addActor(nextButton);

        currentPage = getProgressPage();

        // getProgressPage is called again here and returns the same page as just stored, since
        // nothing changes in between.
        buildPage(getProgressPage());
        updateArrows();

        ScreenTracker.getInstance().setScreen(ScreenTracker.ScreenType.OTHER, 0, 0);
    }

    /**
     * Switches to the level's game screen, then shows the ad banner again unless the free-ads
     * preference is set, the reverse of the constructor hiding it.
     */
    public void startLevel(int levelNumber) {
        BubblesGame.instance.setScreen(GameScreens.createScreen(mode, levelNumber));

        if (!GameSettings.getPrefs().getBoolean(PurchaseService.PurchaseProduct.FREE_ADS.productId, false)) {
            AdsService.setBannerVisible(true);
        }
    }

    @Override
    protected void onBack() {
        BubblesGame.instance.setScreen(new MainMenuScreen());
    }

    /**
     * Shows prev on every page but the first and next on every page but the last.
     */
    public void updateArrows() {
        // On page 0 the next arrow is shown only when the levels run past that page.
        if (currentPage == 0) {
            prevButton.setVisible(false);
            nextButton.setVisible(mode.scoreGoal > columns * rows);
        } else {
            // The last page is the number of levels divided by the page size, minus one on an
            // exact fit: with 20 per page, 60 levels give page 2 and 61 give page 3.
            int lastPage = 0;
            if (mode.scoreGoal % (columns * rows) != 0) {
                lastPage = mode.scoreGoal / (columns * rows);
            } else {
                lastPage = mode.scoreGoal / (columns * rows) - 1;
            }
            if (currentPage == lastPage) {
                prevButton.setVisible(true);
                nextButton.setVisible(false);
            } else {
                prevButton.setVisible(true);
                nextButton.setVisible(true);
            }
        }
    }
}
