/*
 * Base for side-menu adapters. It keeps the item list, the selected position, the last touched
 * view and the attached listeners, and it treats a null list as empty.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import player.SparkHandler;

public abstract class SideMenuListAdapter extends RecyclerView.Adapter {
    public List items;
    /**
     * -1 means no row is selected; TouchListener kind 3 replaces it and redraws both the old and
     * the new row.
     */
    public int selected = -1;
    public View focusedView;
    public SparkHandler focusListener;
    public View.OnKeyListener keyListener;
    public ItemSelectListener clickListener;

    public SideMenuListAdapter(List list) {
        this.items = list;
    }

    public void setItems(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
