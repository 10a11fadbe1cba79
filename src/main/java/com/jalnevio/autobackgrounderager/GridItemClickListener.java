/*
 * Passes the tapped grid position straight to MyCreation's showZoomDialog, so the dialog relies on
 * the adapter's position order.
 */
package com.jalnevio.autobackgrounderager;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped saved image in the zoom dialog.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final MyCreation activity;

    GridItemClickListener(MyCreation activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showZoomDialog(position);
    }
}
