/*
 * Tracks a play time for an animation and returns the frame matching that time; advancing adds dt
 * scaled by speed while playing. currentFrame returns null when no animation is set, and casts
 * frames to atlas regions.
 */
package com.galtara.grid.anim;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * managing animation state
 */
public final class AnimationState
{
    public Animation animation;

    public float stateTime;

    private float speed = 1f;

    private boolean playing = true;

    public final TextureAtlas.AtlasRegion currentFrame()
    {
        return this.animation == null ? null : (TextureAtlas.AtlasRegion) this.animation.getKeyFrame( this.stateTime );
    }

    public final void advance( float dt )
    {
        if ( this.animation != null )
        {
            if ( playing )
                this.stateTime += this.speed * dt;
        }
    }

}
