/*
 * Builds a level marker: an atlas image chosen by the type string with the level number centred on
 * it, grouped and sized to the image.
 */
package com.galtara.bubbles.map;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;

final class LevelIconFactory {
	static Group createLevelIcon(String type, int level) {
		final Group content = new Group();
		final Image image = new Image(Assets.atlas.findRegion("levels/map/level-" + type + "-icon"));
		content.setSize(image.getWidth(), image.getHeight());
		
		final Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = Assets.font;
		final Label label = new Label(String.valueOf(level), labelStyle);
		label.setPosition(image.getWidth()/2 - label.getWidth()/2, image.getHeight()/2 - label.getHeight()/2);

		content.addActor(image);
		content.addActor(label);
		
		content.setPosition(0f, 0f);
		// Origin at the image centre so any scale action on the group pulses around its middle.
		content.setOrigin(image.getWidth()/2, image.getHeight()/2);
		return content;
	}
}
