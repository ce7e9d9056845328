/*
 * Refreshes the current-programme panel when EPG data changes: name, time range, a progress bar
 * and a repeating progress task. It reads both the current and next entries from spark.viewModel
 * and fills the next-programme fields as well. It swaps spark.epgProgressTask for a new one, so at
 * most one updater from this observer stays posted. With no current entry it clears the
 * current-programme fields and leaves the next-programme fields alone.
 */
package player;

import androidx.lifecycle.Observer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.CommonUtils;

import strings.StringDecoder;
import tasks.ProgressUpdater;
import ui.MainThread;

public final class EpgNowObserver implements Observer {
    public final Spark spark;

    public EpgNowObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onChanged(Object value) {
        EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) value;
        EpgBeans.EpgBean currentEpg = spark.viewModel.currentEpg.getValue();
        EpgBeans.EpgBean nextEpg = spark.viewModel.nextEpg.getValue();
        if (currentEpg != null) {
            String name = currentEpg.getName();
            String timeRange = LogFormat.concat(CommonUtils.formatTime(currentEpg.getTime()),
                    StringDecoder.decode("", "") + CommonUtils.formatTime(currentEpg.getEndTime()));
            spark.currentEpgName.setText(name);
            spark.currentEpgTime.setText(timeRange);
            // The bar's range is the programme length in the same units as getTime. For example,
            // start 1000 and end 4600 give a max of 3600, and progress starts at the time elapsed
            // since 1000.
            long duration = currentEpg.getEndTime() - currentEpg.getTime();
            spark.epgProgressBar.setMax((int) duration);
            spark.epgProgressBar.setProgress((int) CommonUtils.elapsedSince(currentEpg.getTime()));
            Long time = currentEpg.getTime();
            // The old updater is removed before the new one is posted. Without this step, each EPG
            // change would leave one more task posting progress for an earlier programme.
            ProgressUpdater oldTask = spark.epgProgressTask;
            if (oldTask != null) {
                MainThread.handler.removeCallbacks(oldTask);
            }
            ProgressUpdater newTask = new ProgressUpdater(spark, 15, time);
            spark.epgProgressTask = newTask;
            MainThread.handler.post(newTask);
            // Next-programme fields are updated only inside this branch, because a null current
            // entry returns through clearCurrentEpg.
            if (nextEpg != null) {
                String nextName = nextEpg.getName();
                String nextTimeRange = LogFormat.concat(CommonUtils.formatTime(nextEpg.getTime()),
                        StringDecoder.decode("", "") + CommonUtils.formatTime(nextEpg.getEndTime()));
                spark.nextEpgName.setText(nextName);
                spark.nextEpgTime.setText(nextTimeRange);
                return;
            }
            spark.clearNextEpg();
            return;
        }
        spark.clearCurrentEpg();
    }
}
