package app.util;

/**
 * 线程类型的枚举
 */
public enum ThreadType {
  /**
   * Tasks run on a per-task HandlerThread.
   */
  WORK, // 工作线程
  /**
   * Tasks run on the main looper.
   */
  UI // ui主线程
}
