/*
 * Callback contract for list item taps and long presses, receiving the item's data and position.
 */
package com.valtavik.notecalendar.interfases;

public interface AdapterClickListener<T> {
    void onItemClickListener(T data,int position);
    void onItemLongClickListener(T data, int position);
}
