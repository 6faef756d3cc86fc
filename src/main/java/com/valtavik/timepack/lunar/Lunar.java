/*
 * Holds a lunar date: year, month, day and a leap-month flag.
 */
package com.valtavik.timepack.lunar;

/**
 * 阴历的年、月、日和是否为闰月
 *
 */

public class Lunar {
	public int lunarYear;
	public int lunarMonth;
	public int lunarDay;
	public boolean isleap;
}
