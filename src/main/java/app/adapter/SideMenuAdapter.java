/*
 * Lists Menu items by name for a side menu, starting with no list and no selected row. Each bind
 * attaches key, touch and click listeners, and adds a focus listener only when the base class's
 * focusListener is set.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import java.util.List;

import org.bitspark.android.beans.Menu;

import ui.ViewInflater;

public final class SideMenuAdapter extends SideMenuListAdapter {
    public int selectedIndex;

    @Override
    public final void setItems(List list) {
        // Clearing the selection first means a new list never shows a mark left over from the old
        // one; the base method then redraws.
        this.selected = -1;
        super.setItems(list);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        Menu menu = (Menu) this.items.get(position);
        menuViewHolder.nameView.setText(menu.getName());
        // A new listener object is made on each bind. The touch listener, with kind 2, stores the
        // touched view as focusedView.
        holder.itemView.setOnKeyListener(new KeyListener(1, this));
        holder.itemView.setOnTouchListener(new TouchListener(this, menuViewHolder, position, 2));
        if (this.focusListener != null) {
            holder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, position, menuViewHolder, menu, 0));
        }
        holder.itemView.setOnClickListener(new FocusOnClickListener(2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuViewHolder menuViewHolder = new MenuViewHolder(ViewInflater.inflate(parent, R.layout.item_vod_menu, parent, false));
        menuViewHolder.nameView = (TextView) menuViewHolder.itemView.findViewById(R.id.item_tv_menu);
        return menuViewHolder;
    }

    public SideMenuAdapter() {
        // Starts with no list, so getItemCount reports zero until setItems is called.
        super(null);
    }
}
