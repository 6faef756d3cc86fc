/*
 * Holds a solar calendar date as public year, month and day fields.
 */
package com.valtavik.timepack.lunar;

/**
 * 阳历的年、月、日
 *
 */

public class Solar {
	public int solarYear;
	public int solarMonth;
	public int solarDay;
}
