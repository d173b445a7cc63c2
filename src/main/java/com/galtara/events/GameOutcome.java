/*
 * Marker interface with no members, implemented by start, win and lose events.
 */
package com.galtara.events;

public interface GameOutcome {

}
