package com.galtara.bubbles.shop;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.scenes.scene2d.b.d;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.events.Event;

/**
 * Popup which has predefined size.
 */
abstract class PredefinedSizePopup extends FadingPopup {

    /**
     * Popup whose size comes from its background atlas region. The background and exit button are
     * centred on screen, and subclasses fill in the content group.
     */
    public final String popupName = "PredefinedSizePopup";
    protected e content;
    private float width;
    private float height;
    private String regionName;
    private boolean hasExitButton;
    private float fadeDuration = 0.3f;

    PredefinedSizePopup(Resizable screen, String regionName) {
        this(screen, regionName, true, 0.3f);
    }

    /**
     * buildContent runs at the end of this constructor, so subclass fields are still at their
     * defaults when it is called.
     */
    PredefinedSizePopup(Resizable screen, String regionName, boolean hasExitButton, float fadeDuration) {
        super(screen, fadeDuration);
        this.hasExitButton = hasExitButton;
        this.regionName = regionName;
        this.fadeDuration = fadeDuration;

        boolean showExitButton = this.hasExitButton;
        e content = new e();

        float centerX = Dimensions.width / 2;
        float centerY = Dimensions.height / 2;

        n.a region = Assets.atlas.a(this.regionName);
        f bg = new f(region);
        content.a(centerX - bg.g() / 2, centerY - bg.h() / 2);
        content.b(bg);

        if (showExitButton) {
            // The exit button sits 55 px in from the background's right edge and 20 px below its
            // bottom edge.
            f exitButton = WidgetFactory.createTextButton("popups/exit-btn", bg.i_3 + bg.g() - 55, bg.j_3 - 20);
            exitButton.a(new d() {
                @Override
                public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                    PredefinedSizePopup.this.hide();
                }
            });
            content.b(exitButton);
        }

        final float centerX2 = Dimensions.width / 2;
        final float centerY2 = Dimensions.height / 2;

        // Moves the group by (width/2, height/2) after the background was already placed around
        // that centre, so the final position depends on d()'s meaning.
        content.d(centerX2, centerY2);
        this.content = content;

        o region2 = Assets.atlas.a(this.regionName);
        // width and height come from the packed region size, not the scaled actor size.
        this.width = region2.q;
        this.height = region2.r;

        // This must come last, because subclasses read getWidth() while building their content.
        buildContent(this.content);
    }

    protected abstract void buildContent(e content);

    @Override
    public void show(final Event event) {
        super.show(event);

        // fading the content in, not the whole popup
        content.f(0);
        com.badlogic.gdx.scenes.scene2d.a.n fade = new com.badlogic.gdx.scenes.scene2d.a.n();
        fade.c(1.0f);
        fade.f = fadeDuration;
        fade.g = com.badlogic.gdx.math.e.G;
        content.a(fade);

        attachContent(content);
    }

    @Override
    void hide() {
        // A popup that can still show is detached and reset to transparent, then queued in
        // PopupManager so it can appear again later.
        if (canShow()) {
            content.d();
            content.f(0f);
            PopupManager pm = PopupManager.getInstance();
            pm.add(this);
        }
        super.hide();
    }

    public float getWidth() {
        return width;
    }

}
