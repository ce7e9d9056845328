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
    public static volatile SparseArray levelGroupsById;
    public static volatile SparseArray groupsById;
    public static volatile HashSet favoriteIds;
    public static volatile List groupModels;
    public static HashMap groupIdByName;

    static {
        StringDecoder.decode("", "");
        new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
    }

    static public void rebuild(  ) {
        if (null == groupModels) return;
        Date date = new Date(); // This object contains the current date value
        Log.i(TAG, StringDecoder.decode("", "") + date.getTime());

        favoriteIds = new HashSet();
        HistoryCache hch = Spark.history;
        if (null != hch)
        {
            HashSet addChannelIdSet;
            synchronized( hch)
            {
                addChannelIdSet = new HashSet();
                for (ChannelBean ch : (LimitQueue<ChannelBean>) HistoryCache.favoriteQueue){
                    addChannelIdSet.add( String.valueOf(ch.getChid()));
                }
            }
            favoriteIds = addChannelIdSet;
        }
        Log.i(TAG, StringDecoder.decode("", "") + favoriteIds.toString());


        groupsById = new SparseArray();
        groupIdByName = new HashMap();
        levelGroupsById = new SparseArray();

        {//All
            GroupL1 group1 = new GroupL1();
            group1.id = 0;//static Id
            group1.name = SpkApplication.instance.getApplicationContext(). getString( R.string.Recommend );
            group1.groups = new HashSet();
            levelGroupsById.put(group1.id, group1);
            groupIdByName.put(group1.name, group1.id);
            {
                Group group = new Group();
                group.name = SpkApplication.instance.getApplicationContext(). getString( R.string.Popular );
                group.id = -10;
                group.channnels = new ArrayList();
                groupsById.put( -10, group );
                group1.groups.add( group.id);
            }
            {
                Group group = new Group();
                group.name = SpkApplication.instance.getApplicationContext(). getString( R.string.Favorites );
                group.id = -5;
                group.channnels = new ArrayList();
                groupsById.put( -5, group );
                group1.groups.add( group.id);
            }
        }//All

        Log.i(TAG, StringDecoder.decode("", "") + VodFragment.skipGroups);

        new HashMap();
        for (Iterator<GroupBeanModel> it = groupModels.iterator(); it.hasNext(); )
        {
            if( VodFragment.skipGroups){
                GroupBeanModel m = it.next();
            }
            else{
                GroupBeanModel m = it.next();

                Group group = new Group();
                group.id = m.group_id;
                group.name = m.group_name;
                group.restrictedAccess = m.restrictedAccess;
                group.channnels = new ArrayList();
                groupsById.put(group.id, group);

                GroupL1 group1 = new GroupL1();
                group1.name = m.group_name;
                group1.id = m.group_id;
                group1.groups = new HashSet();
                group1.groups.add(  m.group_id);
                levelGroupsById.put( group1.id, group1);
                groupIdByName.put( group1.name, group1.id);

            }
        }

    }

    public static ChannelBean.TagsBean findTagById( int tagId)
    {
        if( null == GroupCache.groupModels)
            return null;
        for(Iterator<GroupBeanModel> modalGroupit = GroupCache.groupModels.iterator(); modalGroupit.hasNext();)
        {
            GroupBeanModel modalGroup = modalGroupit.next();
            for (Iterator<ChannelBean.TagsBean> it1 = modalGroup.items.iterator(); it1.hasNext(); ) {
                ChannelBean.TagsBean tag = it1.next();
                if (tag.getId() == tagId ) return tag;
            }
        }
        return null;
    }

}
