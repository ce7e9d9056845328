/*
 * Data for one channel or title: ids, a level, a playback flag, search text, a name, a logo in two
 * image sizes, its tags and its list of playable sources. Sources double as menu entries, since
 * SourcesBean extends Menu and reports its subtitle as the name, and getSeasonSources cuts that
 * list down to one season. The class and its nested types are Serializable, so a whole ChannelBean
 * can be passed or stored as one object graph.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelBean implements Serializable {

    private int chid;
    private int sid;
    private int level;
    private boolean hasPlayBack;
    private int epgSameAs;
    private String search;
    private NameBean name;
    private LogoBean logo;
    private List<TagsBean> tags;
    private List<SourcesBean> sources;

    public int getChid() { return chid; }
    public void setChid(int chid) { this.chid = chid; }
    public int getSid() { return sid; }
    public void setSid(int sid) { this.sid = sid; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public boolean isHasPlayBack() { return hasPlayBack; }
    public void setHasPlayBack(boolean hasPlayBack) { this.hasPlayBack = hasPlayBack; }
    public int getEpgSameAs() { return epgSameAs; }
    public void setEpgSameAs(int epgSameAs) { this.epgSameAs = epgSameAs; }
    public String getSearch() { return search; }
    public void setSearch(String search) { this.search = search; }
    public NameBean getName() { return name; }
    public void setName(NameBean name) { this.name = name; }
    public LogoBean getLogo() { return logo; }
    public void setLogo(LogoBean logo) { this.logo = logo; }
    public List<TagsBean> getTags() { return tags; }
    public void setTags(List<TagsBean> tags) { this.tags = tags; }
    public List<SourcesBean> getSources() { return sources; }
    public void setSources(List<SourcesBean> sources) { this.sources = sources; }

    // the sources of one season (seasons are numbered from 1)
    public List<SourcesBean> getSeasonSources(int season) {
        // Always builds a fresh list, so callers may change it without touching sources; a null
        // sources list or an unknown season gives an empty list. Example: sources with seasons 1,
        // 1 and 2, asked for season 2, give a one-item list holding the third source, in its
        // original order.
        List<SourcesBean> list = new ArrayList<>();
        if (sources != null) {
            for (SourcesBean source : sources) {
                if (source.getSeason() == season) list.add(source);
            }
        }
        return list;
    }

    /**
     * A single init string; TagsBean and MessageInfo reuse this type for their own texts.
     */
    public static class NameBean implements Serializable {
        public String init;

        public String getInit() { return init; }
        public void setInit(String init) { this.init = init; }
    }

    public static class LogoBean implements Serializable {
        private ImageBean image;

        public ImageBean getImage() { return image; }
        public void setImage(ImageBean image) { this.image = image; }

        public static class ImageBean implements Serializable {
            private String big;
            private String small;

            public String getBig() { return big; }
            public void setBig(String big) { this.big = big; }
            public String getSmall() { return small; }
            public void setSmall(String small) { this.small = small; }
        }
    }

    /**
     * A tag of the channel; restrictedAccess is carried as a plain flag and is not checked
     * anywhere in this class.
     */
    public static class TagsBean implements Serializable {
        private int id;
        private int type;
        private NameBean name;
        private boolean restrictedAccess;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public NameBean getName() { return name; }
        public void setName(NameBean name) { this.name = name; }
        public boolean isRestrictedAccess() { return restrictedAccess; }
        public void setRestrictedAccess(boolean restrictedAccess) { this.restrictedAccess = restrictedAccess; }
    }

    /**
     * Menu is not Serializable, so deserializing a SourcesBean does not restore Menu's name and
     * selected: Menu's no-arg constructor sets them, and only the fields declared here survive.
     */
    public static class SourcesBean extends Menu implements Serializable {
        private int id;
        private String address;
        private String subTitle;
        private int season;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getSubTitle() { return subTitle; }
        public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
        public int getSeason() { return season; }
        public void setSeason(int season) { this.season = season; }
        /**
         * Overrides Menu.getName, so a source shows its subTitle wherever it is listed as a menu
         * entry.
         */
        public String getName() { return subTitle; }
    }
}
