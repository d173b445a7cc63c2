/*
 * Declares the pause and resume pair that screens implement.
 */
package com.galtara.bubbles.classic;

public interface Pausable {
	
	void resume();

	void pause();
	
}
