/*
 * Base RecyclerView adapter that sends each position either to the item binding a subclass
 * supplies or to a few special rows marked by fixed view type codes. Special rows get holders with
 * no view, except 546, which inflates the load-more footer, hides its three state views on bind
 * and takes a click listener. Holders are built reflectively from the ItemViewHolder type named as
 * a generic type argument in the concrete adapter's superclass chain. On staggered grids, special
 * rows are stretched to full span.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import io.unknown.p2.android.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;


import app.adapter.ListRowClickListener;
public abstract class LoadMoreAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null before any 546 row is created or bound, because both paths dereference it.
     */
    public BaseLoadMoreModule loadMore;
    public LayoutInflater inflater;
    /**
     * Backing list, read by getItemCount, getItemViewType and onBindViewHolder, so it must be set
     * before the adapter is attached.
     */
    public List items;

    // Looks up the view holder class from the generic superclass and instantiates it reflectively
    public final ItemViewHolder createViewHolder(View view) {
        // Walks from the runtime class up through its superclasses and stops at the first generic
        // superclass type argument that is an ItemViewHolder type, either directly (Holder) or as
        // the raw type of a parameterized one (Holder<T>).
        Class<?> viewHolderCls = null;
        for (Class<?> cls = getClass(); viewHolderCls == null && cls != null; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                for (Type value : types) {
                    if (value instanceof Class && ItemViewHolder.class.isAssignableFrom((Class<?>) value)) {
                        viewHolderCls = (Class<?>) value;
                        break;
                    } else if (value instanceof ParameterizedType) {
                        Type rawType = ((ParameterizedType) value).getRawType();
                        if (rawType instanceof Class && ItemViewHolder.class.isAssignableFrom((Class<?>) rawType)) {
                            viewHolderCls = (Class<?>) rawType;
                            break;
                        }
                    }
                }
            }
        }
        ItemViewHolder viewHolder = null;
        if (viewHolderCls == null) {
            viewHolder = new ItemViewHolder(view);
        } else {
            try {
                // A non-static inner class takes its enclosing instance as a hidden first
                // constructor parameter, so this branch looks up (adapter class, View) and passes
                // this; other holders need only (View).
                if (viewHolderCls.isMemberClass() && !Modifier.isStatic(viewHolderCls.getModifiers())) {
                    Constructor<ItemViewHolder> constructor = (Constructor<ItemViewHolder>) viewHolderCls.getDeclaredConstructor(getClass(), View.class);
                    constructor.setAccessible(true);
                    viewHolder = constructor.newInstance(this, view);
                } else {
                    Constructor<ItemViewHolder> constructor = (Constructor<ItemViewHolder>) viewHolderCls.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    viewHolder = constructor.newInstance(view);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return viewHolder != null ? viewHolder : new ItemViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // Positions outside the item list map to the special view types
    @Override
    public final int getItemViewType(int position) {
        // Negative positions give 273; positions inside the list give the item's own type if it is
        // a MultiItemEntity and -255 otherwise; positions at or past the end give 546. With 10
        // items, a plain object at position 4 yields -255 and position 10 yields 546.
        return position < 0
                ? 273
                : position < getItemCount()
                ? (((ContentAdapter) this).items.get(position) instanceof MultiItemEntity
                        ? ((MultiItemEntity) ((ContentAdapter) this).items.get(position)).getItemType()
                        : -255)
                : position - getItemCount() < 0
                ? 819
                : 546;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new LoadMoreSpanSizeLookup(this, (GridLayoutManager) lm));
        }
    }

    public abstract void bindItem(ItemViewHolder holder, Object item);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 546:
                loadMore.getClass();
                ((ItemViewHolder) holder).setVisible(R.id.load_more_loading_view, false);
                ((ItemViewHolder) holder).setVisible(R.id.load_more_load_fail_view, false);
                ((ItemViewHolder) holder).setVisible(R.id.load_more_load_end_view, false);
                break;
            case 273:
            case 819:
            case 1365:
                break;
            default:
                // A position past the end of items is bound with a null item, so bindItem
                // implementations must accept null.
                bindItem((ItemViewHolder) holder, position < items.size() ? items.get(position) : null);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1365:
                return createViewHolder(null);
            case 546:
                loadMore.getClass();
                ItemViewHolder viewHolder = createViewHolder(inflater.inflate(R.layout.quick_view_load_more, parent, false));
                viewHolder.itemView.setOnClickListener(new ListRowClickListener(17, this));

                return viewHolder;
            case 273:
                return createViewHolder(null);
            case 819:
                return createViewHolder(null);
            default:
                // Item rows inflate the layout registered in layoutIds for the view type, with
                // -404 used when none is registered.
                return ((ContentAdapter) this).createViewHolder(((ContentAdapter) this).inflater.inflate(((ContentAdapter) this).layoutIds.get(viewType, -404), parent, false));
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        switch (((ItemViewHolder) holder).getItemViewType()) {
            case 1365:
            case 273:
            case 819:
            case 546: {
                ViewGroup.LayoutParams layoutParams = ((ItemViewHolder) holder)
                        .itemView.getLayoutParams();
                // Only staggered grid params support full span; under other layout managers the
                // special rows are left unchanged.
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams)
                            .setFullSpan(true);
                }
                break;
            }
        }
    }
}
