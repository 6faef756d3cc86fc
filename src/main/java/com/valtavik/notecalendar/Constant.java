/*
 * Holds one compile-time flag, isRelease, which is set to false.
 */
package com.valtavik.notecalendar;

public class Constant {

	public static final boolean isRelease = false;
}
