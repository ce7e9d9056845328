/*
 * Leanback presenter for one row type of the settings panel. Each row is a TextView inflated from
 * item_live_source and filled according to kind, and its clicks and focus changes go to the
 * replaceable onItemClick and onItemFocus callbacks with the bound item.
 */
package ui.livesetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import io.unknown.p2.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

// One row of the live settings panel: 0 display mode, 1 setting, 2 source, 3 subtitle position, 4 subtitle, 5 text.
public final class SettingPresenter extends Presenter {
    public final int kind;
    /**
     * The callbacks are read when an event fires, not at bind time, so assigning a new one also
     * affects rows already bound; null callbacks are skipped.
     */
    public Function1 onItemClick;
    public Function3 onItemFocus;

    public SettingPresenter(int kind) {
        this.kind = kind;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_source, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, final Object item) {
        TextView textView = (TextView) viewHolder.view;
        // Kinds 0 and 3 share the default branch and need a Menu item; an item of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 1:
                textView.setText(((SettingBean) item).getName());
                break;
            case 2:
                textView.setText(((Source) item).getShort_title());
                // The activated state marks the chosen entry; how it looks depends on the layout's
                // styling.
                textView.setActivated(((Source) item).isSelected());
                break;
            case 4:
                textView.setText(((SubtitleMenu) item).getName());
                textView.setActivated(((SubtitleMenu) item).isSelected());
                break;
            case 5:
                textView.setText((String) item);
                // Plain text rows cannot take focus, so focus moves past them.
                textView.setFocusable(false);
                break;
            default:
                textView.setText(((Menu) item).getName());
                textView.setActivated(((Menu) item).isSelected());
                break;
        }
        // New listeners are made on each bind and capture that item, so a recycled view reports
        // its current item.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.invoke(item);
                }
            }
        });
        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (onItemFocus != null) {
                    onItemFocus.invoke(view, hasFocus, item);
                }
            }
        });
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        // Clearing the listeners on unbind drops the references to the old item.
        viewHolder.view.setOnClickListener(null);
        viewHolder.view.setOnFocusChangeListener(null);
    }
}
