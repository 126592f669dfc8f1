/*
 * Mutable holder for one saved day, with one getter and setter per field mirroring the table's
 * columns. Fields start at 0 or null, so id stays 0 until DBLocalDao's read or readAll sets it to
 * the row's _ID.
 */
package com.brasalor.whenthatdaycomes.model;

public class ThatDay {

    /**
     * Holds the table's _ID once loaded, and DBLocalDao's update and delete match rows on it.
     */
    private int id = 0;
    /**
     * DBLocalDao.readAll orders rows by this value.
     */
    private long createDate = 0;
    private int group = 0;
    private String title = null;
    private long time = 0;
    private String bg = null;
    private int alarm = 0;
    private int font = 0;

    public ThatDay() {}

    public int getId() {
        return id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getBG() {
        return bg;
    }

    public int getAlarm() {
        return alarm;
    }

    public int getFont() {
        return font;
    }

    public void setId(int input) {
        id = input;
    }

    public void setCreateDate(long input) {
        createDate = input;
    }

    public void setGroup(int input) {
        group = input;
    }

    public void setTitle(String input) {
        title = input;
    }

    public void setTime(long input) {
        time = input;
    }

    public void setBG(String input) {
        bg = input;
    }

    public void setAlarm(int input) {
        alarm = input;
    }

    public void setFont(int input) {
        font = input;
    }

}
