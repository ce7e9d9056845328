/*
 * Draws a five-icon rating bar from the float rating; each icon takes one of three states through
 * its selected and activated flags.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import ui.ViewInflater;

public final class RatingAdapter extends RecyclerView.Adapter {
   /**
    * Read only at bind time, so a new value shows after the rows are rebound.
    */
   public float rating;

   @Override
   public final int getItemCount() {
      return 5;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      RatingViewHolder holder = (RatingViewHolder)viewHolder;
      // Example with rating 3.5: positions 0 to 2 are full, 3 is partial and 4 is off. The first
      // test is strict, so with rating 3.0 position 2 is only partial.
      if(this.rating - 1.0F - (float)position > 0.0F) {
         holder.image.setSelected(true);
         holder.image.setActivated(true);
      } else if(this.rating > (float)position) {
         holder.image.setActivated(false);
         holder.image.setSelected(true);
      } else {
         holder.image.setActivated(false);
         holder.image.setSelected(false);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.item_vod_detail_ratingbar, parent, false);
      RatingViewHolder holder = new RatingViewHolder(view);
      holder.image = (ImageView)view.findViewById(R.id.imageView);
      return holder;
   }
}
