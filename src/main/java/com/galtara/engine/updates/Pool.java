package com.galtara.engine.updates;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.engine.Updatable;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A layer of pooled effects: up to capacity live items, made by create() and freed back to pool
 * once they are done or have left the area.
 */
public abstract class Pool<T extends Updatable>
{
    /**
     * Fixed at construction. Nothing shown here compares count against it.
     */
    public final int capacity;

    /**
     * update() lowers this by one for each item it frees, and clear() sets it to 0. Whatever adds
     * to live has to raise it to match.
     */
    public int count;

    public final Live<T> live = new Live<T>();

    public final com.badlogic.gdx.utils.Pool<T> pool = new com.badlogic.gdx.utils.Pool<T>()
    {
        @SuppressWarnings( "unchecked" )
        @Override
        protected T newObject()
        {
            // The cast is needed because create() returns Updatable. The gdx Pool calls this only
            // when it has no freed object to hand out.
            return (T) create();
        }
    };

    public Pool( int capacity )
    {
        this.capacity = capacity;
    }

    protected abstract Updatable create();

    /**
     * Advances every live item; with a null area nothing is dropped for being outside it.
     */
    public final void update( float delta, Rectangle area )
    {
        // An explicit iterator lets it.remove() drop items during the loop. Removing through the
        // list instead would throw ConcurrentModificationException.
        for ( Iterator<T> it = live.items.iterator(); it.hasNext(); )
        {
            T item = it.next();
            item.update( delta );
            if ( item.isDone() || ( area != null && item.intersects( area, 0 ) ) )
            {
                // The item leaves live before it is freed, so a pooled object is never also live.
                it.remove();
                pool.free( item );
                count--;
            }
        }
    }

    /**
     * Frees every live item.
     */
    public final void clear()
    {
        for ( T item : live.items )
        {
            pool.free( item );
        }
        // The list is cleared only after the loop, because clearing it inside the for-each would
        // break the iteration.
        live.items.clear();
        count = 0;
    }

    /**
     * The live items, oldest first, with a cursor: reset() goes back to the oldest, next() moves
     * on and remove() drops the item last returned.
     */
    public static final class Live<T>
    {
        final LinkedList<T> items = new LinkedList<T>();

        /**
         * Null until reset() is first called. Calling next() or remove() before that throws
         * NullPointerException.
         */
        private Iterator<T> cursor;

        public void add( T item )
        {
            items.add( item );
        }

        public void reset()
        {
            cursor = items.iterator();
        }

        public T next()
        {
            // Returns null at the end instead of throwing, so a null item would look like the end.
            // An add() after reset() makes the next call throw ConcurrentModificationException.
            return cursor.hasNext() ? cursor.next() : null;
        }

        public void remove()
        {
            // Leaves count unchanged. A second call without a next() in between throws
            // IllegalStateException.
            cursor.remove();
        }
    }
}
