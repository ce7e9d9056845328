/*
 * Filters search input in one of two modes, fixed by the constructor. Mode 0 matches channels of
 * one cached group in memory and refills a ChannelListAdapter. Mode 1 hands the query to a
 * CursorAdapter assigned to target and swaps in the cursor it returns. As with any Filter,
 * performFiltering runs on a worker thread and publishResults runs on the UI thread.
 */
package app.adapter;

import android.database.Cursor;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.cursoradapter.widget.CursorAdapter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.auth.GroupCache;
import strings.StringDecoder;

public final class SearchFilter extends Filter {
   /**
    * Must be set before filtering in mode 1, because the no-argument constructor leaves it null.
    */
   public Filterable target;
   public final int mode;

   public SearchFilter() {
      super();
      this.mode = 1;
   }

   @Override
   public CharSequence convertResultToString(Object resultValue) {
      switch (this.mode) {
         case 1: {
            CursorAdapter cursorAdapter = (CursorAdapter) this.target;
            return cursorAdapter.convertToString((Cursor) resultValue);
         }
         default: {
            return super.convertResultToString(resultValue);
         }
      }

   }

   @Override
   public final Filter.FilterResults performFiltering(CharSequence constraint) {
      switch (this.mode) {
         case 0: {
            FilterResults results = new FilterResults();
            ArrayList list = new ArrayList();
            // A null constraint throws here. An empty one stays empty after lowercasing, and
            // indexOf of an empty string is 0, so every channel is kept.
            String lowerKey = constraint.toString().toLowerCase();
            // The group with id -20 must be cached; otherwise the lookup yields null and reading
            // its channels throws.
            List channels = ((Group) GroupCache.groupsById.get(-20)).channnels;
            String tag = StringDecoder.decode("", "");
            String message = StringDecoder.decode("", "");
            message = message + channels.size();
            Log.i(tag, message);
            int i = 0;

            // Keep the channels whose search text contains the lowercased query
            for (int count = channels.size(); i < count; ++i) {
               Log.i(StringDecoder.decode("", ""), ((ChannelBean) channels.get(i)).getSearch() + " " + lowerKey + " " + ((ChannelBean) channels.get(i)).getSearch().toLowerCase().indexOf(lowerKey));
               // For example, the query News becomes news, and a channel whose search text is BBC
               // News lowercases to bbc news, where indexOf gives 4, so the channel is kept.
               if (((ChannelBean) channels.get(i)).getSearch().toLowerCase().indexOf(lowerKey) >= 0) {
                  list.add(channels.get(i));
               }
            }

            results.count = list.size();
            results.values = list;
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + results.count);
            return results;
         }
         default: {
            // the SearchView's suggestions adapter runs the query (visibility check included)
            CursorAdapter suggestions = (CursorAdapter) this.target;
            Object found = suggestions.runQueryOnBackgroundThread(constraint);

            FilterResults results = new FilterResults();
            if (found != null) {
               results.count = ((Cursor) found).getCount();
               results.values = found;
            } else {
               results.count = 0;
               results.values = null;
            }

            return results;
         }
      }
   }

   @Override
   public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
      switch (this.mode) {
         case 0: {
            ChannelListAdapter adapter = (ChannelListAdapter) this.target;
            // Clears and refills the adapter's own list in place, then signals a full refresh.
            adapter.channels.clear();
            adapter.channels.addAll((List) results.values);
            adapter.notifyDataSetChanged();
            break;
         }
         default: {
            CursorAdapter cursorAdapter = (CursorAdapter) this.target;
            Cursor currentCursor = cursorAdapter.getCursor();
            Object values = results.values;
            // A missing result, or the cursor already shown, leaves the adapter untouched;
            // otherwise changeCursor swaps the new cursor in and closes the old one.
            if (values == null || values == currentCursor) {
               return;
            }

            Cursor cursor = (Cursor) values;
            cursorAdapter.changeCursor(cursor);
         }
      }

   }

   public SearchFilter(ChannelListAdapter target) {
      super();
      this.mode = 0;
      this.target = target;
   }
}
