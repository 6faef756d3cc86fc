// Replaces com.kongzue.dialog.interfaces.OnMenuItemClickListener (DialogV3): a menu entry was picked.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    /** The entry's text and its position in the list given to the menu. */
    void onClick(String text, int index);
}
