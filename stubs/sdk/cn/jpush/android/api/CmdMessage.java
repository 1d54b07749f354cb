/* Stand-in for JPush's CmdMessage: the result of an SDK command (none is issued here). */
package cn.jpush.android.api;

public class CmdMessage {
}
