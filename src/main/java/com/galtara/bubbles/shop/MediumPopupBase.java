/*
 * Popup base that uses the medium background image and carries the type name MediumPopup.
 */
package com.galtara.bubbles.shop;

import com.galtara.bubbles.classic.Resizable;

abstract class MediumPopupBase extends PredefinedSizePopup 
{
	public final String popupType = "MediumPopup";
	
	MediumPopupBase(Resizable screen)
	{
		super(screen, "popups/medium-bg");
	}
}
