package com.galtara.bubbles.menu;

import com.badlogic.gdx.math.Matrix4;

// Group whose position and scale follow the transform matrix on every act
public abstract class MatrixActor extends com.badlogic.gdx.scenes.scene2d.e {
	/**
	 * Reused each frame to avoid allocating a vector.
	 */
	private com.badlogic.gdx.math.m position = new com.badlogic.gdx.math.m();

	public abstract Matrix4 getTransform();

	/** addActor */
	public final void addChild(com.badlogic.gdx.scenes.scene2d.b_2 actor) {
		b(actor);
	}

	@Override
	public final void a(float delta) {
		Matrix4 matrix4 = getTransform();

		// translation (column-major, indices 12..14)
		com.badlogic.gdx.math.m trans = position;
		float[] val = matrix4.b;
		trans.a = val[12];
		trans.b = val[13];
		trans.c = val[14];

		float scaleX, scaleY;

		// When the off-axis terms are near zero, the scale is the diagonal entry; otherwise it is
		// the column length. Example: 0.6 and 0.8 give a scale of 1.
		if (com.badlogic.gdx.math.f.f(val[4]) && com.badlogic.gdx.math.f.f(val[8])) {
			scaleX = Math.abs(val[0]);
		} else {
			scaleX = (float) Math.sqrt(val[0] * val[0] + val[4] * val[4]
					+ val[8] * val[8]);
		}

		if (com.badlogic.gdx.math.f.f(val[1]) && com.badlogic.gdx.math.f.f(val[9])) {
			scaleY = Math.abs(val[5]);
		} else {
			scaleY = (float) Math.sqrt(val[1] * val[1] + val[5] * val[5]
					+ val[9] * val[9]);
		}

		e(scaleX, scaleY);
		// Only X and Y are applied; the Z translation is read but never used.
		a(position.a, position.b);

		super.a(delta);
	}
}
