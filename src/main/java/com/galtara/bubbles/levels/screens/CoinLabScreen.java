/*
 * Builds a level-map screen for a game mode. The constructor hides the ad banner when the free-ads
 * preference is false or absent; buildUi makes a CircularMap, wraps it in a LevelMapWidget and,
 * only for PIGGY_FLOATING_CAM, adds a coin badge that tracks the wallet and opens a ShopScreen on
 * click. The wallet listener registered in buildUi is removed in dispose, and back presses reach
 * PopupManager before the main menu.
 */
package com.galtara.bubbles.levels.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.CoinWallet;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.map.CircularMap;
import com.galtara.bubbles.map.LevelMapWidget;
import com.galtara.bubbles.map.MapLayout;
import com.galtara.bubbles.widgets.AlignedLabel;
import com.galtara.bubbles.menu.BaseScreen;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.services.AdsService;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.shop.PopupManager;
import com.galtara.bubbles.shop.ShopScreen;

/** Shows the current level map, a shop button and coin count.
 *
 */
final class CoinLabScreen extends BaseScreen {

    private ScrollPane mapWidget;
    private GameMode mode;
    private MapLayout map;
    ShopScreen shopPopup;
    AlignedLabel coinCounter;
    CoinWallet.CoinListener coinListener;

    public CoinLabScreen(GameMode mode) {
        this.mode = mode;

        // getBoolean falls back to false, so a missing preference counts as not purchased.
        if (!GameSettings.getPrefs().getBoolean(PurchaseService.PurchaseProduct.FREE_ADS.productId, false)) {
            AdsService.setBannerVisible(false);
        }
    }

    @Override
    public void buildUi(final Group root) {
        // The mode's scoreGoal is the map's offset along its path, so the map grows with the
        // number of levels.
        map = new CircularMap(mode.scoreGoal);

        // Clamping u and repeating v keeps the texture from tiling sideways while letting it tile
        // vertically along the map.
        map.getTexture().setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.Repeat);

        mapWidget = new LevelMapWidget(map, mode);
        root.addActor(mapWidget);

        if (mode == GameMode.PIGGY_FLOATING_CAM) {
            Group group = new Group();

            group.setPosition(5, 5);

            final Image button = new Image(Assets.skin.getAtlas().findRegion("levels/map/coins-lab"));

            group.addActor(button);

            // The counter starts at the wallet's current coins; the listener below keeps it in
            // step afterwards.
            coinCounter = new AlignedLabel(CoinWallet.getInstance().coins, AlignedLabel.Alignment.CENTER,
                    new Label.LabelStyle(Assets.coinFont, Color.WHITE));

            coinCounter.setPosition(80, 9);

            // The wallet keeps this listener until the screen is disposed.
            CoinWallet.getInstance().addListener(coinListener = new CoinWallet.CoinListener() {
                @Override
                public void onCoinsChanged(int count) {
                    coinCounter.setValue(count);
                }
            });

            group.addActor(coinCounter);

            // Sizing the group to the button image gives the click listener bounds covering the
            // whole badge.
            group.setSize(button.getWidth(), button.getHeight());
            group.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Each click builds and adds a new ShopScreen; shopPopup keeps only the
                    // latest.
                    shopPopup = new ShopScreen(null, null);
                    root.addActor(shopPopup);
                    shopPopup.build(null);
                }
            });

            root.addActor(group);
        }
    }

    @Override
    protected void onBack() {
        // A shown popup takes the back press first; the main menu opens only when there is none
        // to hide.
        if (!PopupManager.getInstance().hideLast()) {
            BubblesGame.instance.setScreen(new MainMenuScreen());
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // coinListener is set only in the PIGGY_FLOATING_CAM branch of buildUi; in other modes it
        // is still null here.
        CoinWallet.getInstance().removeListener(coinListener);
    }
}
