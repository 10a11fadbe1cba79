/*
 * Reopens the creations screen by starting a new MyCreation and then finishing the current one, so
 * the screen comes back as a fresh activity.
 */
package com.jalnevio.autobackgrounderager;

import android.content.Intent;
import android.view.View;

class RestartCreationClickListener implements View.OnClickListener {
    final MyCreation creationActivity;

    RestartCreationClickListener(MyCreation creationActivity) {
		this.creationActivity = creationActivity;
	}

	@Override
    public void onClick(final View v) {

		Intent intent = new Intent(creationActivity.getApplicationContext(),
				MyCreation.class);
		creationActivity.startActivity(intent);
		creationActivity.finish();
    }

  }
