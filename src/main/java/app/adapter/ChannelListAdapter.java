package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import io.unknown.p2.android.R;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;

import ui.ViewInflater;
import app.auth.GroupCache;
import app.channel.EventChannelHandler;
import strings.StringDecoder;
import app.display.DisplayUtils;
import player.FocusArea;
import player.LogFormat;

/**
 * Adapter for the VOD channel list.
 * Shows each channel's logo and name and highlights the selected item.
 */
public final class ChannelListAdapter extends NavigableAdapter implements Filterable {
    public int groupId;
    public FragmentActivity activity;
    public ArrayList channels = new ArrayList();
    public ItemSelectListener itemClickListener = null;
    public RoundedBitmapDrawable loadingDrawable;
    public RoundedBitmapDrawable errorDrawable;
    public AsyncTask loadTask;
    public int[] borderColors = null;
    public EventChannelHandler player = null;
    public int focusedPosition = 0;
    public String tagId;

    static {
        StringDecoder.decode("", "");
    }

    public ChannelListAdapter(String tagId, FragmentActivity context, int groupId) {
        super(context, FocusArea.CHANNEL_LIST);
        activity = context;
        this.tagId = tagId;
        channels.clear();
        this.groupId = groupId;
        // Load image placeholders (loading & error icons)
        loadPlaceholders();
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        // Start async content loading
        loadTask = new VodGroupLoadTask(this).execute(tagId);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public final void loadPlaceholders() {
        Context context = activity;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.loading);
        Resources resources = context.getResources();
        loadingDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        final float cornerRadius = DisplayUtils.dpToPx(context, 9);
        loadingDrawable.setCornerRadius(cornerRadius);
        loadingDrawable.getPaint().setAntiAlias(true);
        loadingDrawable.invalidateSelf();
        Bitmap bitmapEr = BitmapFactory.decodeResource(context.getResources(), R.mipmap.load_error);
        Resources resourcesEr = context.getResources();
        errorDrawable = RoundedBitmapDrawableFactory.create(resourcesEr, bitmapEr);
        errorDrawable.setCornerRadius(cornerRadius);
        errorDrawable.getPaint().setAntiAlias(true);
        errorDrawable.invalidateSelf();
    }

    /**
     * Returns a filter instance for the adapter.
     */
    @Override
    public final Filter getFilter() {
        return new SearchFilter(this);
    }

    /**
     * Returns the number of items in the data set.
     */
    @Override
    public final int getItemCount() {
        return channels.size();
    }

    /**
     * Called to bind a channel item to the ViewHolder.
     * This method binds channel data to the corresponding ViewHolder, sets up the click and long click
     * listeners and loads the channel's logo.
     * @param holder The ViewHolder to bind data to.
     * @param position The position of the item in the dataset.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;// Cast the ViewHolder to the specific type used in the adapter
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        int target = targetPosition; // Target of the last key move in the grid
        boolean isSelected = position == this.position && target >= 0; // Check if item is selected
        if (channels.size() != 0) {
            int index = position;
            if (position >= channels.size()) { // If the position is out of bounds
                index = channels.size() - 1; // Adjust to last valid position
            }
            if (GroupCache.favoriteIds != null) { // once the favourites are known
                // Get channel data at adjusted position
                ChannelBean channel = (ChannelBean) channels.get(index);
                String channelName = channel.getName().getInit(); // Get channel name
                // Determine image URL (prefer big image, fallback to small)
                String imageUrl = channel.getLogo().getImage().getBig(); // Get image url
                if (imageUrl == null || imageUrl.isEmpty()) {
                    imageUrl = channel.getLogo().getImage().getSmall(); // Fallback to small image
                }
                // If the channel is a favourite, decorate its name
                if (GroupCache.favoriteIds.contains("" + ((ChannelBean) channels.get(index)).getChid())) {
                    channelName = LogFormat.format("", "", new StringBuilder(), channelName);
                }
                viewHolder.name.setText(channelName); // Set channel name
                if (isSelected) {
                    GradientBorderView strokeView = viewHolder.imageBorder;
                    if (borderColors == null) { // If border colors are not set
                        ArrayList colorList = new ArrayList();
                        String[] colorNames = {
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                        };

                        for (String colorName : colorNames) {
                            Context context = activity;
                            int colorResId = context.getResources().getIdentifier(colorName, StringDecoder.decode("", ""), context.getPackageName());
                            if (colorResId != 0) {
                                int colorValue = ContextCompat.getColor(context, colorResId);
                                colorList.add(colorValue);
                            }
                        }
                        if (colorList.size() == 1) {
                            colorList.add(colorList.get(0)); // Duplicate a single color
                        }

                        borderColors = new int[colorList.size()];
                        for (int i = 0; i < colorList.size(); i++) {
                            borderColors[i] = (int) colorList.get(i);
                        }
                    }
                    strokeView.setColor(borderColors); // Set the color of the stroke

                    if (this.position != previousPosition) { // If the position has changed
                        previousPosition = this.position; // Update the previous position
                    }
                    viewHolder.name.getPaint().setFakeBoldText(true);
                } else {
                    viewHolder.imageBorder.setColor(0); // Set the color to transparent
                    viewHolder.name.getPaint().setFakeBoldText(false);
                }
                viewHolder.itemView.setSelected(isSelected);
                viewHolder.cellRoot.setOnFocusChangeListener(new ItemFocusListener(3)); // Set the focus change listener
                // Check if the channel is a favourite and set visibility accordingly
                int channelId = channel.getChid(); // Get the channel ID
                if (GroupCache.favoriteIds.contains("" + channelId)) {
                    viewHolder.collectedIcon.setVisibility(View.VISIBLE); // Show the collected indicator
                } else {
                    viewHolder.collectedIcon.setVisibility(View.GONE); // Hide the collected indicator
                }
                int roundingRadius = DisplayUtils.dpToPx(activity, 9);
                RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(activity)
                        .load(imageUrl) // Image URL
                        .placeholder(loadingDrawable)
                        .error(errorDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false);
                RequestBuilder<android.graphics.drawable.Drawable> centerCropRequest = requestBuilder.centerCrop();
                RequestOptions baseOptions = new RequestOptions();
                RequestOptions options = baseOptions.set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565);
                // Apply rounding transformation to the image
                RoundedCorners roundedCorners = new RoundedCorners(roundingRadius);
                centerCropRequest.apply(new RequestOptions().transform(roundedCorners))
                        .into(viewHolder.image);
                viewHolder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, channel, channelId, position)); // Set long click listener
                viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, viewHolder, channel)); // Set click listener for item selection
            }
        }
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent an item.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.vod_channel_item, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(view);
        holder.cellRoot = view.findViewById(R.id.cell_root);
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.name = (TextView) view.findViewById(R.id.channel_name);
        holder.imageBorder = (GradientBorderView) view.findViewById(R.id.image_border);
        holder.collectedIcon = (ImageView) view.findViewById(R.id.collectedIcon);
        return holder;
    }

    /**
     * Called by RecyclerView when the ViewHolder is no longer used and is being recycled.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder recycled) {
        ChannelViewHolder holder = (ChannelViewHolder) recycled;
        super.onViewRecycled(holder);
        // Cancel any pending image requests
        Glide.with(holder.image.getContext()).clear(holder.image);
    }

    public final void reload() {
        loadTask = new VodGroupLoadTask(this).execute(tagId);
    }

    public ChannelListAdapter(Context context, FocusArea area) {
        super(context, area);
    }
}
