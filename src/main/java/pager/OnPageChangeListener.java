/*
 * Callbacks for a pager's scroll offset, scroll state changes and newly selected page.
 */
package pager;

public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
