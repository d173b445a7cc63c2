package com.galtara.ui;

import com.badlogic.gdx.scenes.scene2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.galtara.bubbles.Assets;

public final class SplashPanel extends f {
    public SplashPanel() {
        super(Assets.splash);
        // 1440x2400 is three times a 480x800 area, and this offset centres that area inside it.
        a(-480, -800);
        c(1440, 2400);
        f_3 = i.a;
    }
}
