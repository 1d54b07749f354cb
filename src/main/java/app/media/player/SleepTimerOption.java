/*
 * Lists sleep timer choices, each pairing a numeric id from 0 to 5 with its display text in
 * declaration order.
 */
package app.media.player;

public enum SleepTimerOption {
    Task_0(0, "不开启"),
    Task_1(1, "播完当前声音"),
    Task_2(2, "10分钟后"),
    Task_3(3, "20分钟后"),
    Task_4(4, "30分钟后"),
    Task_5(5, "60分钟后");

    public final String taskFormat;

    public final int taskId;

    SleepTimerOption(int id, String taskFormat) {
        this.taskId = id;
        this.taskFormat = taskFormat;
    }
}
