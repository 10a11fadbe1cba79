package com.jalnevio.autobackgrounderager;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one promoted app cell.
 */
class ServerViewHolder {
   /**
    * Filled once when a row is inflated, then found again through the view's tag.
    */
   ImageView iconView;
   TextView titleView;
}
