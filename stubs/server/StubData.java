// Stand-in for the app's service data: reads stubs/server/data/*.json and computes each answer from the data and the request.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class StubData {
    public static final String TOKEN = "tok";
    // each ServiceBean URL field and the path of the service on this server
    static final String[][] SERVICES = {
            {"auth_url", "auth"}, {"brand_url", "brand"}, {"ch_url", "ch"}, {"vod_url", "vod"},
            {"epg_url", "epg"}, {"update_url", "update"}, {"message_url", "message"},
            {"vod_tag_url", "vodtag"}, {"vod_search_url", "vodsearch"}, {"event_url", "event"},
            {"wsguard_url", "wsguard"}};
    static final long DAY = 24L * 60 * 60 * 1000;

    final File folder;

    StubData(File folder) {
        this.folder = folder;
    }

    private String text(String name, String base) {
        try {
            return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8).replace("{base}", base);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject object(String name, String base) {
        return JSON.parseObject(text(name, base));
    }

    String answer(String base, String service, Integer id, String query, String mode) {
        switch (service) {
            case "login":
            case "auth":
                return auth(base, mode);
            case "register":
                return object("home.json", base).getJSONObject("register").toJSONString();
            case "brand":
                return object("home.json", base).getJSONArray("brands").toJSONString();
            case "ch":
                return id == null ? text("live.json", base) : find(JSON.parseArray(text("live.json", base)), id);
            case "epg":
                return epg(base, id);
            case "update":
                return object("home.json", base).getJSONObject("update").toJSONString();
            case "message":
                return object("home.json", base).getJSONArray("messages").toJSONString();
            case "vod": {
                JSONObject vod = object("vod.json", base);
                return id == null ? vod.getJSONArray("groups").toJSONString() : find(vod.getJSONArray("titles"), id);
            }
            case "vodtag":
                return titlesOfTag(object("vod.json", base), id);
            case "vodsearch":
                return search(object("vod.json", base).getJSONArray("titles"), query);
            case "event":
                // the events of one channel answer that channel, to be played
                return id == null ? object("home.json", base).getJSONArray("events").toJSONString()
                        : find(JSON.parseArray(text("live.json", base)), id);
            case "wsguard":
                return "{\"code\":0}";
            default:
                return null;
        }
    }

    String auth(String base, String mode) {
        JSONObject auth = object("auth.json", base);
        if ("-10".equals(mode) || "-11".equals(mode)) {
            JSONObject refused = new JSONObject();
            refused.put("code", Integer.parseInt(mode));
            refused.put("result", "refused");
            return refused.toJSONString();
        }
        JSONObject service = auth.getJSONObject("service");
        service.put("token", TOKEN);
        for (String[] entry : SERVICES) {
            service.put(entry[0], base + "/svc/" + entry[1] + "/");
        }
        long now = System.currentTimeMillis();
        auth.getJSONObject("user").put("EndTime", "expired".equals(mode) ? now - DAY : now + 30 * DAY);
        return auth.toJSONString();
    }

    private static String find(JSONArray items, int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("chid") == id) {
                return items.getJSONObject(i).toJSONString();
            }
        }
        return "{}";
    }

    private static boolean hasTag(JSONObject item, int tagId) {
        JSONArray tags = item.getJSONArray("tags");
        for (int i = 0; tags != null && i < tags.size(); i++) {
            if (tags.getJSONObject(i).getIntValue("id") == tagId) return true;
        }
        return false;
    }

    // a tag id gives the titles of that tag, a group id the titles of the group's tags, a title id its flag
    private static String titlesOfTag(JSONObject vod, Integer id) {
        JSONArray titles = vod.getJSONArray("titles");
        if (id == null) return titles.toJSONString();
        JSONArray tagIds = new JSONArray();
        tagIds.add(id);
        JSONArray groups = vod.getJSONArray("groups");
        for (int i = 0; i < groups.size(); i++) {
            if (groups.getJSONObject(i).getIntValue("group_id") == id) {
                JSONArray items = groups.getJSONObject(i).getJSONArray("items");
                for (int j = 0; j < items.size(); j++) tagIds.add(items.getJSONObject(j).getIntValue("id"));
            }
        }
        JSONArray out = new JSONArray();
        boolean isTitle = false;
        for (int i = 0; i < titles.size(); i++) {
            isTitle |= titles.getJSONObject(i).getIntValue("chid") == id;
            for (Object tagId : tagIds) {
                if (hasTag(titles.getJSONObject(i), (Integer) tagId)) {
                    out.add(titles.getJSONObject(i));
                    break;
                }
            }
        }
        // the id of a title (not of a tag or group) asks for the title's play flag
        if (out.isEmpty() && isTitle) return "true";
        return out.toJSONString();
    }

    private static String search(JSONArray titles, String query) {
        if (query == null || query.isEmpty()) return titles.toJSONString();
        String key = query.toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        for (int i = 0; i < titles.size(); i++) {
            JSONObject title = titles.getJSONObject(i);
            String search = title.getString("search");
            JSONObject name = title.getJSONObject("name");
            String text = (search != null ? search : "") + " " + (name != null ? name.getString("init") : "");
            if (text.toLowerCase(Locale.ROOT).contains(key)) out.add(title);
        }
        return out.toJSONString();
    }

    // today's programmes of every live channel (or of channel id), from local midnight, one slot each
    String epg(String base, Integer id) {
        JSONObject template = object("epg.json", base);
        JSONArray names = template.getJSONArray("programmes");
        int minutes = template.getIntValue("minutes");
        SimpleDateFormat format = new SimpleDateFormat(template.getString("timeFormat"), Locale.US);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        JSONArray channels = JSON.parseArray(text("live.json", base));
        JSONArray out = new JSONArray();
        for (int c = 0; c < channels.size(); c++) {
            JSONObject channel = channels.getJSONObject(c);
            int chid = channel.getIntValue("chid");
            if (id != null && id != chid) continue;
            JSONArray list = new JSONArray();
            for (int slot = 0; slot * minutes < 24 * 60; slot++) {
                long start = midnight + slot * minutes * 60000L;
                JSONObject programme = new JSONObject(true);
                programme.put("id", chid + "-" + slot);
                programme.put("name", names.getString((slot + c) % names.size()));
                programme.put("time", format.format(start));
                programme.put("endTime", format.format(start + minutes * 60000L));
                programme.put("playbackUrl", base + "/media/clip.mp4?epg=" + chid + "-" + slot);
                list.add(programme);
            }
            JSONObject entry = new JSONObject(true);
            entry.put("id", chid);
            entry.put("hasPlayBack", channel.getBooleanValue("hasPlayBack"));
            entry.put("epg", list);
            out.add(entry);
        }
        return out.toJSONString();
    }
}
