package com.jalnevio.autobackgrounderager;

import android.app.Activity;
import android.content.Intent;

/**
 * On the home key, leaves the screen (the composer, the final image, the eraser or the creations
 * screen) for MainActivity.
 */
class SystemDialogCallback implements ISystemDialogReceiverCallback {
    final Activity activity;

    SystemDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemDialogReceive(String reason) {
        // Null is checked first, because the extra may be missing. Any reason other than "homekey"
        // is ignored.
        if (reason != null && reason.equals("homekey")) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            // This comes right after startActivity and finish so that it applies to this
            // transition.
            activity.overridePendingTransition(R.anim.mainin, R.anim.mainout);
        }
    }
}
