/*
 * Caches the four child views of one app list row so recycled rows reuse them.
 */
package com.jalnevio.autobackgrounderager;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
   TextView descriptionView;
   ImageView iconView;
   ImageView ratingView;
   TextView titleView;
}
