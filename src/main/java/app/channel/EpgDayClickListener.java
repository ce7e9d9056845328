/*
 * Lets LiveFragment.toggleEpgGroup open or close the day, and returns true so the list does not
 * also toggle the group itself.
 */
package app.channel;

import android.view.View;
import android.widget.ExpandableListView;

/** Click on an EPG day: open or close it. */
public final class EpgDayClickListener implements ExpandableListView.OnGroupClickListener {
    public final LiveFragment owner;

    public EpgDayClickListener(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LiveFragment.toggleEpgGroup(owner, parent, groupPosition);
        return true;
    }
}
