/*
 * Fetches the EPG file for all channels, parses it into per-channel program lists, and answers
 * lookups against the per-day maps that EpgCacheWriter stores in Spark.cacheStore. download starts
 * the fetch and parseEpgFile streams the JSON into EpgBeans. The lookup methods read one channel's
 * map, keyed by day-start millis, where each value is a list of EpgBean programs. dateFormat is
 * shared by the parser and the writer's log line. Each lookup returns null until a map has been
 * stored for that channel.
 */
package app.auth;

import com.alibaba.fastjson.JSONReader;
import com.lzy.okgo.OkGo;

import player.LogFormat;

import strings.StringDecoder;

import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

public final class EpgCache {
    public static final String cacheTagPrefix   = StringDecoder.decode("", "");
    public static final String cacheKeyPrefix   = StringDecoder.decode("", "");
    public static final SimpleDateFormat dateFormat;

    static {
        StringDecoder.decode("", "");
        // A single pattern with the device's default locale turns the file's time strings into
        // epoch millis.
        dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
    }

    // the EPG file of all channels; DownloadCallback hands it to EpgCacheWriter
    public static void download() {
        String url = AuthManager.getEndpointUrl(ServerConfig.epg);
        if (url == null || url.isEmpty()) {
            return;
        }
        // The file is saved in the app cache directory under a decoded file name, and a new
        // EpgCache instance travels with the callback.
        OkGo.<File>get(url).execute(new DownloadCallback(new EpgCache(),
                SpkApplication.instance.getCacheDir().getPath(), StringDecoder.decode("", "")));
    }

    public static HashMap getEpgMap(int channelId) {

        // The key is cacheKeyPrefix plus the channel id, so id 12 reads cacheKeyPrefix + "12".
        // Callers should pass the id from getEpgChannelId so that channels sharing an EPG find the
        // shared map.
        Object cached = Spark.cacheStore.get(cacheKeyPrefix + channelId);
        return cached == null ? null : (HashMap) cached;
    }

