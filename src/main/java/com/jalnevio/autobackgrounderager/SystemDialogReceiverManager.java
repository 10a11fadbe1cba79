/*
 * Owns a receiver for the close-system-dialogs broadcast and its registration with a context.
 * setCallback must come before register, since it creates the receiver and register does nothing
 * while none exists. unregister drops the receiver, so a later register needs setCallback again.
 */
package com.jalnevio.autobackgrounderager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SystemDialogReceiverManager {

    private Context context;
    private IntentFilter filter;
    ISystemDialogReceiverCallback callback;
    private CloseSystemDialogsReceiver receiver;
    public SystemDialogReceiverManager(Context context){
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void register(){
        if(receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister(){
        if(receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void setCallback(ISystemDialogReceiverCallback callback){
        this.callback = callback;
        this.receiver = new CloseSystemDialogsReceiver(this);
    }
}
