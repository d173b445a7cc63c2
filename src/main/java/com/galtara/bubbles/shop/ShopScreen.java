/*
 * Builds the coin shop popup: a background panel with six coin-pack buttons stacked vertically, a
 * balance label and a back button. Clicking a pack turns on a spinning icon over a full-size
 * overlay. It then starts a purchase through PurchaseService, passing a CoinPurchaseHandler that
 * carries the pack's coin amount. The handler's callbacks credit CoinWallet on success, refresh
 * the label and remove the spinner. build must run before setLoading or refreshCoins, since it
 * creates the actors those methods use.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.CoinWallet;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.services.PurchaseService.PurchaseCallback;
import com.galtara.bubbles.services.PurchaseService.PurchaseProduct;
import com.galtara.bubbles.services.PurchaseService.PurchaseResult;
import com.galtara.events.Event;
import com.galtara.ui.SplashPanel;
import com.galtara.ui2.Aligner;

public final class ShopScreen extends Popup {
	Label coinsLabel;
	Image overlay, loadingIcon;

	/**
	 * True from the end of build until hide; isShown returns it, so the popup counts as shown only
	 * once every actor has been added.
	 */
	private boolean loaded = false;
	private final Popup previousPopup;

	public ShopScreen(Resizable screen, Popup previousPopup) {
		super(screen);
		this.previousPopup = previousPopup;
	}

	@Override
	public final void build(final Event event) {
		super.build(event);

		final Skin skin = Assets.skin;

		this.addActor(new SplashPanel());

		// Created fully transparent and not added here; setLoading attaches and detaches it
		// together with loadingIcon.
		this.overlay = new Image(Assets.overlay);
		this.overlay.setSize(480f, 800f);
		this.overlay.setColor(1f, 1f, 1f, 0f);

		this.loadingIcon = (Image) Aligner.of(new Image(Assets.atlas.findRegion("misc/refreshing"))).placeAt(
				400f).centerOrigin().addTo(this).dim().actor;

		
		final Image backBtn=WidgetFactory.createSkinButton("back-btn", 0, 0);
		// The back button closes the popup through hide, which also clears the loaded flag.
		backBtn.addListener(new ClickListener() {
			
			@Override public final void clicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		
		final Image shopBg = new Image(skin, "shop/shop_bg");
		shopBg.setSize(shopBg.getWidth(), shopBg.getHeight());
		// Centres the panel horizontally: if Dimensions.width were 480 and the panel 400 wide, x
		// would be 40.
		shopBg.setPosition((Dimensions.width - shopBg.getWidth()) / 2f, GameConfig.shopBackgroundY);
		this.addActor(shopBg);

		final Image xsCoinPackBtn = WidgetFactory.createSkinButton("shop/item1", 0, 0), sCoinPackBtn = WidgetFactory.createSkinButton("shop/item2", 0, 0), mCoinPackBtn = WidgetFactory
				.createSkinButton("shop/item3", 0, 0), lCoinPackBtn = WidgetFactory.createSkinButton("shop/item4", 0, 0), xlCoinPackBtn = WidgetFactory.createSkinButton("shop/item5", 0, 0), xxlCoinPackBtn = WidgetFactory
				.createSkinButton("shop/item6", 0, 0), popularBadge = WidgetFactory.createSkinButton("shop/POPULAR", 0, 0);

		// Each pack button turns the spinner on before calling purchase, so it is visible while
		// the purchase is pending. The handler's amount is credited only on success: 9, 30, 95,
		// 200, 630 and 1500 coins from the smallest pack to the largest.
		xsCoinPackBtn.addListener(new ClickListener() {
			@Override
			public final void clicked(final InputEvent event, float x, float y) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.XS_COIN_PACK, new CoinPurchaseHandler(9));
			}
		});
		sCoinPackBtn.addListener(new ClickListener() {
			@Override
			public final void clicked(final InputEvent event, float x, float y) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.S_COIN_PACK, new CoinPurchaseHandler(30));
			}
		});
		mCoinPackBtn.addListener(new ClickListener() {
			@Override
			public final void clicked(final InputEvent event, float x, float y) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.M_COIN_PACK, new CoinPurchaseHandler(95));
			}
		});
		lCoinPackBtn.addListener(new ClickListener() {
			@Override
			public final void clicked(final InputEvent event, float x, float y) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.L_COIN_PACK, new CoinPurchaseHandler(200));
			}
		});
		xlCoinPackBtn.addListener(new ClickListener() {
			@Override
			public final void clicked(final InputEvent event, float x, float y) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.XL_COIN_PACK, new CoinPurchaseHandler(630));
			}
		});
		xxlCoinPackBtn.addListener(new ClickListener() {
			@Override
			public final void clicked(final InputEvent event, float x, float y) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.XXL_COIN_PACK, new CoinPurchaseHandler(1500));
			}
		});

		// All packs share one x and stack upward from firstCoinPackY by coinPackSpacing; each y is
		// read from the button before it, so reordering these lines shifts every pack after it.
		xsCoinPackBtn.setPosition(shopBg.getX() + GameConfig.coinPackX, shopBg.getY() + GameConfig.firstCoinPackY);
		sCoinPackBtn.setPosition(shopBg.getX() + GameConfig.coinPackX, xsCoinPackBtn.getY() + GameConfig.coinPackSpacing);
		mCoinPackBtn.setPosition(shopBg.getX() + GameConfig.coinPackX, sCoinPackBtn.getY() + GameConfig.coinPackSpacing);
		lCoinPackBtn.setPosition(shopBg.getX() + GameConfig.coinPackX, mCoinPackBtn.getY() + GameConfig.coinPackSpacing);
		// The badge is placed relative to the L pack and added right after it, so it draws above
		// that button but beneath the XL and XXL buttons.
		popularBadge.setPosition(shopBg.getX() + GameConfig.popularBadgeX, lCoinPackBtn.getY() + GameConfig.popularBadgeY);
		xlCoinPackBtn.setPosition(shopBg.getX() + GameConfig.coinPackX, lCoinPackBtn.getY() + GameConfig.coinPackSpacing);
		xxlCoinPackBtn.setPosition(shopBg.getX() + GameConfig.coinPackX, xlCoinPackBtn.getY() + GameConfig.coinPackSpacing);

		this.addActor(xsCoinPackBtn);
		this.addActor(sCoinPackBtn);
		this.addActor(mCoinPackBtn);
		this.addActor(lCoinPackBtn);
		this.addActor(popularBadge);
		this.addActor(xlCoinPackBtn);
		this.addActor(xxlCoinPackBtn);

		this.coinsLabel = new Label("", new Label.LabelStyle(Assets.font, Color.WHITE));
		coinsLabel.setPosition(shopBg.getX() + shopBg.getWidth() / 2f + GameConfig.shopCoinsLabelX, shopBg.getY() + GameConfig.shopCoinsLabelY);
		// Fills the label with the current balance before it is added, so the first frame shows
		// the real count.
		refreshCoins();
		this.addActor(coinsLabel);
		
		// Placed relative to the panel's top edge: its y adds the panel height to the panel's y.
		backBtn.setPosition(shopBg.getX() + GameConfig.shopBackButtonX, shopBg.getY() + shopBg.getHeight() + GameConfig.shopBackButtonY);
		this.addActor(backBtn);

		this.loaded = true;

	}

	@Override
	public final boolean isShown() {
		return loaded;
	}

	/**
	 * Purchase callback bound to one pack; each outcome ends with setLoading(false), so the
	 * spinner and overlay go away whether the purchase succeeds, is cancelled or fails.
	 */
	final class CoinPurchaseHandler implements PurchaseCallback {
		private int amount;

		public CoinPurchaseHandler(int amount) {
			this.amount = amount;
		}

		@Override
		public final void onCancel() {
			setLoading(false);
		}

		@Override
		public final void onSuccess(PurchaseResult result) {
			// Reads the wallet's current coins and writes back the sum, so 120 coins plus a
			// 95-coin pack stores 215; the label is then refreshed.
			CoinWallet.getInstance().setCoins(CoinWallet.getInstance().coins + amount);
			refreshCoins();
			System.out.print(result.message);
			setLoading(false);
		}

		@Override
		public final void onFailure(PurchaseResult result) {
			setLoading(false);
		}

	}

	@Override
	final void hide() {
		// Detaches the popup from its parent, clears loaded so isShown returns false, and drops
		// the popup from PopupManager.
		this.remove();
		this.loaded = false;
		PopupManager.getInstance().remove(this);
	}

	public final void setLoading(final boolean loading) {
		if (loading) {
			loadingIcon.validate();
			// A forever action turns the icon a full circle every 0.7 seconds until clearActions
			// in the other branch stops it.
			loadingIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 0.7f)));
			// Added after every shop actor, so the overlay and icon draw on top of them.
			this.addActor(overlay);
			this.addActor(loadingIcon);

		}
		else {
			// Clearing the actions stops the endless rotation before the icon is removed.
			loadingIcon.clearActions();
			overlay.remove();
			loadingIcon.remove();
		}
	}

	public final void refreshCoins() {
		coinsLabel.setText("" + CoinWallet.getInstance().coins);
		// Invalidating the hierarchy makes the parents lay out again, since the text width changes
		// with the number of digits.
		coinsLabel.invalidateHierarchy();
	}

}
