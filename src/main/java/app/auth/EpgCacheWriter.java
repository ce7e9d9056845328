/*
 * Runs on its own thread to turn the downloaded EPG file into per-day program maps. It parses the
 * file with EpgCache.parseEpgFile, sorts each channel's programs, groups them by the start of
 * their day and replaces that channel's entry in Spark.cacheStore. Once every channel is stored it
 * sends message 301 to Spark.handler. An exception stops the work and is logged, and in that case
 * 301 is not sent.
 */
package app.auth;

import com.tencent.mars.xlog.Log;

import player.LogFormat;
import player.PlayerSettings;

import strings.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

public final class EpgCacheWriter extends Thread {
    public final EpgCache owner;
    public final File epgFile;

    public EpgCacheWriter(EpgCache owner, File epgFile) {
        this.owner = owner;
        this.epgFile = epgFile;
    }

    @Override
    public final void run() {
        long totalMemory = Runtime.getRuntime().totalMemory();
        Log.i(StringDecoder.decode("", ""), LogFormat.format("", "",
                new StringBuilder().append(StringDecoder.decode("", "")).append(totalMemory), (int) totalMemory));
        // tomorrowStart is only used in the log line below.
        long tomorrowStart = (new Date()).getTime() + AppUtils.timeOffset + 86400000L;                        // Date + offset + 1000*60*60*24
        tomorrowStart = AppUtils.dayStart(tomorrowStart);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + EpgCache.dateFormat.format(tomorrowStart));
        try {
            long startMillis = (new Date()).getTime();                                   // track time
            ArrayList channelEpgs = EpgCache.parseEpgFile(this.epgFile);

            for (int i = 0; i < channelEpgs.size(); ++i) {
                HashMap programsByDay = new HashMap();
                ArrayList dayPrograms = new ArrayList();
                List programs = ((EpgBeans) channelEpgs.get(i)).getEpg();
                Collections.sort(programs, new EpgComparator());
                long currentDay = 0;

                // Grouping relies on each day's programs being adjacent after sorting, because a
                // day seen in two separate runs would have its first list replaced by put.
                // Example: starts at 23:00 on day A, then 01:00 and 02:00 on day B, give {A: [p1],
                // B: [p2, p3]}.
                for (int j = 0; j < programs.size(); ++j) {
                    long day = AppUtils.dayStart(((EpgBeans.EpgBean) programs.get(j)).getTime());

                    if (currentDay != day) {
                        // currentDay 0 means no group is open yet, so nothing is stored before the
                        // first program.
                        if (currentDay != 0L) {
                            programsByDay.put(currentDay, dayPrograms);
                            dayPrograms = new ArrayList();
                        }
                        dayPrograms.add(programs.get(j));
                        currentDay = day;
                    } else {
                        dayPrograms.add(programs.get(j));
                    }
                }

                // The last open day is stored here, because the loop only stores a day when the
                // next one begins.
                if (dayPrograms.size() > 0) {
                    programsByDay.put(currentDay, dayPrograms);
                }

                // A channel with no programs keeps whatever entry it had. The lifetime is
                // PlayerSettings.cacheLifetimeMillis divided by 1000, which turns millis into
                // seconds.
                if (programsByDay.size() > 0) {
                    Spark.cacheStore.remove(StringDecoder.decode("", "") + ((EpgBeans) channelEpgs.get(i)).getId());
                    Spark.cacheStore.put(StringDecoder.decode("", "") + ((EpgBeans) channelEpgs.get(i)).getId(), programsByDay, PlayerSettings.cacheLifetimeMillis / 1000);
                }
            }

            Spark.handler.sendEmptyMessage(301);
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (new Date().getTime() - startMillis));

        } catch (Exception e) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            e.printStackTrace();
        }
    }
}
