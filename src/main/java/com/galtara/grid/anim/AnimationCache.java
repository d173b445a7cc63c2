package com.galtara.grid.anim;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

/**
 * TODO: this is awkward and prevents use of animations from multiple asssets located in diferent
 * atlases.
 */
public final class AnimationCache
{
    private AnimationCache()
    {
        super();
        this.cache = new HashMap<String, Animation>();
    }

    private Map<String, Animation> cache = null;
    private static AnimationCache instance;

    /**
     * 
     * @param key
     *            key numele animatiei, ca in asset atlas
     * @param scaleTimeDiv
     *            cerinta de scalare a timpului (ex. 2 - descarca timpul de rulare pe jumatate)
     */
    public static Animation get( String key, float scaleTimeDiv, Animation.PlayMode playMode )
    {
        if ( instance == null )
            instance = new AnimationCache();
        String cacheKey = key + "_" + scaleTimeDiv + "_" + playMode; // create unique key
        Animation animation = instance.cache.get( cacheKey );
        if ( animation == null )
        {
            animation = create( key, scaleTimeDiv, playMode );
            instance.cache.put( cacheKey, animation );
        }
        return animation;
    }

    private static Animation create( String name, float scaleTimeDiv, Animation.PlayMode mode )
    {
        TextureAtlas atlas = Assets.atlas;
        Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>();
        for ( int i = 0, n = atlas.getRegions().size; i < n; i++ )
        {
            TextureAtlas.AtlasRegion region = atlas.getRegions().get( i );
            if ( region.name.equals( name ) )
            {
                frames.add( new TextureAtlas.AtlasRegion( region ) );
            }
        }
        if ( frames.size <= 0 )
        {
            throw new RuntimeException( "Animation " + name + " doesn't exist!" );
        }
        return new Animation( 1f / scaleTimeDiv, frames, mode );
    }
}
