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
    public final void onChanged(Object obj) {
        EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) obj;
        Spark spark = this.spark;
        EpgBeans.EpgBean currentEpg = (EpgBeans.EpgBean) spark.viewModel.currentEpg.getValue();
        EpgBeans.EpgBean nextEpg = (EpgBeans.EpgBean) spark.viewModel.nextEpg.getValue();
        if (currentEpg != null) {
            String name = currentEpg.getName();
            String timeRange = LogFormat.concat(CommonUtils.formatTime(currentEpg.getTime()),
                    StringDecoder.decode("", "") + CommonUtils.formatTime(currentEpg.getEndTime()));
            spark.currentEpgName.setText(name);
            spark.currentEpgTime.setText(timeRange);
            long duration = currentEpg.getEndTime() - currentEpg.getTime();
            spark.epgProgressBar.setMax((int) duration);
            spark.epgProgressBar.setProgress((int) CommonUtils.elapsedSince(currentEpg.getTime()));
            Long time = currentEpg.getTime();
            ProgressUpdater progressUpdater = spark.epgProgressTask;
            if (progressUpdater != null) {
                MainThread.handler.removeCallbacks(progressUpdater);
            }
            ProgressUpdater progressUpdater2 = new ProgressUpdater(spark, 15, time);
            spark.epgProgressTask = progressUpdater2;
            MainThread.handler.post(progressUpdater2);
            if (nextEpg != null) {
                String name2 = nextEpg.getName();
                String nextTimeRange = LogFormat.concat(CommonUtils.formatTime(nextEpg.getTime()),
                        StringDecoder.decode("", "") + CommonUtils.formatTime(nextEpg.getEndTime()));
                spark.nextEpgName.setText(name2);
                spark.nextEpgTime.setText(nextTimeRange);
                return;
            }
            spark.clearNextEpg();
            return;
        }
        spark.clearCurrentEpg();
    }
}
