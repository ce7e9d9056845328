/*
 * Builds the channel lookup maps and the channel groups from the static channel list, and shares
 * them through static volatile fields. buildGroups first loads the favourite channel ids from
 * shared preferences, then replaces the three maps with empty ones. If channels holds entries, it
 * adds a favourites group, an optional playback group and an all-channels group under negative
 * keys. It then walks each channel once, indexing it and placing it into one group per tag,
 * creating tag groups as their tags first appear. Callers must set channels before calling
 * buildGroups.
 */
package app.auth;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import player.PlayerSettings;

import io.unknown.p2.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import strings.StringDecoder;

public final class ChannelGroups {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Input to buildGroups; when null or empty, the maps stay empty after a rebuild.
     */
    public static volatile List channels;
    public static volatile HashMap channelsById;

    /**
     * Keyed by tag id for tag groups and by -5, -4 and -3 for the favourites, playback and all
     * groups.
     */
    public static volatile HashMap groupsById;
    /**
     * Holds only channels whose sid is above zero.
     */
    public static volatile HashMap channelsBySid;

    /**
     * Holds channel ids as strings, so lookups build the key with "" + chid.
     */
    public static volatile HashSet favoriteIds;

    public static void buildGroups() {
        String key = StringDecoder.decode("", "");
        // The stored set is copied into a new HashSet, so later work never holds or changes the
        // preferences' own set.
        favoriteIds = new HashSet<>(SpkApplication.instance.getApplicationContext()
                .getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE)
                .getStringSet(key, new HashSet<>()));
        Log.i(TAG, StringDecoder.decode("", "") + favoriteIds.toString());

        // The maps are replaced, not cleared, so code still holding the old references keeps the
        // previous snapshot.
        channelsById = new HashMap<>();

        groupsById = new HashMap<>();
        channelsBySid = new HashMap<>();
        // Favourites are already loaded at this point, even when there are no channels to group.
        if (channels == null || channels.size() == 0) {
            Log.i(TAG, StringDecoder.decode("", ""));
            return;
        }

        // create favorites tvgroup
        Group favGroup = new Group();
        favGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites_live);
        favGroup.type = -5;
        favGroup.channnels = new ArrayList<>();
        groupsById.put(-5, favGroup);

        // The playback group exists only when this flag is set, and the later add into key -4
        // checks the same flag.
        if (PlayerSettings.playbackEnabled) {
            Group playbackGroup = new Group();
            playbackGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.Playback);
            playbackGroup.type = -4;
            playbackGroup.channnels = new ArrayList<>();
            groupsById.put(-4, playbackGroup);
        }

        Group allGroup = new Group();
        allGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.All_A_Z);
        allGroup.type = -3;
        allGroup.channnels = new ArrayList<>();
        groupsById.put(-3, allGroup);

        Iterator channelIterator = channels.iterator();
        while (channelIterator.hasNext()) {
            ChannelBean channel = (ChannelBean) channelIterator.next();
            List<ChannelBean.TagsBean> tags = channel.getTags();

            // A duplicate chid overwrites the earlier channel in this map, but both stay in their
            // groups.
            channelsById.put(channel.getChid(), channel);
            if (channel.getSid() > 0) {
                channelsBySid.put(channel.getSid(), channel);
            }

            Iterator tagIterator = tags.iterator();
            while (tagIterator.hasNext()) {
                ChannelBean.TagsBean tag = (ChannelBean.TagsBean) tagIterator.next();
                // For an existing group, the skip test uses that group's restrictedAccess, which
                // was fixed by the tag that created it.
                if (groupsById.get(tag.getId()) != null) {
                    // level-18 channels only go into restricted groups; tags of type 104 are skipped when the setting is on
                    if (!((Group) groupsById.get(tag.getId())).restrictedAccess && channel.getLevel() == 18
                            || PlayerSettings.hideTagType104 && tag.getType() == 104) {
                        continue;
                    }
                    ((Group) groupsById.get(tag.getId())).channnels.add(channel);
                } else {
                    // A skipped channel creates no group, so a later channel with the same tag can
                    // still create it. For example, a level-18 channel with an unrestricted tag is
                    // skipped, and the next level-10 channel with that tag creates the group.
                    Group tagGroup = new Group();
                    tagGroup.name = tag.getName().getInit();
                    tagGroup.restrictedAccess = tag.isRestrictedAccess();
                    if (!tagGroup.restrictedAccess && channel.getLevel() == 18
                            || PlayerSettings.hideTagType104 && tag.getType() == 104) {
                        continue;
                    }
                    tagGroup.type = tag.getType();
                    tagGroup.channnels = new ArrayList<>();
                    tagGroup.channnels.add(channel);
                    groupsById.put(tag.getId(), tagGroup);
                }
            }
            // The indexOf check keeps a channel from entering favourites twice. For example,
            // favoriteIds holding "42" adds chid 42 once.
            if (favoriteIds.contains("" + channel.getChid()) && ((Group) groupsById.get(-5)).channnels.indexOf(channel) < 0) {
                ((Group) groupsById.get(-5)).channnels.add(channel);
            }
            // Channels at level 18 or above are left out of the all and playback groups.
            if (channel.getLevel() < 18) {
                ((Group) groupsById.get(-3)).channnels.add(channel);
                if (channel.isHasPlayBack() && PlayerSettings.playbackEnabled) {
                    ((Group) groupsById.get(-4)).channnels.add(channel);
                }
            }
        }
        // drop an empty favorites group unless the setting keeps it
        if (!PlayerSettings.keepEmptyFavorites && (groupsById.get(-5) != null && ((Group) groupsById.get(-5)).channnels != null && ((Group) groupsById.get(-5)).channnels.size() == 0))
            groupsById.remove(-5);
        Log.i(TAG, StringDecoder.decode("", "") + groupsById.size());
    }

}
