package com.galtara.bubbles.shop;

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
	com.badlogic.gdx.scenes.scene2d.ui.g coinsLabel;
	com.badlogic.gdx.scenes.scene2d.ui.f overlay, loadingIcon;

	private boolean loaded = false;
	private final Popup previousScreen;

	public ShopScreen(Resizable resizable, Popup previousScreen) {
		super(resizable);
		this.previousScreen = previousScreen;
	}

	@Override
	public final void build(final Event event) {
		super.build(event);

		final com.badlogic.gdx.scenes.scene2d.ui.i shopAtlas = Assets.skin;

		this.b(new SplashPanel());

		this.overlay = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.overlay);
		this.overlay.c(480f, 800f);
		this.overlay.b(1f, 1f, 1f, 0f);

		this.loadingIcon = (com.badlogic.gdx.scenes.scene2d.ui.f) Aligner.of(new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/refreshing"))).placeAt(
				400f).centerOrigin().addTo(this).dim().actor;

		
		final com.badlogic.gdx.scenes.scene2d.ui.f backBtn=WidgetFactory.createTextButton("back-btn", 0, 0);
		backBtn.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
			
			@Override public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
				goBack();
			}
		});
		
		final com.badlogic.gdx.scenes.scene2d.ui.f shopBg = new com.badlogic.gdx.scenes.scene2d.ui.f(shopAtlas, "shop/shop_bg");
		shopBg.c(shopBg.g(), shopBg.h());
		shopBg.a((Dimensions.width - shopBg.g()) / 2f, GameConfig.blasterSize);
		this.b(shopBg);

		final com.badlogic.gdx.scenes.scene2d.ui.f xsCoinPackBtn = WidgetFactory.createTextButton("shop/item1", 0, 0), sCoinPackBtn = WidgetFactory.createTextButton("shop/item2", 0, 0), mCoinPackBtn = WidgetFactory
				.createTextButton("shop/item3", 0, 0), lCoinPackBtn = WidgetFactory.createTextButton("shop/item4", 0, 0), xlCoinPackBtn = WidgetFactory.createTextButton("shop/item5", 0, 0), xxlCoinPackBtn = WidgetFactory
				.createTextButton("shop/item6", 0, 0), popularBadge = WidgetFactory.createTextButton("shop/POPULAR", 0, 0);

		xsCoinPackBtn.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
			@Override
			public final void a(final com.badlogic.gdx.scenes.scene2d.f event) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.XS_COIN_PACK, new CoinPurchaseHandler(9));
			}
		});
		sCoinPackBtn.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
			@Override
			public final void a(final com.badlogic.gdx.scenes.scene2d.f event) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.S_COIN_PACK, new CoinPurchaseHandler(30));
			}
		});
		mCoinPackBtn.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
			@Override
			public final void a(final com.badlogic.gdx.scenes.scene2d.f event) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.M_COIN_PACK, new CoinPurchaseHandler(95));
			}
		});
		lCoinPackBtn.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
			@Override
			public final void a(final com.badlogic.gdx.scenes.scene2d.f event) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.L_COIN_PACK, new CoinPurchaseHandler(200));
			}
		});
		xlCoinPackBtn.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
			@Override
			public final void a(final com.badlogic.gdx.scenes.scene2d.f event) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.XL_COIN_PACK, new CoinPurchaseHandler(630));
			}
		});
		xxlCoinPackBtn.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
			@Override
			public final void a(final com.badlogic.gdx.scenes.scene2d.f event) {
				setLoading(true);
				PurchaseService.purchase(PurchaseProduct.XXL_COIN_PACK, new CoinPurchaseHandler(1500));
			}
		});

		xsCoinPackBtn.a(shopBg.i_3 + GameConfig.blasterGap, shopBg.j_3 + GameConfig.blasterWidth);
		sCoinPackBtn.a(shopBg.i_3 + GameConfig.blasterGap, xsCoinPackBtn.j_3 + GameConfig.blasterHalfSize);
		mCoinPackBtn.a(shopBg.i_3 + GameConfig.blasterGap, sCoinPackBtn.j_3 + GameConfig.blasterHalfSize);
		lCoinPackBtn.a(shopBg.i_3 + GameConfig.blasterGap, mCoinPackBtn.j_3 + GameConfig.blasterHalfSize);
		popularBadge.a(shopBg.i_3 + GameConfig.blasterY, lCoinPackBtn.j_3 + GameConfig.blasterOffsetY);
		xlCoinPackBtn.a(shopBg.i_3 + GameConfig.blasterGap, lCoinPackBtn.j_3 + GameConfig.blasterHalfSize);
		xxlCoinPackBtn.a(shopBg.i_3 + GameConfig.blasterGap, xlCoinPackBtn.j_3 + GameConfig.blasterHalfSize);

		this.b(xsCoinPackBtn);
		this.b(sCoinPackBtn);
		this.b(mCoinPackBtn);
		this.b(lCoinPackBtn);
		this.b(popularBadge);
		this.b(xlCoinPackBtn);
		this.b(xxlCoinPackBtn);

		this.coinsLabel = new com.badlogic.gdx.scenes.scene2d.ui.g("", new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.font, com.badlogic.gdx.graphics.b.c));
		coinsLabel.a(shopBg.i_3 + shopBg.g() / 2f + GameConfig.blasterNegOffset, shopBg.j_3 + GameConfig.blasterPad);
		refreshCoins();
		this.b(coinsLabel);
		
		backBtn.a(shopBg.i_3 + GameConfig.blasterFar, shopBg.j_3 + shopBg.h() + GameConfig.blasterNegY);
		this.b(backBtn);

		this.loaded = true;

	}

	@Override
	public final boolean isLoaded() {
		return loaded;
	}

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
	final void goBack() {
		this.d();
		this.loaded = false;
		PopupManager.getInstance().add(this);
	}

	public final void setLoading(final boolean loading) {
		if (loading) {
			loadingIcon.j();
			loadingIcon.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.b(-360f, 0.7f)));
			this.b(overlay);
			this.b(loadingIcon);

		}
		else {
			loadingIcon.e();
			overlay.d();
			loadingIcon.d();
		}
	}

	public final void refreshCoins() {
		coinsLabel.a("" + CoinWallet.getInstance().coins);
		coinsLabel.e_();
	}

}
