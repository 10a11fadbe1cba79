package com.jalnevio.autobackgrounderager;

import android.content.Intent;

/**
 * On the home key, leaves the composer screen for MainActivity.
 */
class SystemDialogCallback implements ISystemDialogReceiverCallback {
    final TransparentViewEditorActivity activity;

    SystemDialogCallback(TransparentViewEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemDialogReceive(String reason) {
        if (reason != null && reason.equals("homekey")) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            activity.overridePendingTransition(R.anim.mainin, R.anim.mainout);
        }
    }
}
