/*
 * Binds each AppInfo row of a layout resource. A row's icon and title views are found once, kept
 * in a ServerViewHolder tagged on the row, and filled again on every bind. The icon goes through
 * the activity's imageLoader with its options. Each bind writes the holder it uses into the
 * activity's holder field, so that field always refers to the row bound last.
 */
package com.jalnevio.autobackgrounderager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the promoted apps of the main screen with an icon and a title.
 */
class ServerDataAdapter extends ArrayAdapter<AppInfo> {
   Context context;
   int itemLayout;
   ArrayList items;
   final MainActivity activity;

   public ServerDataAdapter(MainActivity activity, Context context, int layoutResourceId, ArrayList items) {
      super(context, layoutResourceId, items);
      this.activity = activity;
      this.itemLayout = layoutResourceId;
      this.context = context;
      this.items = items;
   }

   @Override
   public View getView(int rowIndex, View subView, ViewGroup rootView) {
      View view = subView;
      if (subView == null) {
         // Casts context to Activity to reach its inflater, so the context passed in must be an
         // Activity.
         LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
         // Passing rootView with attach false applies the layout's own params without adding the
         // row; the adapter view adds it.
         view = inflater.inflate(this.itemLayout, rootView, false);
         this.activity.holder = new ServerViewHolder();
         this.activity.holder.iconView = (ImageView)view.findViewById(R.id.appicon);
         this.activity.holder.titleView = (TextView)view.findViewById(R.id.appname);
         view.setTag(this.activity.holder);
      } else {
         // A recycled row already carries its holder as a tag, which skips the findViewById
         // lookups.
         this.activity.holder = (ServerViewHolder)view.getTag();
      }
      // items is the same list handed to super, indexed by row.
      AppInfo appInfo = (AppInfo)this.items.get(rowIndex);
      this.activity.imageLoader.displayImage(appInfo.getIconUrl(), this.activity.holder.iconView, this.activity.options);
      this.activity.holder.titleView.setText(appInfo.getTitle());
      return view;
   }
}
