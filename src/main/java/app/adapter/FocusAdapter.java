package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import dialog.DialogBuilder;

import player.FocusArea;

import strings.StringDecoder;


import app.channel.VodFragment;
public abstract class FocusAdapter extends RecyclerView.Adapter {
    public static final String TAG = StringDecoder.decode("", "");
    public final int mode;
    public int position = 0;
    public int targetPosition = -1;
    public RecyclerView recyclerView;
    public DialogBuilder listener = null;

    public FocusAdapter(int i) {
        this.mode = i;
    }

    public static boolean moveFocus(FocusAdapter focusAdapter, int i) {
        focusAdapter.targetPosition = focusAdapter.position + i;
        Log.i(TAG, StringDecoder.decode("", "") + focusAdapter.position + StringDecoder.decode("", "") + focusAdapter.targetPosition);
        int i2 = focusAdapter.targetPosition;
        boolean z = true;
        if (i2 >= 0 && i2 < focusAdapter.getItemCount()) {
            focusAdapter.notifyItemChanged(focusAdapter.position);
            int i3 = focusAdapter.targetPosition;
            focusAdapter.position = i3;
            focusAdapter.notifyItemChanged(i3);
            focusAdapter.recyclerView.scrollToPosition(focusAdapter.position);
        } else if (focusAdapter.targetPosition != focusAdapter.getItemCount()) {
            if (focusAdapter.targetPosition == -1) {
                VodFragment.focusArea = FocusArea.TOP;
                focusAdapter.notifyItemChanged(0);
                if (focusAdapter.mode == 2) {
                    Spark.handler.sendEmptyMessage(120);
                    return z;
                }
            }
            z = false;
        }
        return z;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        super.onAttachedToRecyclerView(recyclerView2);
        this.recyclerView = recyclerView2;
        recyclerView2.setOnKeyListener(new ListKeyListener(this, 1, recyclerView2));
        recyclerView2.setOnFocusChangeListener(new HighlightFocusListener(3, this));
    }
}
