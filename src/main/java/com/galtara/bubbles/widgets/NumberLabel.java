/*
 * Label showing an integer that counts towards a target. Each act moves the displayed float a
 * tenth of the remaining gap and rewrites the text only when the rounded value changes. setTarget
 * starts an eased move, while setValue jumps at once.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class NumberLabel extends Label {
    protected float displayedValue = 0;
    protected int targetValue, currentValue;

    public String suffix = "";
    private String prefix = "";
	
	public NumberLabel(int initialValue, Label.LabelStyle style) {
		super("", style);
		
		getText().append(initialValue);
		displayedValue = targetValue = currentValue = initialValue;
	}
    
    public static int digitCount(int number) {  
        // For positive values, log10 plus one truncates to the digit count: 999 gives 2.9996 + 1,
        // which truncates to 3. Zero is handled separately because log10(0) is negative infinity.
        return number == 0 ? 1 : (int)(Math.log10(number) + 1);
    }
    
    private void updateText(float value) {
        // Adding 0.5 before truncating rounds to the nearest integer: 41.6 shows as 42.
        int lastValue = (int)(displayedValue + 0.5f);
        currentValue = (int)(value + 0.5f);
        
        // Rebuild the text only when the rounded value changes
        if(lastValue != currentValue) {
            getText().setLength(0);
            getText().append(prefix);
            getText().append(currentValue);
            getText().append(suffix);
            
            invalidateHierarchy();
        }
        displayedValue = value;
    }
	
	@Override
	public void act(float delta) {
		super.act(delta);
        
        // Ease the displayed value towards the target
        updateText(displayedValue + (targetValue - displayedValue) * 0.1f);
		
		if(getText() != null && getText().length() > 0) {
            setSize(getPrefWidth(), getPrefHeight());
        }
	}
    
    public final void setTarget(int value) { targetValue = value; }
    
    public final void setValue(int value) { 
        targetValue = value; 
        updateText(value);
    }
}
