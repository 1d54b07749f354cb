/*
 * The id and name are fixed at construction, while check can change. A panel can therefore keep
 * the same beans and toggle which ones are selected with setCheck.
 */
package com.quanevan.meditation.module.consult.bean;

/**
 * One choice of the mentor list's sort or filter panels (sort order, sex, age, expertise area).
 */
public class MentorListScreenBean {
    private final int id;
    private boolean check;
    private final String name;

    public MentorListScreenBean(int id, boolean check, String name) {
        this.id = id;
        this.check = check;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
