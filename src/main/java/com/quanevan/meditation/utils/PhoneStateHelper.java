/*
 * Turns system phone-state broadcasts into call-stage callbacks. register subscribes a receiver to
 * both phone-state changes and outgoing-call broadcasts, and unregister removes it, ignoring the
 * exception raised for a receiver that was never registered. The receiver keeps the previous
 * state, whether the current call is incoming, its start time and its number across broadcasts.
 * Each new state is compared with the previous one to choose exactly one abstract callback.
 */
package com.quanevan.meditation.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * 监听系统电话状态：来电响铃、接听、挂断、未接，以及去电开始与结束
 */
public class PhoneStateHelper {

    private PhoneStateHelper() {
    }

    /**
     * Both actions go to the same receiver: the outgoing-call broadcast only supplies the dialled
     * number, and the phone-state broadcast drives every callback.
     */
    public static void register(Context context, AbsPhoneStateChangedReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, AbsPhoneStateChangedReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册过
        }
    }

    /**
     * 把电话状态广播（空闲、响铃、摘机）的变化换算成来电与去电的各个阶段
     */
    public abstract static class AbsPhoneStateChangedReceiver extends BroadcastReceiver {
        /**
         * Starts at idle, so the first ringing or off-hook broadcast counts as a change.
         */
        private String lastState = TelephonyManager.EXTRA_STATE_IDLE;
        private boolean incoming;
        /**
         * Set in milliseconds when ringing starts or an outgoing call goes off-hook; answering
         * keeps it, so answered and incoming-ended report the ringing time as the start.
         */
        private long callStart;
        private String number;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns before touching lastState, so the off-hook broadcast that follows is still
            // treated as a transition.
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                return;
            }
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // Repeated broadcasts of the same state are dropped, so each transition fires one
            // callback.
            if (state == null || state.equals(lastState)) {
                return;
            }
            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            long now = System.currentTimeMillis();
            // Traces: idle, ringing, off-hook, idle gives received, answered, incoming ended;
            // idle, ringing, idle gives missed; idle, off-hook, idle gives outgoing started and
            // outgoing ended.
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                incoming = true;
                callStart = now;
                number = incomingNumber;
                onIncomingCallReceived(context, number, callStart);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                // 不经响铃直接摘机是去电
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                    onIncomingCallAnswered(context, number, callStart);
                } else {
                    incoming = false;
                    callStart = now;
                    onOutgoingCallStarted(context, number, callStart);
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                    onMissedCall(context, number, callStart);
                } else if (incoming) {
                    onIncomingCallEnded(context, number, callStart, now);
                } else {
                    onOutgoingCallEnded(context, number, callStart, now);
                }
            }
            // Updated only after the branches, which all compare against the previous state.
            lastState = state;
        }

        /**
         * Times are epoch milliseconds; number is null when the broadcast carried no number extra.
         */
        public abstract void onIncomingCallReceived(Context context, String number, long start);

        public abstract void onIncomingCallAnswered(Context context, String number, long start);

        public abstract void onIncomingCallEnded(Context context, String number, long start, long end);

        public abstract void onOutgoingCallStarted(Context context, String number, long start);

        public abstract void onOutgoingCallEnded(Context context, String number, long start, long end);

        public abstract void onMissedCall(Context context, String number, long start);
    }
}
