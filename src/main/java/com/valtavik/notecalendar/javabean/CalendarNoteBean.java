/*
 * One calendar event saved both to the LiteOrm local table "CalendarNoteBean" and, through
 * BmobObject, to the Bmob cloud. Start and end are kept twice, as display text and as an int
 * timestamp. dateStr holds the day the note is grouped under. A completion flag and reminder id
 * round out the record, and every member is a field accessor except toString.
 */
package com.valtavik.notecalendar.javabean;

import cn.bmob.v3.BmobObject;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("CalendarNoteBean")
public class CalendarNoteBean extends BmobObject implements Serializable {

    /**
     * LiteOrm assigns this on local insert, and it is unrelated to the Bmob objectId.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int sqlId;
    private String addAccount;//用户绑定的手机号
    private String noteTitle;//事件内容
    private String noteKeyWord;//事件关键字
    private String noteAddress;//事件地点
    private boolean noteIsAllDay;//是否全天
    private String noteStartTime;//事件开始的时间
    /**
     * Stored as int, so a timestamp here can be at most 2147483647. With seconds since 1970 that
     * covers dates up to early 2038, but milliseconds already exceed it.
     */
    private int noteStartTimeTamp;//开始的时间戳
    private String noteEndTime;//事件结束的时间
    private int noteEndTimeTamp;//结束的时间戳
    /**
     * The day as TimeUtil.format_day text (yyyy年MM月dd日), so notes can be grouped by day.
     */
    private String dateStr;//零点的时间戳
    private String noteRemind;//给用户的提醒
    private String noteRemindId;//启动提醒的ID
    /**
     * New notes start at 0. The class itself gives no other values a meaning.
     */
    private int completeStatus = 0;//完成状态

    public int getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    /**
     * Widens the stored int to long. The setter still accepts only int, so a long read here cannot
     * be written back without a cast.
     */
    public long getNoteStartTimeTamp() {
        return noteStartTimeTamp;
    }

    public void setNoteStartTimeTamp(int noteStartTimeTamp) {
        this.noteStartTimeTamp = noteStartTimeTamp;
    }

    public long getNoteEndTimeTamp() {
        return noteEndTimeTamp;
    }

    public void setNoteEndTimeTamp(int noteEndTimeTamp) {
        this.noteEndTimeTamp = noteEndTimeTamp;
    }

    public String getAddAccount() {
        return addAccount;
    }

    public void setAddAccount(String addAccount) {
        this.addAccount = addAccount;
    }

    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    /**
     * Returns the same field as getNoteIsAllDay, so both names always agree.
     */
    public boolean isNoteIsAllDay() {
        return noteIsAllDay;
    }

    public String getNoteRemindId() {
        return noteRemindId;
    }

    public void setNoteRemindId(String noteRemindId) {
        this.noteRemindId = noteRemindId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNoteKeyWord() {
        return noteKeyWord;
    }

    public void setNoteKeyWord(String noteKeyWord) {
        this.noteKeyWord = noteKeyWord;
    }

    public String getNoteAddress() {
        return noteAddress;
    }

    public void setNoteAddress(String noteAddress) {
        this.noteAddress = noteAddress;
    }

    public boolean getNoteIsAllDay() {
        return noteIsAllDay;
    }

    public void setNoteIsAllDay(boolean noteIsAllDay) {
        this.noteIsAllDay = noteIsAllDay;
    }

    public String getNoteStartTime() {
        return noteStartTime;
    }

    public void setNoteStartTime(String noteStartTime) {
        this.noteStartTime = noteStartTime;
    }

    public String getNoteEndTime() {
        return noteEndTime;
    }

    public void setNoteEndTime(String noteEndTime) {
        this.noteEndTime = noteEndTime;
    }

    public String getNoteRemind() {
        return noteRemind;
    }

    public void setNoteRemind(String noteRemind) {
        this.noteRemind = noteRemind;
    }

    public String getNoteDes() {
        return noteDes;
    }

    public void setNoteDes(String noteDes) {
        this.noteDes = noteDes;
    }

    /**
     * Declared after its accessors; stored and serialized like the other fields.
     */
    private String noteDes;//事件描述

    @Override
    public String toString() {
        // Prints every field except completeStatus, so log output does not show whether a note is
        // done.
        return "CalendarNoteBean{" +
                "sqlId=" + sqlId +
                ", addAccount='" + addAccount + '\'' +
                ", noteTitle='" + noteTitle + '\'' +
                ", noteKeyWord='" + noteKeyWord + '\'' +
                ", noteAddress='" + noteAddress + '\'' +
                ", noteIsAllDay=" + noteIsAllDay +
                ", noteStartTime='" + noteStartTime + '\'' +
                ", noteStartTimeTamp=" + noteStartTimeTamp +
                ", noteEndTime='" + noteEndTime + '\'' +
                ", noteEndTimeTamp=" + noteEndTimeTamp +
                ", dateStr='" + dateStr + '\'' +
                ", noteRemind='" + noteRemind + '\'' +
                ", noteRemindId='" + noteRemindId + '\'' +
                ", noteDes='" + noteDes + '\'' +
                '}';
    }
}
