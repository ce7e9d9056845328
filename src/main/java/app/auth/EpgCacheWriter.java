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
        long millis = (new Date()).getTime() + AppUtils.timeOffset + 86400000L;                        // Date + offset + 1000*60*60*24
        millis = AppUtils.dayStart(millis);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + EpgCache.dateFormat.format(millis));
        try {
            millis = (new Date()).getTime();                                   // track time
            ArrayList epgBeansList = EpgCache.parseEpgFile(this.epgFile);

            for (int i = 0; i < epgBeansList.size(); ++i) {
                HashMap map = new HashMap();
                ArrayList childList = new ArrayList();
                List tempList = ((EpgBeans) epgBeansList.get(i)).getEpg();
                Collections.sort(tempList, new EpgComparator());
                long cursor = 0;

                for (int j = 0; j < tempList.size(); ++j) {
                    String tag = PlayerSettings.primaryTag;
                    long key = AppUtils.dayStart(((EpgBeans.EpgBean) tempList.get(j)).getTime());

                    if (cursor != key) {
                        if (cursor != 0L) {
                            map.put(cursor, childList);
                            childList = new ArrayList();
                        }
                        childList.add(tempList.get(j));
                        cursor = key;
                    } else {
                        childList.add(tempList.get(j));
                    }
                }

                if (childList.size() > 0) {
                    map.put(cursor, childList);
                }

                if (map.size() > 0) {
                    Spark.cacheStore.remove(StringDecoder.decode("", "") + ((EpgBeans) epgBeansList.get(i)).getId());
                    Spark.cacheStore.put(StringDecoder.decode("", "") + ((EpgBeans) epgBeansList.get(i)).getId(), map, PlayerSettings.cacheLifetimeMillis / 1000);
                }
            }

            Spark.handler.sendEmptyMessage(301);
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (new Date().getTime() - millis));

        } catch (Exception e) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            e.printStackTrace();
        }
    }
}
