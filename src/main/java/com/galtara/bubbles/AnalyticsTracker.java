package com.galtara.bubbles;

/**
 * The name MainMenuScreen uses for Analytics; the static methods are inherited from it.
 */
public final class AnalyticsTracker extends Analytics
{
}
