/*
 * Empty final class with no members.
 */
package com.galtara.bubbles.widgets;

public final class Mappings {
}
