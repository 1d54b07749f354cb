package com.quanevan.meditation.module.index.bean;

/**
 * A course of the older home payload's courseArray (IndexDataBean); no screen reads its fields.
 */
public class IndexClassroomBean {
}
