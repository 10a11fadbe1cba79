/*
 * Forwards each close-system-dialogs broadcast to whatever callback its manager holds at that
 * moment.
 */
package com.jalnevio.autobackgrounderager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS to the manager's callback.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
    final SystemDialogReceiverManager manager;

    CloseSystemDialogsReceiver(SystemDialogReceiverManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra gives null when the broadcast has no "reason" extra, so any callback must
        // accept null.
        manager.callback.onSystemDialogReceive(intent.getStringExtra("reason"));
    }
}
