package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the live group and channel lists and the live source menu. */
public abstract class GroupBaseAdapter extends RecyclerView.Adapter {
}
