/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtara.bubbles.shop;

public final class PopupHelpers {
}
