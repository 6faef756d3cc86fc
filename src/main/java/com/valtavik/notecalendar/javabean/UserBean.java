/*
 * Account record for a signed-in user, extending BmobUser, so it also inherits the library's
 * standard account fields. It is additionally mapped to the LiteOrm local table "UserBean". It
 * adds profile data (birthday with lunar and leap flags, phone, nickname, age, gender, several
 * image fields and an alias list) plus per-user quotas for birthdays and notes. All members are
 * field accessors except toString.
 */
package com.valtavik.notecalendar.javabean;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

@Table("UserBean")
public class UserBean extends BmobUser implements Serializable {
    /**
     * LiteOrm's local auto-increment key, separate from the objectId inherited from BmobUser.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int sqlId;
    private String birthday;
    private String phone;
    private String imgUrl;
    private boolean islunar;
    private boolean isleap;
    private String nickname;
    /**
     * Boxed Integer, so age and gender stay null until set, and unboxing them in calling code
     * would then throw.
     */
    private Integer age;
    private Integer gender;
    /**
     * Quota limits default to the text "10" while the added counts start as null. Code comparing
     * them must parse the strings and handle the null.
     */
    private String maxBirthdayNum = "10";
    private String addedBirthdayNum;
    private String maxNoteNum = "10";
    private String addedNoteNum;

    public String getImgHeader() {
        return imgHeader;
    }

    public void setImgHeader(String imgHeader) {
        this.imgHeader = imgHeader;
    }

    /**
     * Stored and printed like the other fields even though it is declared after its accessors.
     */
    private String imgHeader;
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public Integer getAge() {
        return age;
    }
    public String getMaxBirthdayNum() { return maxBirthdayNum; }
    public void setMaxBirthdayNum(String maxBirthdayNum) { this.maxBirthdayNum = maxBirthdayNum; }
    public String getAddedBirthdayNum() { return addedBirthdayNum; }
    public void setAddedBirthdayNum(String addedBirthdayNum) { this.addedBirthdayNum = addedBirthdayNum; }
    public String getMaxNoteNum() { return maxNoteNum; }
    public void setMaxNoteNum(String maxNoteNum) { this.maxNoteNum = maxNoteNum; }
    public String getAddedNoteNum() { return addedNoteNum; }
    public void setAddedNoteNum(String addedNoteNum) { this.addedNoteNum = addedNoteNum; }
    public void setAge(Integer age) {
        this.age = age;
    }
    public Integer getGender() {
        return gender;
    }
    public void setGender(Integer gender) {
        this.gender = gender;
    }
    /**
     * BmobFile is the Bmob library's file reference type, held here next to the plain imgUrl and
     * imgHeader strings.
     */
    private BmobFile avatar;
    public BmobFile getAvatar() {
        return avatar;
    }
    public void setAvatar(BmobFile avatar) {
        this.avatar = avatar;
    }
    /**
     * Kept as passed in, so later changes to the caller's list are visible through getAlias.
     */
    private List<String> alias;
    public List<String> getAlias() {
        return alias;
    }
    public void setAlias(List<String> alias) {
        this.alias = alias;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getBirthday() { return birthday; }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }



    public boolean isIslunar() {
        return islunar;
    }

    public void setIslunar(boolean islunar) {
        this.islunar = islunar;
    }

    @Override
    public String toString() {
        // Leaves out the four quota fields, so log output shows no limits or counts.
        return "UserBean{" +
                "sqlId=" + sqlId +
                ", birthday='" + birthday + '\'' +
                ", phone='" + phone + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", islunar=" + islunar +
                ", isleap=" + isleap +
                ", nickname='" + nickname + '\'' +
                ", age=" + age +
                ", gender=" + gender +
                ", avatar=" + avatar +
                ", imgHeader='" + imgHeader + '\'' +
                ", alias=" + alias +
                '}';
    }
}
