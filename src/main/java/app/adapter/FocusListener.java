package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import org.bitspark.android.view.LeanbackTabLayout;

import strings.StringDecoder;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public Object target;
    public ViewGroup parent;

    public FocusListener() {
        this.mode = 1;
    }

    public FocusListener(NavigableAdapter navigableAdapter, RecyclerView recyclerView) {
        this.mode = 0;
        this.target = navigableAdapter;
        this.parent = recyclerView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        RecyclerView recyclerView;
        switch (this.mode) {
            case 0:
                NavigableAdapter navigableAdapter = (NavigableAdapter) this.target;
                if (!z || navigableAdapter.targetPosition <= 0) {
                    if (z) {
                        navigableAdapter.targetPosition = 0;
                    }
                    Log.i(NavigableAdapter.TAG, StringDecoder.decode("", "") + z + StringDecoder.decode("", "") + navigableAdapter.position);
                    recyclerView = (RecyclerView) this.parent;
                    if (navigableAdapter.position < recyclerView.getAdapter().getItemCount()) {
                        navigableAdapter.position = navigableAdapter.position;
                        navigableAdapter.notifyItemChanged(navigableAdapter.position);
                        return;
                    }
                    navigableAdapter.position = 0;
                    navigableAdapter.notifyItemChanged(navigableAdapter.position);
                    return;
                }
                return;
            default:
                View findViewById = view.findViewById(R.id.tab_underline);
                if (findViewById != null) {
                    if (z) {
                        findViewById.setBackgroundResource(io.unknown.p2.android.R.drawable.shape_color_fff);
                    } else {
                        findViewById.setBackgroundResource(io.unknown.p2.android.R.drawable.shape_color_73ffffff);
                    }
                }
                if (z) {
                    ViewGroup viewGroup = (ViewGroup) ((LinearLayout) ((LeanbackTabLayout) this.parent).getChildAt(0));
                    for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                        if (view == viewGroup.getChildAt(i2)) {
                            ViewPager2 viewPager2 = (ViewPager2) this.target;
                            if (viewPager2 != null) {
                                viewPager2.setCurrentItem(i2, false);
                            }
                        }
                    }
                }
                return;
        }
    }
}
