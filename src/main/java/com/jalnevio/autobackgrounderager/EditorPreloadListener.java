package com.jalnevio.autobackgrounderager;

import android.content.Intent;

/**
 * On the home key, leaves the eraser screen for MainActivity.
 */
class EditorPreloadListener implements ISystemDialogReceiverCallback {
    final PhotoEditorActivity activity;

    EditorPreloadListener(PhotoEditorActivity activity) {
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
