/*
 * Declares an empty public class named test with no members.
 */
package com.valtavik.timepack;

public class test {

}
