/*
 * Gives the indicator's background view the same size and position as the banner's
 * RectangleIndicator, and then makes it visible.
 */
package app.channel;

import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.indicator.RectangleIndicator;

/** Sizes and places the indicator background under the banner indicator. */
public final class IndicatorBackgroundPlacer implements Runnable {
    public final HomeFragment owner;
    public final RectangleIndicator indicator;
    public final View background;

    public IndicatorBackgroundPlacer(HomeFragment owner, RectangleIndicator indicator, View background) {
        this.owner = owner;
        this.indicator = indicator;
        this.background = background;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams lp = background.getLayoutParams();
        lp.width = indicator.getWidth();
        lp.height = indicator.getHeight();
        background.setLayoutParams(lp);
        // setX and setY copy the indicator's coordinates as they are. This only lines up when both
        // views share a parent coordinate space.
        background.setX(indicator.getX());
        background.setY(indicator.getY());
        // The background becomes visible only once its size and place are set, so it never flashes
        // at a stale spot.
        background.setVisibility(View.VISIBLE);
    }
}
