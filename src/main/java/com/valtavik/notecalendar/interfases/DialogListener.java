/*
 * Callback contract for a dialog's left, right and other button clicks.
 */
package com.valtavik.notecalendar.interfases;

public interface DialogListener {
    /**
     * 左边点击事件
     */
    public  void LeftClickListener();
    /**
     * 右边点击事件
     */
    public  void RightClickListener();
    /**
     * 其它点击事件
     */
    public  void OtherClickListener(int type);
}
