/*
 * Handles the microphone-denied dialog: confirm clears the pending flag and, for type 2, updates
 * the room config; cancel opens app settings.
 */
package com.quanevan.meditation.module.pour.activity;

import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;

import app.util.ActivityUtils;

public class RecordPermissionDialogListener implements PermissionRequireDialog.PermissionActionListener {
    public final RecordPermissionConsumer consumer;

    public RecordPermissionDialogListener(RecordPermissionConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onConfirm() {
        consumer.activity.setPendingPermission(false);
        if (consumer.requestType == 2) {
            consumer.activity.getCallPresenter().updateRoomConfig(consumer.activity.getRoomConfig());
        }
    }

    @Override
    public void onCancel() {
        ActivityUtils.openAppSettings();
    }
}
