/*
 * Rebuilds static lookup tables of channel groups from groupModels. rebuild first copies favorite
 * channel ids out of the history's favorite queue while holding the history's lock. It then
 * registers a fixed category with id 0, which holds the Popular (-10) and Favorites (-5) groups,
 * and, unless VodFragment.skipGroups is set, adds one group and one single-member category for
 * each model. Each rebuild assigns new collections rather than clearing the old ones, and
 * findTagById searches the tags of the loaded models.
 */
package app.auth;

import android.util.SparseArray;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import strings.StringDecoder;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.LimitQueue;


import app.channel.VodFragment;
public final class GroupCache {

    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Maps a category id to its GroupL1.
     */
    public static volatile SparseArray levelGroupsById;
    /**
     * Maps a group id to its Group.
     */
    public static volatile SparseArray groupsById;
    /**
     * Favorite channel ids, stored as strings.
     */
    public static volatile HashSet favoriteIds;
    /**
     * Input list of models; rebuild does nothing while it is null.
     */
    public static volatile List groupModels;
    /**
     * Maps a category name to its id; when names repeat, the later model wins.
     */
    public static HashMap groupIdByName;

    static {
        StringDecoder.decode("", "");
        new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
    }

    static public void rebuild(  ) {
        // A null model list leaves the previous tables untouched.
        if (null == groupModels) return;
        Date date = new Date(); // This object contains the current date value
        Log.i(TAG, StringDecoder.decode("", "") + date.getTime());

        // Reset to an empty set first, so it is non-null even when Spark.history is null.
        favoriteIds = new HashSet();
        HistoryCache history = Spark.history;
        if (null != history)
        {
            HashSet ids;
            // The static queue is read while holding the history instance's lock, and the new set
            // is published only after the lock is released.
            synchronized( history)
            {
                ids = new HashSet();
                for (ChannelBean ch : (LimitQueue<ChannelBean>) HistoryCache.favoriteQueue){
                    ids.add( String.valueOf(ch.getChid()));
                }
            }
            favoriteIds = ids;
        }
        Log.i(TAG, StringDecoder.decode("", "") + favoriteIds.toString());


        groupsById = new SparseArray();
        groupIdByName = new HashMap();
        levelGroupsById = new SparseArray();

        {//All
            GroupL1 category = new GroupL1();
            // Id 0 is reserved for this fixed category.
            category.id = 0;//static Id
            category.name = SpkApplication.instance.getApplicationContext(). getString( R.string.Recommend );
            category.groups = new HashSet();
            levelGroupsById.put(category.id, category);
            groupIdByName.put(category.name, category.id);
            {
                Group group = new Group();
                group.name = SpkApplication.instance.getApplicationContext(). getString( R.string.Popular );
                group.id = -10;
                group.channnels = new ArrayList();
                groupsById.put( -10, group );
                // A category's groups set holds ids, not Group objects.
                category.groups.add( group.id);
            }
            {
                Group group = new Group();
                group.name = SpkApplication.instance.getApplicationContext(). getString( R.string.Favorites );
                group.id = -5;
                group.channnels = new ArrayList();
                groupsById.put( -5, group );
                category.groups.add( group.id);
            }
        }//All

        Log.i(TAG, StringDecoder.decode("", "") + VodFragment.skipGroups);

        for (Iterator<GroupBeanModel> it = groupModels.iterator(); it.hasNext(); )
        {
            // The iterator still advances when groups are skipped, so the loop ends with only the
            // fixed category built.
            if( VodFragment.skipGroups){
                it.next();
            }
            else{
                GroupBeanModel model = it.next();

                Group group = new Group();
                group.id = model.group_id;
                group.name = model.group_name;
                group.restrictedAccess = model.restrictedAccess;
                group.channnels = new ArrayList();
                // A model id that repeats, or that equals 0, -5 or -10, replaces the earlier entry
                // in these maps.
                groupsById.put(group.id, group);

                GroupL1 category = new GroupL1();
                category.name = model.group_name;
                category.id = model.group_id;
                category.groups = new HashSet();
                // Each model's category contains only its own group id.
                category.groups.add(  model.group_id);
                levelGroupsById.put( category.id, category);
                groupIdByName.put( category.name, category.id);

            }
        }

    }

    public static ChannelBean.TagsBean findTagById( int tagId)
    {
        // Returns null when no models are loaded.
        if( null == GroupCache.groupModels)
            return null;
        for(Iterator<GroupBeanModel> modelIterator = GroupCache.groupModels.iterator(); modelIterator.hasNext();)
        {
            GroupBeanModel model = modelIterator.next();
            for (Iterator<ChannelBean.TagsBean> tagIterator = model.items.iterator(); tagIterator.hasNext(); ) {
                ChannelBean.TagsBean tag = tagIterator.next();
                // The first match, in model order and then tag order, is returned, so a later tag
                // with the same id is never found.
                if (tag.getId() == tagId ) return tag;
            }
        }
        return null;
    }

}
