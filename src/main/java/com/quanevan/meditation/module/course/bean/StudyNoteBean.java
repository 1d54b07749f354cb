/*
 * Wraps a list of study notes together with a separate size count.
 */
package com.quanevan.meditation.module.course.bean;

import java.util.List;

public class StudyNoteBean {

    private List<StudyNoteItem> records;
    /**
     * Stored independently of records; nothing here keeps it equal to records.size().
     */
    private int size;

    public List<StudyNoteItem> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public void setRecords(List<StudyNoteItem> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

}
