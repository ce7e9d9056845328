package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.unknown.p2.android.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ui.ViewInflater;
import app.common.TypedPair;
import app.databinding.ItemBrandRectangleBinding;
import app.databinding.ItemBrandRectangleBindingImpl;
import app.diff.BrandDiffCallback;
import strings.StringDecoder;
import org.bitspark.android.beans.BrandBean;

public final class BrandAdapter extends RecyclerView.Adapter {
   public final androidx.recyclerview.widget.g_2 differ;
   public android.view.View.OnKeyListener keyListener;
   public boolean focusable;
   public final int viewType;
   public Object payload;

   public BrandAdapter(BrandDiffCallback initListener, int viewType) {
      super();
      this.viewType = viewType;
      androidx.recyclerview.widget.m0_2 listUpdateCallback = new androidx.recyclerview.widget.m0_2(this);
      Object callback = androidx.recyclerview.widget.g_2.h;
      androidx.recyclerview.widget.c_2 itemCallback = new androidx.recyclerview.widget.c_2(this);
      // The background executor used for diffing is shared and created only once
      synchronized (androidx.recyclerview.widget.d.a) {
         if (androidx.recyclerview.widget.d.b == null) {
            androidx.recyclerview.widget.d.b = Executors.newFixedThreadPool(2);
         }
      }

      ExecutorService executor = androidx.recyclerview.widget.d.b;
      TypedPair config = new TypedPair(5, executor, initListener, false);
      this.differ = new androidx.recyclerview.widget.g_2(itemCallback, config);
      this.differ.d.add(listUpdateCallback);
   }

   public final void submitList(List list) {
      int generation;
      List oldList;
      androidx.recyclerview.widget.g_2 listDiffer;
      listDiffer = this.differ;
      generation = ++listDiffer.g;
      oldList = listDiffer.e;
      if (list != oldList) {
         androidx.recyclerview.widget.c_2 updateCallback = listDiffer.a;
         if (list == null) {
            updateCallback = listDiffer.a;
            int oldSize = oldList.size();
            int start = 0;
            listDiffer.e = null;
            listDiffer.f = Collections.emptyList();
            updateCallback.e(start, oldSize);
            listDiffer.a();
         } else if (oldList == null) {
            listDiffer.e = list;
            listDiffer.f = Collections.unmodifiableList(list);
            updateCallback.d(0, list.size());
            listDiffer.a();
         } else {
            // Both lists present: compute the difference in the background
            ((ExecutorService) listDiffer.b.first).execute(new androidx.recyclerview.widget.e_2(listDiffer, oldList, list, generation));
         }

      }
   }

   @Override
   public final int getItemCount() {
      return this.differ.f.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (this.viewType) {
         case 0: {
            ImageBannerViewHolder imageBannerViewHolder = (ImageBannerViewHolder) holder;
            Object object = this.differ.f.get(position);
            TypedPair binding = imageBannerViewHolder.binding;
            n3.a_2 request = Glide.with(((FrameLayout) binding.first).getContext()).load(((BrandBean) object).getImage());
            ((RequestBuilder) request.s(e3.o_2.c, new e3.j_2())).into((ImageView) binding.second);
            ItemFocusListener focusListener = new ItemFocusListener(0);
            ((FrameLayout) binding.first).setOnFocusChangeListener((View.OnFocusChangeListener) focusListener);
            ((FrameLayout) binding.first).setTag(Integer.valueOf(position));
            GroupKeyListener groupKeyListener = new GroupKeyListener(position, 1, this);
            View view = (FrameLayout) binding.first;
            view.setOnKeyListener((View.OnKeyListener) groupKeyListener);
            GroupItemClickListener groupItemClickListener = new GroupItemClickListener(this, position, 1);
            view.setOnClickListener((View.OnClickListener) groupItemClickListener);
            break;
         }
         default: {
            LbRectangleViewHolder lbRectangleViewHolder = (LbRectangleViewHolder) holder;
            Object object = this.differ.f.get(position);
            BrandBean brandBean = (BrandBean) object;
            ItemBrandRectangleBindingImpl binding = (ItemBrandRectangleBindingImpl) lbRectangleViewHolder.binding;
            binding.bean = brandBean;
            synchronized (binding) {
               binding.dirtyFlags |= 1L;
            }

            binding.notifyBeanChanged();
            binding.requestRebind();

            ItemFocusListener focusListener;
            GroupKeyListener keyHandler;
            GroupItemClickListener clickHandler;
            focusListener = new ItemFocusListener(1);
            lbRectangleViewHolder.binding.e.setOnFocusChangeListener((View.OnFocusChangeListener) focusListener);
            lbRectangleViewHolder.binding.e.setTag(Integer.valueOf(position));
            keyHandler = new GroupKeyListener(position, 2, this);
            lbRectangleViewHolder.binding.e.setOnKeyListener((View.OnKeyListener) keyHandler);
            clickHandler = new GroupItemClickListener(this, position, 2);
            View itemView = lbRectangleViewHolder.binding.e;
            itemView.setOnClickListener((View.OnClickListener) clickHandler);
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (this.viewType) {
         case 0: {
            View itemView = ViewInflater.inflate(parent, R.layout.item_brand, parent, false);
            View found = null;
            // Look up the image view among the children of the inflated root
            if (itemView instanceof ViewGroup) {
               ViewGroup viewGroup = (ViewGroup) itemView;
               int childCount = viewGroup.getChildCount();
               for (int index = 0; index < childCount; index++) {
                  View child = viewGroup.getChildAt(index).findViewById(R.id.iv);
                  if (child != null) {
                     found = child;
                     break;
                  }
               }
            }

            ImageView imageView = (ImageView) found;
            if (imageView == null) {
               String missingId = itemView.getResources().getResourceName(R.id.iv);
               throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
            } else {
               FrameLayout frameLayout = (FrameLayout) itemView;
               TypedPair binding = new TypedPair(29, frameLayout, imageView, false);
               boolean enabled = !this.focusable;
               frameLayout.setFocusable(enabled);
               frameLayout.setFocusableInTouchMode(enabled);
               ImageBannerViewHolder holder = new ImageBannerViewHolder((View) frameLayout);
               holder.binding = binding;
               return holder;
            }
         }
         default: {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            int bindingFlag = ItemBrandRectangleBinding.bindingFlag;
            ItemBrandRectangleBinding binding = (ItemBrandRectangleBinding) w0.c_2.a(from, R.layout.item_brand_rectangle, parent);
            View itemView = binding.e;
            boolean enabled = !this.focusable;
            itemView.setFocusable(enabled);
            itemView.setFocusableInTouchMode(enabled);
            LbRectangleViewHolder brandlbvh = new LbRectangleViewHolder(itemView);
            brandlbvh.binding = binding;
            return brandlbvh;
         }
      }
   }
}