    public static EpgBeans.EpgBean findEpgBean(int channelId, String programId) {
        // Days are visited in HashMap order, so if a program id appears in more than one day,
        // which match is returned depends on that order.
        HashMap dateMap = getEpgMap(channelId);
        if (dateMap == null) {
            return null;
        } else {
            Iterator dateIter = dateMap.entrySet().iterator();    // dateIter: date → program list iterator
            while (dateIter.hasNext()) {                 // dateEntry: (date, List<EpgBean>)
                Iterator progIter = ((List) ((Map.Entry) dateIter.next()).getValue()).iterator();  // 遍历当天所有节目
                while (progIter.hasNext()) {
                    EpgBeans.EpgBean program = (EpgBeans.EpgBean) progIter.next();
                    if (program.getId().equals(programId)) {
                        return program;          // 返回第一个匹配的节目
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns the program airing now and the one after it (one or two items), or null. The time
     * used as now includes AppUtils.timeOffset.
     */
    public static ArrayList getCurrentEpg(int channelId) {
        HashMap dateMap = getEpgMap(channelId);
        if (dateMap == null) {
            return null;
        } else {
            long now = (new Date()).getTime() + AppUtils.timeOffset;    // +offset+new Date
            ArrayList dateList = new ArrayList(dateMap.keySet());
            long prevDay = 0L;
            long currentDay = 0L;
            long nextDay = 0L;
            Collections.sort(dateList);

            // 找到当前时间所在的节目日期
            for (int i = 0; i < dateList.size(); ++i) {
                // Keys ascend, and the first key later than now, from index 1 on, marks the day
                // after the current one. Example: keys [D0, D1, D2] with now inside D1 stop at D2,
                // giving current D1, next D2 and prev D0. If now precedes every key, the test
                // first passes at index 1 and the earliest key becomes current.
                if ((Long) dateList.get(i) > now
                        && i - 1 >= 0) {
                    currentDay = (Long) dateList.get(i - 1);
                    nextDay = (Long) dateList.get(i);
                    prevDay = i - 2 >= 0 ? (Long) dateList.get(i - 2) : 0L;
                    break;
                }
            }

            // Reached when no key from index 1 on is later than now. The key chosen by
            // LogFormat.getFromEnd becomes current only while now is less than one day (86400000
            // ms) after it; otherwise currentDay stays 0.
            if (currentDay == 0L && dateList.size() >= 1) {           // 当天没有数据，找最近的一天
                long latest = (Long) LogFormat.getFromEnd(1, dateList);
                if (86400000L + latest > now) {
                    currentDay = latest;
                    if (dateList.size() >= 2) {
                        prevDay = (Long) LogFormat.getFromEnd(2, dateList);
                    }
                }
            }

            // If currentDay is still 0 there is no list for it and null is returned.
            List programList = (List) dateMap.get(currentDay);
            if (programList == null) {
                return null;
            }

            ArrayList result = new ArrayList();

            int i;
            // A program matches when now lies between its start and end, both ends included. For
            // the day's last program, the following item is the first entry of nextDay, if that
            // day has any.
            for (i = 0; i < programList.size(); ++i) {
                if (((EpgBeans.EpgBean) programList.get(i)).getTime() <= now
                        && now <= ((EpgBeans.EpgBean) programList.get(i)).getEndTime()) {

                    result.add(programList.get(i));       // 当前节目
                    if (i + 1 < programList.size()) {
                        result.add(programList.get(i + 1));            // 下一个节目
                    } else if (dateMap.get(nextDay) != null && !((List) dateMap.get(nextDay)).isEmpty()) {
                        result.add(((List) dateMap.get(nextDay)).get(0));  // 下一天的第一个节目
                    }
                    return result;
                }
            }

            // 没找到，去上一天找
            List prevList = (List) dateMap.get(prevDay);
            // prevDay is 0 when no earlier day was found, which gives null here.
            if (prevList == null) {
                return null;
            }

            // A program that began on the previous day may still be airing past midnight. Its
            // follower is the next program of that day or, failing that, the first program of the
            // current day.
            for (i = 0; i < prevList.size(); ++i) {
                if (((EpgBeans.EpgBean) prevList.get(i)).getTime() <= now
                        && now <= ((EpgBeans.EpgBean) prevList.get(i)).getEndTime()) {

                    result.add(prevList.get(i));
                    if (i + 1 < prevList.size()) {
                        result.add(prevList.get(i + 1));
                    } else if (!programList.isEmpty()) {
                        result.add(programList.get(0));
                    }

                    return result;
                }
            }

            return null;
        }
    }

    public static int getEpgChannelId(ChannelBean ch) {
        // A positive epgSameAs names another channel whose EPG this one reuses; otherwise the
        // channel's own id is the key.
        return ch.getEpgSameAs() > 0 ? ch.getEpgSameAs() : ch.getChid();
    }

    /**
     * Reads the JSON as a stream: a top-level array of channel objects, each holding a program
     * array, a playback flag and an id, while other keys are read and discarded. Any failure,
     * including a bad date or number, is rethrown unchanged, and try-with-resources closes both
     * readers either way.
     */
    public static ArrayList parseEpgFile(File dataFile)  {
        try (FileReader fileReader = new FileReader(dataFile); JSONReader jsonReader = new JSONReader(fileReader)) {
            jsonReader.startArray();

            ArrayList epgList = new ArrayList();
            while (jsonReader.hasNext()) {
                jsonReader.startObject();
                EpgBeans epgBean = new EpgBeans();
                String epgKey;
                while (jsonReader.hasNext()) {
                    epgKey = jsonReader.readString();
                    if (epgKey.equals(StringDecoder.decode("", ""))) {
                        jsonReader.startArray();
                        List<EpgBeans.EpgBean> programs = new ArrayList();
                        while (jsonReader.hasNext()) {
                            jsonReader.startObject();
                            EpgBeans.EpgBean program = new EpgBeans.EpgBean();
                            while (jsonReader.hasNext()) {
                                String key = jsonReader.readString();
                                Object rawValue = jsonReader.readObject();
                                // A null value becomes an empty string before the keys are
                                // matched.
                                String value = "";
                                if (rawValue != null) {
                                    value = rawValue.toString();
                                }
                                if (key.equals(StringDecoder.decode("", ""))) {
                                    // Both time fields have a substring replaced before dateFormat
                                    // parses them into epoch millis.
                                    program.setEndTime(dateFormat.parse(value.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))).getTime());
                                }
                                if (key.equals(StringDecoder.decode("", ""))) {
                                    program.setId(value);
                                }
                                if (key.equals(StringDecoder.decode("", ""))) {
                                    program.setName(value);
                                }
                                if (key.equals(StringDecoder.decode("", ""))) {
                                    program.setPlaybackUrl(value);
                                } else if (key.equals(StringDecoder.decode("", ""))) {
                                    program.setTime(dateFormat.parse(value.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))).getTime());
                                }
                            }
                            jsonReader.endObject();
                            programs.add(program);
                        }
                        jsonReader.endArray();
                        epgBean.setEpg(programs);
                    } else if (epgKey.equals(StringDecoder.decode("", ""))) {
                        Object object = jsonReader.readObject();
                        String value = object.toString();
                        epgBean.setHasPlayBack(Boolean.parseBoolean(value));
                    } else if (epgKey.equals(StringDecoder.decode("", ""))) {
                        Object object = jsonReader.readObject();
                        String value = object.toString();
                        epgBean.setId(Integer.parseInt(value));
                    } else {
                        // The value of an unrecognised key is read and dropped so the reader stays
                        // aligned on the next key.
                        jsonReader.readObject();
                    }
                }
                epgList.add(epgBean);
                jsonReader.endObject();
            }
            jsonReader.endArray();
            return epgList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so a checked
        // exception passes through as it is. The return type exists only so callers can write
        // throw.
        throw (T) thrown;
    }

}
