/*
 * Extends Pausable with a resize callback taking width and height.
 */
package com.galtara.bubbles.classic;

public interface Resizable extends Pausable {

	void onResize(int width, int height);
	
}
