/*
 * Comparator selected by kind: kind 4 orders GroupBeanModel items by ascending group_id, and any
 * other kind calls every pair equal, so a stable sort leaves the order unchanged.
 */
package sorting;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

public final class GroupSortComparator implements Comparator {
    public final int kind;

    public GroupSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 4:
                // VOD group models by group id
                return Integer.compare(((GroupBeanModel) a).group_id, ((GroupBeanModel) b).group_id);
            default:
                return 0;
        }
    }
}
