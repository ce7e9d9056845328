package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;


import ui.ViewInflater;
import strings.StringDecoder;
import player.FocusArea;

public final class AppAdapter extends NavigableAdapter {
    public static final String LOG_TAG = StringDecoder.decode("", "");  // Log tag

    public AppAdapter(Context context, FocusArea area) {
        super(context, area);
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    /**
     * Called to bind data to a ViewHolder at a specific position.
     *
     * @param holder   ViewHolder to bind data to.
     * @param position Position of the item in the dataset.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerView.ViewHolder appHolder = (AppViewHolder) holder;

        // Log for position verification
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.decode("", ""));
        logBuilder.append(position);
        logBuilder.append(StringDecoder.decode("", ""));
        logBuilder.append(this.position);
        logBuilder.append(StringDecoder.decode("", ""));
        logBuilder.append(targetPosition);

        // Highlights the selected item
        final String logMessage = logBuilder.toString();
        Log.i(LOG_TAG, logMessage);
        boolean isSelected = position == this.position;
        appHolder.itemView.setSelected(isSelected);// Apply the highlight if the item is focused
        throw null;
    }

    /**
     * Creates a new ViewHolder for an app item.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View appView = ViewInflater.inflate(parent, R.layout.app_item, parent, false);// Inflate app_item.xml layout
        AppViewHolder holder = new AppViewHolder(appView);
        holder.icon = (ImageView) appView.findViewById(R.id.app_icon);// Get icon view
        holder.name = (TextView) appView.findViewById(R.id.app_name);// Get name view
        return holder;
    }
}
