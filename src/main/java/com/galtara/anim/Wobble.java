/*
 * Gives a scene2d actor an endless squash-and-stretch by setting its x and y scale every frame
 * from a wave of elapsed time. The action never finishes on its own.
 */
package com.galtara.anim;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.galtara.ui2.MathUtil;

public final class Wobble {
    public static final class WobbleAction extends Action {
        private float time;
        private float frequencyX;
        private float frequencyY;
        private float amplitudeX;
        private float amplitudeY;
        private float phaseX;
        private float phaseY;
        private float scale = 1;

        public WobbleAction() {
            frequencyX = 0.56f;
            // The negative Y frequency runs the Y wave backward, so the two axes drift out of
            // step.
            frequencyY = -0.7f;
            amplitudeX = 0.05f;
            amplitudeY = 0.05f;
            phaseX = MathUtil.randomUnit();
        }

        public WobbleAction(byte type) {
            frequencyX = 0.5f;
            frequencyY = 0.5f;
            amplitudeX = 0.2f;
            amplitudeY = 0.2f;
            phaseX = MathUtil.randomUnit();
        }

        @Override
        public final boolean act(float delta) {
            amplitudeX *= scale;
            amplitudeY *= scale;
            // Scale is 1 plus wave times amplitude. If easeWave returned 0.5, scaleX would be 1 +
            // 0.5 * 0.05 = 1.025.
            final float scaleX = 1 + MathUtil.easeWave(time * frequencyX + phaseX) * amplitudeX;
            final float scaleY = 1 + MathUtil.easeWave(time * frequencyY + phaseY) * amplitudeY;
            getActor().setScale(scaleX, scaleY);
            // Time advances after the scale is set, so the first frame samples time 0.
            time += delta;
            // Returning false keeps the action on the actor until it is removed.
            return false;
        }
    }
}
