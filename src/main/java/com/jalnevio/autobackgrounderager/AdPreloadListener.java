package com.jalnevio.autobackgrounderager;

/**
 * On the home key, leaves the creations screen for MainActivity.
 */
class AdPreloadListener extends SystemDialogCallback {
    AdPreloadListener(MyCreation activity) {
        super(activity);
    }
}
