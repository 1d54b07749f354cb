/*
 * Handles the microphone permission result for PourChatRoomTRTCActivity. Granted for type 1, it
 * shows the dialing tip and mutes all; granted for type 2, it sends the room config to the
 * presenter.
 */
package com.quanevan.meditation.module.pour.activity;

import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;

import io.reactivex.functions.Consumer;

public class RecordPermissionConsumer implements Consumer<Boolean> {
    public final PourChatRoomTRTCActivity activity;
    public final int requestType;

    public RecordPermissionConsumer(PourChatRoomTRTCActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void accept(Boolean granted) {
        // A denial sets the pending flag, so onRestart asks again, and shows a dialog that cannot
        // be cancelled.
        if (granted) {
            activity.setPendingPermission(false);
            if (requestType == 1) {
                activity.roomTip.setText("拨号中 ..");
                activity.getCallPresenter().muteAll();
            } else if (requestType == 2) {
                activity.getCallPresenter().updateRoomConfig(activity.getRoomConfig());
            }
        } else {
            activity.setPendingPermission(true);
            PermissionRequireDialog dialog = new PermissionRequireDialog(activity, "权限申请", "在设置-应用-冥想睡眠-权限中开启麦克风权限，以正常使用语音功能");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new RecordPermissionDialogListener(this));
            dialog.show();
        }
    }
}
