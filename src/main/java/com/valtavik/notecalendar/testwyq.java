/*
 * Standalone main that prints zero-padded numbers: 2010 stays 2010, 1 becomes 01, and 9 becomes
 * 09.
 */
package com.valtavik.notecalendar;

//测试类
public class testwyq {

    public static void main(String[] args) {


        System.out.println("-------" + String.format("%04d",2010));
        System.out.println("-------" + String.format("%02d",1));
        System.out.println("-------" +String.format("%02d",9));

    }

}
