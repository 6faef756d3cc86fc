/*
 * Empty serializable class with no fields or methods, carrying no data.
 */
package com.valtavik.notecalendar.javabean;

import java.io.Serializable;

public class XingZuoYunShibean implements Serializable {
}
