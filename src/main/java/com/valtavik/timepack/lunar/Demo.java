/*
 * Runs a round-trip check of the lunar classes from main. A Solar date of 2020-06-06 is printed,
 * passed to LunarSolarConverter.SolarToLunar and printed again, then passed back through
 * LunarToSolar and printed with LunarCalendar.monthDays. dump renders any object by reflection as
 * {field=value,...} over its class and superclasses, or an array as [a,b,...], recursing into
 * nested arrays.
 */
package com.valtavik.timepack.lunar;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class Demo {

    /**
     * Dump对象的字段到字符串.
     *
     * @param obj 要显示的实体实例
     */
    private static String dump(Object obj) {
        StringBuffer result = new StringBuffer();

        Class cls = obj.getClass();
        if (cls.isArray()) {
            result.append("[");

            for (int i = 0; i < Array.getLength(obj); i++) {
                if (i > 0)
                    result.append(",");

                Object val = Array.get(obj, i);

                if (val.getClass().isArray())
                    val = dump(val);

                result.append(val);
            }

            result.append("]");
        } else {
            result.append("{");

            // Walks up to Object, so inherited fields, static ones included, follow the class's
            // own fields.
            for (; cls != null; cls = cls.getSuperclass()) {
                Field[] fields = cls.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    // A length above 1 means something already follows the opening brace, so a
                    // comma is needed; the first field gets none.
                    if (result.length() > 1)
                        result.append(",");

                    fields[i].setAccessible(true);

                    result.append(fields[i].getName());
                    result.append("=");

                    try {
                        Object val = fields[i].get(obj);
                        // A null field prints as "name=" with no value after it.
                        if (val != null) {
                            if (val.getClass().isArray()) {
                                val = dump(val);
                            }

                            result.append(val);
                        }
                    } catch (IllegalAccessException e) {
                    }
                }
            }

            result.append("}");
        }

        return result.toString();
    }



    public static void main(String[] args) {
        Solar solar = new Solar();
        solar.solarYear=2020;
        solar.solarMonth=6;
        solar.solarDay=6;

        System.out.println("-----1---" + dump(solar));

        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        System.out.println("-----2---" + dump(lunar));

        Solar solar2 = LunarSolarConverter.LunarToSolar(lunar);
        LunarCalendar lc = new LunarCalendar();

        // Prints the converted date, which should match the first line, then lc.monthDays of its
        // year and month.
        System.out.println("-----3---" + dump(solar2) + " " + lc.monthDays(solar2.solarYear, solar2.solarMonth) );
    }
}
