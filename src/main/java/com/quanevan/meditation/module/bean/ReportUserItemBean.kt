package com.quanevan.meditation.module.bean

/**
 * One report reason; check marks the chosen one.
 */
class ReportUserItemBean(var content: String, var check: Boolean)
