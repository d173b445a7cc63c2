/*
 * Adds level sounds on top of the base sound player. After the parent handles each event, it plays
 * a sound when the target is reached and a suspense sound on a dead end. The suspense sound plays
 * again only after START_GAME or UNDO clears the flag.
 */
package com.galtara.bubbles.effects;

import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.events2.SoundPlayer;
import com.galtara.state.LevelEventType;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;

public final class SuspenseSoundListener extends SoundPlayer
{
	/**
	 * Set by the first REACH_DEAD_END. While it is true, later dead ends play nothing.
	 */
	boolean suspenseActive = false;
	
	@Override
	public final void onEvent(PooledEvent e)
	{
		// The parent's handling runs before the checks below.
		super.onEvent(e);
		
		/* Check game events */
		if (e.getType() instanceof EventType)
		{
			switch ((EventType)e.getType())
			{
				case START_GAME: { suspenseActive = false; break; }
				default: break;
			}
		}
							
		/* Check level events */
		if (e.getType() instanceof LevelEventType)
		{ 
			switch ((LevelEventType)e.getType())
			{
				case REACH_TARGET: { 
					SoundFx.playSound("sounds/target_reached.mp3");
					break; 
				} 
				case REACH_DEAD_END: {
					if ( !suspenseActive ) {
						SoundFx.playSound("sounds/suspense.mp3");
						suspenseActive = true;
					}
					break;
				}
				case UNDO: { suspenseActive = false; break; }
				default: break;
			}
		}
	}
}
