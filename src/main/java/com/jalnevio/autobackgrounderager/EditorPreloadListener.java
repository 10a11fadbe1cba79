package com.jalnevio.autobackgrounderager;

/**
 * On the home key, leaves the eraser screen for MainActivity.
 */
class EditorPreloadListener extends SystemDialogCallback {
    EditorPreloadListener(PhotoEditorActivity activity) {
        super(activity);
    }
}
