package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import java.util.List;

import org.bitspark.android.beans.Menu;

import ui.ViewInflater;

public final class SelectAdapter extends SideMenuListAdapter {
    public final int type;

    public SelectAdapter(int i, List list) {
        super(list);
        this.type = i;
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.type) {
            case 0:
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
                int i2 = this.selected;
                if (i2 == i) {
                    this.focusedView = holder.itemView;
                }
                holder.itemView.setSelected(i2 == i);
                Menu menu = (Menu) this.items.get(i);
                String name = menu.getName();
                seasonViewHolder.titleView.setText(name);
                if (this.focusListener != null) {
                    holder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, i, seasonViewHolder, menu, 1));
                }
                if (this.keyListener != null) {
                    holder.itemView.setOnKeyListener(new KeyListener(2, this));
                }
                if (this.clickListener != null) {
                    holder.itemView.setOnClickListener(new ClickListener(this, i, 7));
                    return;
                }
                return;
            default:
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                Menu menu2 = (Menu) this.items.get(i);
                audioViewHolder.selectedText.setText(menu2.getName());
                audioViewHolder.unselectedText.setText(menu2.getName());
                boolean z = this.selected == i;
                audioViewHolder.itemView.setSelected(z);
                View view = audioViewHolder.unselectedLayout;
                View view2 = audioViewHolder.selectedLayout;
                if (z) {
                    view2.setVisibility(0);
                    view.setVisibility(8);
                } else {
                    view2.setVisibility(8);
                    view.setVisibility(0);
                }
                holder.itemView.setOnTouchListener(new TouchListener(this, audioViewHolder, i, 3));
                if (this.clickListener != null) {
                    holder.itemView.setOnClickListener(new ClickListener(this, i, 8));
                }
                if (this.keyListener != null) {
                    holder.itemView.setOnKeyListener(new KeyListener(3, this));
                    return;
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.type) {
            case 0:
                SeasonViewHolder seasonViewHolder = new SeasonViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_vod_season, viewGroup, false));
                seasonViewHolder.titleView = (TextView) seasonViewHolder.itemView.findViewById(R.id.item_tv);
                return seasonViewHolder;
            default:
                AudioViewHolder audioViewHolder = new AudioViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_vod_audio, viewGroup, false));
                audioViewHolder.selectedText = (TextView) audioViewHolder.itemView.findViewById(R.id.tv_selected);
                audioViewHolder.unselectedText = (TextView) audioViewHolder.itemView.findViewById(R.id.tv_unselected);
                ImageView imageView = (ImageView) audioViewHolder.itemView.findViewById(R.id.selected_icon);
                audioViewHolder.selectedLayout = (LinearLayout) audioViewHolder.itemView.findViewById(R.id.selected_layout);
                audioViewHolder.unselectedLayout = (LinearLayout) audioViewHolder.itemView.findViewById(R.id.unselected_layout);
                return audioViewHolder;
        }
    }
}
