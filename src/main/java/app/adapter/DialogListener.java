/*
 * Callbacks for a dialog's cancel, confirm, dismiss and show events.
 */
package app.adapter;

public interface DialogListener {
    void onCancel();

    void onConfirm();

    void onDismiss();

    void onShow();
}
