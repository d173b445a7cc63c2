/*
 * Holds the player's coin balance as a lazily created singleton, loaded from preferences under
 * USER_COINS with GameConfig.startCoins as the default. setCoins stores and flushes the new count,
 * then notifies each registered listener in registration order.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public final class CoinWallet
{
	public interface CoinListener
	{
		void onCoinsChanged(int newCoinCount);
	}

	public static CoinWallet getInstance()
	{
		if (instance == null)
		{
			instance = new CoinWallet();
		}
		return instance;
	}

	public final void setCoins(int count)
	{
		coins = count;
		prefs.putInteger("USER_COINS", coins);
		prefs.flush();

		for (int n = 0; n < listeners.size; ++n)
		{
			listeners.get(n).onCoinsChanged(count);
		}
	}

	public final void addListener(CoinListener listener)
	{
		// Removing first keeps a listener registered once; re-adding moves it to the end of the
		// notification order.
		listeners.removeValue(listener, true);
		listeners.add(listener);
	}

	public final void removeListener(CoinListener listener)
	{
		listeners.removeValue(listener, true);
	}

	/**
	 * Field initializers run in order, so prefs is set before coins reads from it.
	 */
	private Preferences prefs = GameSettings.getPrefs();
	public int coins = prefs.getInteger("USER_COINS", GameConfig.startCoins);
	private Array<CoinListener> listeners = new Array<CoinListener>();
	private static CoinWallet instance;

	// prevent instantiation
	private CoinWallet() { }
}
