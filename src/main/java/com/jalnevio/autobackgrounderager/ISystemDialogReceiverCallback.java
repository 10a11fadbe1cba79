package com.jalnevio.autobackgrounderager;

/**
 * Told the "reason" of each close-system-dialogs broadcast, such as "homekey".
 */
public interface ISystemDialogReceiverCallback {
    /**
     * reason is null when the broadcast carries no "reason" extra.
     */
    void onSystemDialogReceive(String reason);
}
