/*
 * Feeds a RecyclerView of brand items whose list is diffed off the main thread by an
 * AsyncListDiffer, which reports the changes back to this adapter. The viewType chosen at
 * construction applies to every item and decides both the holder that onCreateViewHolder builds
 * and how onBindViewHolder fills it. Type 0 loads the brand image with Glide into a plain layout,
 * and any other type pushes the bean into a data-binding layout. Each bound root gets focus, key
 * and click listeners that carry its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.unknown.p2.android.R;

import java.util.List;

import ui.ViewInflater;
import app.databinding.ItemBrandRectangleBinding;
import app.databinding.ItemBrandRectangleBindingImpl;
import app.channel.BrandListener;
import app.databinding.ItemBrandBinding;
import app.diff.BrandDiffCallback;
import strings.StringDecoder;
import org.bitspark.android.beans.BrandBean;

public final class BrandAdapter extends RecyclerView.Adapter {
   /**
    * Holds the current list, and getItemCount and binding both read from it, so the adapter keeps
    * no list of its own.
    */
   public final AsyncListDiffer<BrandBean> differ;
   public android.view.View.OnKeyListener keyListener;
   /**
    * Read only in onCreateViewHolder, where item views are made focusable when this is false, so
    * changing it later affects only holders created afterwards.
    */
   public boolean focusable;
   public final int viewType;
   public Object payload;
   public BrandListener onItemSelectedListener;

   public BrandAdapter(BrandDiffCallback diffCallback, int viewType) {
      super();
      this.viewType = viewType;
      // Forwards the differ's insert, remove, move and change results to this adapter's notify
      // methods.
      AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
      // the config's background executor for diffing is shared and created only once
      AsyncDifferConfig<BrandBean> config = new AsyncDifferConfig.Builder<BrandBean>(diffCallback).build();
      this.differ = new AsyncListDiffer<BrandBean>(updateCallback, config);
   }

   /**
    * The diff runs in the background and the new list appears only once its result is dispatched;
    * a null list clears the items.
    */
   public final void submitList(List list) {
      this.differ.submitList(list);
   }

   @Override
   public final int getItemCount() {
      // Counts the list the differ last dispatched, which can lag behind a list that was just
      // submitted.
      return this.differ.getCurrentList().size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The constructor's viewType picks the branch, not the holder's type, so the cast below
      // matches the holder that onCreateViewHolder built for this adapter.
      switch (this.viewType) {
         case 0: {
            ImageBannerViewHolder imageBannerViewHolder = (ImageBannerViewHolder) holder;
            Object brand = this.differ.getCurrentList().get(position);
            ItemBrandBinding binding = imageBannerViewHolder.binding;
            RequestBuilder<Drawable> request = Glide.with(((FrameLayout) binding.root).getContext()).load(((BrandBean) brand).getImage());
            request.fitCenter().into((ImageView) binding.image);
            ItemFocusListener focusListener = new ItemFocusListener(0);
            ((FrameLayout) binding.root).setOnFocusChangeListener(focusListener);
            ((FrameLayout) binding.root).setTag(Integer.valueOf(position));
            // The position is captured at bind time, so the key and click listeners keep it until
            // the holder is bound again.
            GroupKeyListener groupKeyListener = new GroupKeyListener(position, 1, this);
            View view = (FrameLayout) binding.root;
            view.setOnKeyListener(groupKeyListener);
            GroupItemClickListener groupItemClickListener = new GroupItemClickListener(this, position, 1);
            view.setOnClickListener(groupItemClickListener);
            break;
         }
         default: {
            BrandRectangleViewHolder rectangleHolder = (BrandRectangleViewHolder) holder;
            Object item = this.differ.getCurrentList().get(position);
            BrandBean brandBean = (BrandBean) item;
            ItemBrandRectangleBindingImpl binding = (ItemBrandRectangleBindingImpl) rectangleHolder.binding;
            binding.bean = brandBean;
            synchronized (binding) {
               // Setting bit 1 under the binding's lock marks the bean as changed, so the rebind
               // requested below refreshes the views that depend on it.
               binding.dirtyFlags |= 1L;
            }

            binding.notifyBeanChanged();
            binding.requestRebind();

            ItemFocusListener focusListener;
            GroupKeyListener keyHandler;
            GroupItemClickListener clickHandler;
            focusListener = new ItemFocusListener(1);
            rectangleHolder.binding.root.setOnFocusChangeListener(focusListener);
            rectangleHolder.binding.root.setTag(Integer.valueOf(position));
            keyHandler = new GroupKeyListener(position, 2, this);
            rectangleHolder.binding.root.setOnKeyListener(keyHandler);
            clickHandler = new GroupItemClickListener(this, position, 2);
            View itemView = rectangleHolder.binding.root;
            itemView.setOnClickListener(clickHandler);
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Ignores the viewType argument, so every holder follows the adapter-wide type.
      switch (this.viewType) {
         case 0: {
            View itemView = ViewInflater.inflate(parent, R.layout.item_brand, parent, false);
            View found = null;
            // Look up the image view among the children of the inflated root
            if (itemView instanceof ViewGroup) {
               ViewGroup viewGroup = (ViewGroup) itemView;
               int childCount = viewGroup.getChildCount();
               for (int index = 0; index < childCount; index++) {
                  // findViewById on each direct child searches that child and its descendants, so
                  // the root itself is never matched, and the first hit wins.
                  View child = viewGroup.getChildAt(index).findViewById(R.id.iv);
                  if (child != null) {
                     found = child;
                     break;
                  }
               }
            }

            ImageView imageView = (ImageView) found;
            // A layout without that view fails at once, with the id's resource name in the
            // message, instead of failing later at bind time.
            if (imageView == null) {
               String missingId = itemView.getResources().getResourceName(R.id.iv);
               throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
            } else {
               // The root must be a FrameLayout, or this cast throws ClassCastException.
               FrameLayout frameLayout = (FrameLayout) itemView;
               ItemBrandBinding binding = new ItemBrandBinding(29, frameLayout, imageView, false);
               boolean enabled = !this.focusable;
               frameLayout.setFocusable(enabled);
               frameLayout.setFocusableInTouchMode(enabled);
               ImageBannerViewHolder holder = new ImageBannerViewHolder(frameLayout);
               holder.binding = binding;
               return holder;
            }
         }
         default: {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ItemBrandRectangleBinding binding = ItemBrandRectangleBinding.inflate(inflater, parent, false);
            View itemView = binding.root;
            boolean enabled = !this.focusable;
            itemView.setFocusable(enabled);
            itemView.setFocusableInTouchMode(enabled);
            BrandRectangleViewHolder holder = new BrandRectangleViewHolder(itemView);
            holder.binding = binding;
            return holder;
         }
      }
   }
}
