package com.galtara.anim;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.galtara.ui2.MathUtil;

public final class Wobble {
    public static final class WobbleAction extends Action {
        private float time;
        private float amplitudeX;
        private float amplitudeY;
        private float scaleX;
        private float scaleY;
        private float phaseX;
        private float offsetY;
        private float scale = 1;

        public WobbleAction() {
            amplitudeX = 0.56f;
            amplitudeY = -0.7f;
            scaleX = 0.05f;
            scaleY = 0.05f;
            phaseX = MathUtil.randomUnit();
        }

        /**
         * The type argument is not read; only the stronger, symmetric amplitudes differ from the
         * default constructor.
         */
        public WobbleAction(byte type) {
            amplitudeX = 0.5f;
            amplitudeY = 0.5f;
            scaleX = 0.2f;
            scaleY = 0.2f;
            phaseX = MathUtil.randomUnit();
        }

        /**
         * Always returns false, so the wobble never completes on its own. Multiplying by scale at
         * 1 leaves the amplitudes unchanged.
         */
        @Override
        public final boolean act(float delta) {
            scaleX *= scale;
            scaleY *= scale;
            // Each axis oscillates around 1 with its own rate and phase. The random phase keeps
            // separate actors from wobbling in step.
            final float scaleXV = 1 + MathUtil.easeWave(time * amplitudeX + phaseX) * scaleX;
            final float scaleYV = 1 + MathUtil.easeWave(time * amplitudeY + offsetY) * scaleY;
            getActor().setScale(scaleXV, scaleYV);
            time += delta;
            return false;
        }
    }
}
