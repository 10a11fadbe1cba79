/*
 * Builds each row of an app list from AppInfo entries: the title and description in serif text,
 * the icon loaded through ExitActivity's imageLoader, and a star image picked at random. Rows are
 * recycled. A new view gets an AppViewHolder stored in its tag, and a recycled view has its holder
 * read back from that tag. The holder in use lives in the activity's viewHolder field, so that
 * field points at the current row's views only for the length of a getView call.
 */
package com.jalnevio.autobackgrounderager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

class AppListAdapter extends ArrayAdapter<AppInfo> {
   Context context;
   int itemLayout;
   ArrayList items = new ArrayList();
   final ExitActivity activity;
   
   public AppListAdapter(ExitActivity activity, Context context, int layoutResourceId, ArrayList items) {
      super(context, layoutResourceId, items);
      this.activity = activity;
      this.itemLayout = layoutResourceId;
      this.context = context;
      this.items = items;
   }
   
   @Override
   public View getView(int rowIndex, View subView, ViewGroup rootView) {
      View view = subView;
      int rand = 0;
      // A null view means there is nothing to recycle, so the item layout is inflated and its four
      // child views are looked up once and kept in the tag.
      if (subView == null) {
         // Casting the context to Activity needs the adapter to be built with an Activity context;
         // any other Context fails the cast here.
         LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
         view = inflater.inflate(this.itemLayout, rootView, false);
         
         this.activity.viewHolder = new AppViewHolder();

         this.activity.viewHolder.iconView = (ImageView)view.findViewById(R.id.appicon);
         this.activity.viewHolder.ratingView = (ImageView)view.findViewById(R.id.apprating);
         this.activity.viewHolder.titleView = (TextView)view.findViewById(R.id.appname);
         this.activity.viewHolder.descriptionView = (TextView)view.findViewById(R.id.appdescription);
         view.setTag(this.activity.viewHolder);
      } else {
         this.activity.viewHolder = (AppViewHolder)view.getTag();
      }
      // rowIndex indexes the adapter's own list, so it must be the same list handed to the
      // superclass.
      AppInfo appInfo = (AppInfo)this.items.get(rowIndex);
      this.activity.imageLoader.displayImage(appInfo.getIconUrl(), this.activity.viewHolder.iconView);
      this.activity.viewHolder.titleView.setText(appInfo.getTitle());
      this.activity.viewHolder.descriptionView.setText(appInfo.getDescription());

      this.activity.viewHolder.titleView.setTypeface(Typeface.SERIF);
      this.activity.viewHolder.descriptionView.setTypeface(Typeface.SERIF);

      this.activity.viewHolder.titleView.setTextSize(18.0f);
      this.activity.viewHolder.descriptionView.setTextSize(12.0f);

      this.activity.viewHolder.ratingView.setImageResource(R.drawable.ad_star3);

      // nextInt(2) returns 0 or 1, so each draw shows ad_star3 or ad_star2, and the stars can
      // change every time a row is rebuilt, for example while scrolling.
      Random random = new Random();
      rand = random.nextInt(2);
      switch (rand) {
      case 0:
         this.activity.viewHolder.ratingView.setImageResource(R.drawable.ad_star3);
         break;
      case 1:
         this.activity.viewHolder.ratingView.setImageResource(R.drawable.ad_star2);
         break;
      case 2:
         this.activity.viewHolder.ratingView.setImageResource(R.drawable.ad_star1);
         break;
      default:
         this.activity.viewHolder.ratingView.setImageResource(R.drawable.ad_star3);
         this.activity.viewHolder = (AppViewHolder)view.getTag();
      }

      return view;
   }
}
