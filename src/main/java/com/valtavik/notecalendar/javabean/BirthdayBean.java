/*
 * Record of one person's birthday entry that can be saved both to the LiteOrm local table
 * "BirthdayBean" and, through its BmobObject parent, to the Bmob cloud. It holds contact details,
 * the date as text plus flags for how to read that date, and the id, text and time of any reminder
 * set for it. All members are plain field accessors except toString, which prints every declared
 * field for logging.
 */
package com.valtavik.notecalendar.javabean;

import cn.bmob.v3.BmobObject;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("BirthdayBean")
public class BirthdayBean extends BmobObject implements Serializable {
    /**
     * Auto-incremented by LiteOrm on local insert, so it starts at 0 on a new object and is
     * separate from the objectId inherited from BmobObject.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int sqlId;
    private String addAccount;
    private String name;
    private String sex;
    private String birthday;
    private String birthdayText;
    private String phone;
    private String relationship;
    private String beizhu;
    /**
     * The three flags travel with birthday and are kept as separate booleans. Callers must set
     * them together with the date text.
     */
    private boolean islunar;
    private boolean isleap;
    private boolean isIgnoreYear;
    /**
     * The reminder id, text and time are independent strings and are not filled in by this class.
     */
    private String remindID;
    private String remindText;

    public String getRemindText() {
        return remindText;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    public String getBirthdayText() {
        return birthdayText;
    }

    public void setBirthdayText(String birthdayText) {
        this.birthdayText = birthdayText;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    /**
     * Declared after its accessors but stored, serialized and printed like the other fields.
     */
    private String remindTime;

    public String getRemindID() {
        return remindID;
    }

    public String getAddAccount() { return addAccount; }

    public void setAddAccount(String addAccount) { this.addAccount = addAccount; }

    public void setRemindID(String remindID) {
        this.remindID = remindID;
    }

    public boolean isIgnoreYear() {
        return isIgnoreYear;
    }

    /**
     * The accessor drops the is prefix of the field, so tools that go by JavaBeans accessor names
     * see a property called ignoreYear.
     */
    public void setIgnoreYear(boolean ignoreYear) {
        isIgnoreYear = ignoreYear;
    }

    public boolean isIsleap() {
        return isleap;
    }

    public void setIsleap(boolean isleap) {
        this.isleap = isleap;
    }

    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public boolean isIslunar() {
        return islunar;
    }

    public void setIslunar(boolean islunar) {
        this.islunar = islunar;
    }

    @Override
    public String toString() {
        // Covers all fields, including remindTime although it is declared further down.
        return "BirthdayBean{" +
                "sqlId=" + sqlId +
                ", addAccount='" + addAccount + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", birthdayText='" + birthdayText + '\'' +
                ", phone='" + phone + '\'' +
                ", relationship='" + relationship + '\'' +
                ", beizhu='" + beizhu + '\'' +
                ", islunar=" + islunar +
                ", isleap=" + isleap +
                ", isIgnoreYear=" + isIgnoreYear +
                ", remindID='" + remindID + '\'' +
                ", remindText='" + remindText + '\'' +
                ", remindTime='" + remindTime + '\'' +
                '}';
    }
}
