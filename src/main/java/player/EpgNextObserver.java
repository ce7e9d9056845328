/*
 * Shows the upcoming programme's name and time range when the EPG data it observes changes. It
 * reads spark.viewModel.nextEpg itself, and it clears the next-programme fields when there is no
 * entry.
 */
package player;

import androidx.lifecycle.Observer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.CommonUtils;

import strings.StringDecoder;

public final class EpgNextObserver implements Observer {
    /**
     * Activity that owns the view model and the next-programme text views this observer writes to.
     */
    public final Spark spark;

    public EpgNextObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onChanged(Object value) {
        EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) value;
        EpgBeans.EpgBean nextEpg = spark.viewModel.nextEpg.getValue();
        if (nextEpg != null) {
            String name = nextEpg.getName();
            // The time text is built from the formatted start and end times of the entry.
            String timeRange = LogFormat.concat(CommonUtils.formatTime(nextEpg.getTime()),
                    StringDecoder.decode("", "") + CommonUtils.formatTime(nextEpg.getEndTime()));
            spark.nextEpgName.setText(name);
            spark.nextEpgTime.setText(timeRange);
            return;
        }
        // Reached only when nextEpg is null, so stale text from an earlier programme does not stay
        // on screen.
        spark.clearNextEpg();
    }
}
