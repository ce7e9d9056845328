/*
 * Base adapter that tracks a selected row and a pending row for key-driven lists. moveSelection
 * shifts the selection by an offset, redrawing the old and new rows and scrolling to the new one.
 * onAttachedToRecyclerView stores the RecyclerView that moveSelection needs, then installs the
 * key, long-click, click and focus listeners on it.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants.VIDEO_TYPE;

import strings.StringDecoder;

public abstract class SelectableAdapter extends RecyclerView.Adapter {
   public static final String LOG_TAG = StringDecoder.decode("", "");
   public static int instances = 0;
   public RecyclerView recyclerView;
   public int selectedPosition = 0;
   public int pendingPosition = -1;
   public final VIDEO_TYPE type;

   public SelectableAdapter(VIDEO_TYPE type) {
      this.type = type;
      // The shared static counter is reset to zero by every new adapter.
      instances = 0;
   }

   // Returns true when the selection moved or the offset ran past the last item
   public static boolean moveSelection(SelectableAdapter adapter, int offset) {
      // Example with 5 items and selectedPosition 2: offset +1 selects row 3 and returns true.
      // Offset -3 gives -1, so only row 2 is redrawn and false is returned. Offset +3 gives 5,
      // which returns true with nothing moved.
      adapter.pendingPosition = adapter.selectedPosition + offset;
      String message = StringDecoder.decode("", "") + adapter.selectedPosition + StringDecoder.decode("", "") + adapter.pendingPosition;
      Log.i(LOG_TAG, message);

      boolean handled = false;
      if(adapter.pendingPosition < 0) {
         adapter.notifyItemChanged(adapter.selectedPosition);
      } else if(adapter.pendingPosition >= 0 && adapter.pendingPosition < adapter.getItemCount()) {
         adapter.notifyItemChanged(adapter.selectedPosition);
         adapter.selectedPosition = adapter.pendingPosition;
         adapter.notifyItemChanged(adapter.selectedPosition);
         // Needs recyclerView, which is set only after the adapter is attached.
         adapter.recyclerView.scrollToPosition(adapter.selectedPosition);
         handled = true;
      } else if(adapter.pendingPosition < adapter.getItemCount()) {
         handled = false;
      } else {
         handled = true;
      }

      return handled;
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      this.recyclerView = recyclerView;
      // A zero change duration makes selection redraws appear at once, with no crossfade.
      recyclerView.getItemAnimator().setChangeDuration(0L);
      recyclerView.setOnKeyListener(new ListKeyListener(this, 2, recyclerView));
      recyclerView.setOnLongClickListener(new LongClickListener(this, 1));
      recyclerView.setOnClickListener(new ListRowClickListener(11, this));
      recyclerView.setOnFocusChangeListener(new HighlightFocusListener(4, this));
   }
}
