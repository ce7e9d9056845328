/*
 * Adapter for a side-menu list of Menu entries, with two row layouts chosen by type. Type 0
 * inflates a season row with a single title, marks the selected row and keeps its view as
 * focusedView. Any other type inflates an audio row with paired selected and unselected layouts,
 * showing only the one that matches the selection. The items, the selected index and the optional
 * listeners are inherited from SideMenuListAdapter. Each listener is attached to a row only if it
 * is set when that row binds.
 */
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
    /**
     * Fixed at construction, this decides both the holder class and the layout. onCreateViewHolder
     * and onBindViewHolder must agree on it, because binding casts the holder by the same type.
     */
    public final int type;

    public SelectAdapter(int type, List list) {
        super(list);
        this.type = type;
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
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
                // The selected index is read once, so focusedView and the selected state see the
                // same value.
                int selectedPosition = this.selected;
                if (selectedPosition == position) {
                    // Only the selected row's view is stored. If the selected row is not bound in
                    // this pass, focusedView keeps whatever view it held before.
                    this.focusedView = holder.itemView;
                }
                holder.itemView.setSelected(selectedPosition == position);
                Menu menu = (Menu) this.items.get(position);
                String name = menu.getName();
                seasonViewHolder.titleView.setText(name);
                if (this.focusListener != null) {
                    // The listener is created with this row's position, holder and menu as they
                    // are at bind time.
                    holder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, position, seasonViewHolder, menu, 1));
                }
                if (this.keyListener != null) {
                    // When a listener is set, each bind replaces the recycled view's listener with
                    // one made for this row.
                    holder.itemView.setOnKeyListener(new KeyListener(2, this));
                }
                if (this.clickListener != null) {
                    holder.itemView.setOnClickListener(new ClickListener(this, position, 7));
                    return;
                }
                return;
            default:
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                Menu option = (Menu) this.items.get(position);
                // Both texts get the same name, and the visibility switch below decides which one
                // is seen.
                audioViewHolder.selectedText.setText(option.getName());
                audioViewHolder.unselectedText.setText(option.getName());
                boolean isSelected = this.selected == position;
                audioViewHolder.itemView.setSelected(isSelected);
                View unselectedLayout = audioViewHolder.unselectedLayout;
                View selectedLayout = audioViewHolder.selectedLayout;
                // Exactly one of the two layouts is visible. With selected at 2, the row at
                // position 2 shows selectedLayout and every other row shows unselectedLayout.
                if (isSelected) {
                    selectedLayout.setVisibility(View.VISIBLE);
                    unselectedLayout.setVisibility(View.GONE);
                } else {
                    selectedLayout.setVisibility(View.GONE);
                    unselectedLayout.setVisibility(View.VISIBLE);
                }
                // The touch listener is attached on every bind, unlike the click and key
                // listeners, which depend on being set.
                holder.itemView.setOnTouchListener(new TouchListener(this, audioViewHolder, position, 3));
                if (this.clickListener != null) {
                    holder.itemView.setOnClickListener(new ClickListener(this, position, 8));
                }
                if (this.keyListener != null) {
                    holder.itemView.setOnKeyListener(new KeyListener(3, this));
                    return;
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.type) {
            case 0:
                // Child views are looked up once here and kept in the holder, so binding does no
                // view lookups.
                SeasonViewHolder seasonViewHolder = new SeasonViewHolder(ViewInflater.inflate(parent, R.layout.item_vod_season, parent, false));
                seasonViewHolder.titleView = (TextView) seasonViewHolder.itemView.findViewById(R.id.item_tv);
                return seasonViewHolder;
            default:
                // Any type other than 0 takes the audio layout, matching the default branch in
                // onBindViewHolder.
                AudioViewHolder audioViewHolder = new AudioViewHolder(ViewInflater.inflate(parent, R.layout.item_vod_audio, parent, false));
                audioViewHolder.selectedText = (TextView) audioViewHolder.itemView.findViewById(R.id.tv_selected);
                audioViewHolder.unselectedText = (TextView) audioViewHolder.itemView.findViewById(R.id.tv_unselected);
                ImageView imageView = (ImageView) audioViewHolder.itemView.findViewById(R.id.selected_icon);
                audioViewHolder.selectedLayout = (LinearLayout) audioViewHolder.itemView.findViewById(R.id.selected_layout);
                audioViewHolder.unselectedLayout = (LinearLayout) audioViewHolder.itemView.findViewById(R.id.unselected_layout);
                return audioViewHolder;
        }
    }
}
