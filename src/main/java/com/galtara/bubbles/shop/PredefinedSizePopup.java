/*
 * Builds a fixed-size popup from one atlas background region. The constructor centres a content
 * group on the Dimensions design size and optionally adds a top-right exit button. It then records
 * the region's size and calls the subclass's buildContent to fill the group. show adds that group
 * and grows it from scale 0 to 1 over the fade duration, while hide detaches it and takes the
 * popup off PopupManager's queue.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.events.Event;

/**
 * Popup which has predefined size.
 */
abstract class PredefinedSizePopup extends FadingPopup {

    public final String popupName = "PredefinedSizePopup";
    protected Group content;
    private float width;
    private float height;
    private String regionName;
    private boolean hasExitButton;

    /**
     * Defaults to an exit button and a 0.3 second fade.
     */
    PredefinedSizePopup(Resizable screen, String regionName) {
        this(screen, regionName, true, 0.3f);
    }

    PredefinedSizePopup(Resizable screen, String regionName, boolean hasExitButton, float fadeDuration) {
        super(screen, fadeDuration);
        this.hasExitButton = hasExitButton;
        this.regionName = regionName;

        Group content = new Group();

        float centerX = Dimensions.width / 2;
        float centerY = Dimensions.height / 2;

        TextureAtlas.AtlasRegion region = Assets.atlas.findRegion(this.regionName);
        Image bg = new Image(region);
        // Centres the background on the design size: for example, with a 480 by 800 design and a
        // 400 by 300 background, the group sits at (40, 250).
        content.setPosition(centerX - bg.getWidth() / 2, centerY - bg.getHeight() / 2);
        content.addActor(bg);

        if (hasExitButton) {
            // bg sits at the group's origin, so the exit button lands 55 units in from the
            // background's right edge and 20 units below its bottom.
            Image exitButton = WidgetFactory.createSkinButton("popups/exit-btn", bg.getX() + bg.getWidth() - 55, bg.getY() - 20);
            exitButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    PredefinedSizePopup.this.hide();
                }
            });
            content.addActor(exitButton);
        }

        // The group scales about the centre of the design size.
        content.setOrigin(centerX, centerY);
        this.content = content;

        this.width = region.getRegionWidth();
        this.height = region.getRegionHeight();

        // This runs after width is set, so subclasses can call getWidth while building. It also
        // runs before any subclass field initializers, so buildContent must not depend on them.
        buildContent(this.content);
    }

    protected abstract void buildContent(Group content);

    @Override
    public void show(final Event event) {
        super.show(event);

        // scaling the content in, not the whole popup
        content.setScale(0);
        // Starting from scale 0 with smoother interpolation, the group reaches full size over
        // fadeDuration; the content is attached only after its scale is reset, so it never draws
        // at its old scale.
        ScaleToAction grow = new ScaleToAction();
        grow.setScale(1.0f);
        grow.setDuration(fadeDuration);
        grow.setInterpolation(Interpolation.smoother);
        content.addAction(grow);

        addActor(content);
    }

    @Override
    void hide() {
        // A popup that is shown has its content detached and scaled back to 0, and is taken off
        // PopupManager's queue.
        if (isShown()) {
            content.remove();
            content.setScale(0f);
            PopupManager.getInstance().remove(this);
        }
        super.hide();
    }

    /**
     * Returns the background region's pixel width captured in the constructor; subclasses use it
     * to centre their content horizontally.
     */
    public float getWidth() {
        return width;
    }

}
