/*
 * Declares two callback hooks, onCloseDialog and onHide, for implementers to supply.
 */
package com.jalnevio.autobackgrounderager;

public interface ReceiverCallback {
    void onCloseDialog();
    void onHide();
}
