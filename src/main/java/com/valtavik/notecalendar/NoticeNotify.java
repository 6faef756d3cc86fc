/*
 * Callback for a NoticeBean; MainActivity implements it to toggle a tab's red dot.
 */
package com.valtavik.notecalendar;

public interface NoticeNotify {
    void onNoticeArrived(NoticeBean noticeBean);

}
