/*
 * Shows the items list of Menu beans as item_live_source text rows. Each row's selected state and
 * bold text come from the bean's own isSelected flag, not from an adapter position. items must be
 * assigned before the RecyclerView asks for a count, because getItemCount reads it directly. Each
 * bind installs new focus, click and key listeners on the row.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;

import ui.ViewInflater;
import player.SparkHandler;

public final class MenuAdapter extends GroupBaseAdapter {
    public ArrayList items;
    public SparkHandler listener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder viewHolder =  (MenuViewHolder)holder;
        viewHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this));
        Menu menu = (Menu) items.get(position);
        String name = menu.getName();
        viewHolder.text.setText(name);
        // Selection lives on the Menu beans, so a change shows only after the bean is updated and
        // the row is rebound.
        viewHolder.itemView.setSelected(menu.isSelected());
        // The typeface is set in both branches because a recycled row would otherwise keep the
        // previous item's bold style.
        if(menu.isSelected()){ // If the item is selected, make the text bold
            viewHolder.text.setTypeface(null, Typeface.BOLD); // Set the text style to bold
        }else{
            viewHolder.text.setTypeface(null, Typeface.NORMAL); // Set the text style to normal
        }
    
        viewHolder.itemView.setOnClickListener(new MenuItemClickListener(this, 2, viewHolder));
        viewHolder.itemView.setOnKeyListener(new ItemKeyListener(0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_live_source, parent, false);
        MenuViewHolder holder = new MenuViewHolder(view);
        holder.text = (TextView) view.findViewById(R.id.tv);
        return holder;
    }
}
