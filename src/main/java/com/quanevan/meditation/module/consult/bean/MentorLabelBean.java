/*
 * Immutable: the flag and the text are fixed in the constructor, so changing a chip means building
 * a new bean.
 */
package com.quanevan.meditation.module.consult.bean;

/**
 * One label chip of a mentor: superLabel marks the mentor's own labels, shown checked, as against
 * the plain category names.
 */
public class MentorLabelBean {
    private final boolean superLabel;
    private final String content;

    public MentorLabelBean(boolean superLabel, String content) {
        this.superLabel = superLabel;
        this.content = content;
    }

    public boolean getSuperLabel() {
        return superLabel;
    }

    public String getContent() {
        return content;
    }
}
