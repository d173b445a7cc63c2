/*
 * Number label that stays anchored at a stored x while its text grows or shrinks. The position
 * setters record the anchor. act moves the label so that its right edge or its centre sits on the
 * anchor whenever the digit count of the shown value changes; LEFT needs no move.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class AlignedLabel extends NumberLabel {
    public static final class Alignment {
       public static final int LEFT = 1;
       public static final int RIGHT = 2;
       public static final int CENTER = 3;
       
       protected Alignment() { }
    }

    protected float posX, posY;
    protected int alignment;
    
    protected float lastDigitCount = 0;
    
    public AlignedLabel(int value, int alignment, Label.LabelStyle style) {
        super(value, style);
        this.alignment = alignment;
    }
    
    @Override
    public final void act(float delta) {
        super.act(delta);
        // Re-align against the stored anchor whenever the number of digits changes
        if(digitCount(currentValue) != lastDigitCount) {
            if(alignment == Alignment.RIGHT) {
                super.setX(posX - getWidth());
            } 
            else if(alignment == Alignment.CENTER) {
                super.setX(posX - (getWidth() / 2.0F));
            }
            lastDigitCount = AlignedLabel.digitCount(currentValue);
        }
    }
   
    @Override
    public final void setPosition(float posX, float posY) {
        super.setPosition(posX, posY);
        this.posX = posX;
        this.posY = posY;
    }
    
    @Override
    public final void setX(float x) {
        super.setX(x);
        posX = x;
    }
    
    @Override
    public final void setY(float y) {
        super.setY(y);
        posY = y;
    }
    
}
