/*
 * Shows the splash texture as a touchable image placed at -480,-800 and sized 1440 by 2400.
 */
package com.galtara.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;

public final class SplashPanel extends Image {
    public SplashPanel() {
        super(Assets.splash);
        setPosition(-480, -800);
        setSize(1440, 2400);
        setTouchable(Touchable.enabled);
    }
}
