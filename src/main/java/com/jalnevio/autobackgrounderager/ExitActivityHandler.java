/*
 * Handles messages for the exit screen on the handler's thread: a message with what 0 shows the
 * extra app list when it has entries, and other codes are ignored.
 */
package com.jalnevio.autobackgrounderager;

import android.os.Handler;
import android.os.Message;

class ExitActivityHandler extends Handler {

  final ExitActivity activity;

  ExitActivityHandler(ExitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(final Message message) {
    switch (message.what) {
      case 0:
        if (activity.extraApps.size() > 0) {
          activity.showAppList(activity.extraApps);
        }
        break;
    }
  }
}
