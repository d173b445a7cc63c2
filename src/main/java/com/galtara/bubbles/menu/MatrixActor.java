/*
 * Turns a transform matrix into plain scene2d position and scale: on each act it reads the
 * subclass's matrix and copies the translation and per-axis scale onto the group before its
 * children act.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;

// Group whose position and scale follow the transform matrix on every act
public abstract class MatrixActor extends Group {
	private Vector3 position = new Vector3();

	public abstract Matrix4 getTransform();

	@Override
	public final void act(float delta) {
		Matrix4 matrix = getTransform();

		// translation (column-major, indices 12..14)
		float[] val = matrix.val;
		position.x = val[12];
		position.y = val[13];
		position.z = val[14];

		float scaleX, scaleY;

		// scaleX is the length of the matrix's first row (val[0], val[4], val[8]); when the other
		// two entries are zero it reduces to |val[0]|, so val[0] = 2 gives scaleX = 2 with no
		// square root.
		if (MathUtils.isZero(val[4]) && MathUtils.isZero(val[8])) {
			scaleX = Math.abs(val[0]);
		} else {
			scaleX = (float) Math.sqrt(val[0] * val[0] + val[4] * val[4]
					+ val[8] * val[8]);
		}

		if (MathUtils.isZero(val[1]) && MathUtils.isZero(val[9])) {
			scaleY = Math.abs(val[5]);
		} else {
			scaleY = (float) Math.sqrt(val[1] * val[1] + val[5] * val[5]
					+ val[9] * val[9]);
		}

		setScale(scaleX, scaleY);
		setPosition(position.x, position.y);

		super.act(delta);
	}
}
