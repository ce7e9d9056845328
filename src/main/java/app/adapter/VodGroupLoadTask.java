/*
 * Chooses where the titles come from by the adapter's groupId. Group -5 uses the device's
 * favourites, -10 uses the cached popular group, and every other group uses a server request, with
 * -20 going to the search endpoint. The list is built off the main thread. onPostExecute replaces
 * the adapter's list, copies it into the cached Group of the same id, redraws, and for the search
 * group asks the VOD page's handler to act.
 */
package app.adapter;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.auth.AuthManager;
import app.auth.GroupCache;
import app.auth.ServerConfig;
import app.channel.VodFragment;
import strings.StringDecoder;

/** Loads the titles of one VOD group for a ChannelListAdapter. */
public final class VodGroupLoadTask extends AsyncTask<String, Void, List> {
    public final ChannelListAdapter adapter;

    public VodGroupLoadTask(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final List doInBackground(String... tagIds) {
        // Only the first argument is used, as the tag id appended to the tag URL; the -5, -10 and
        // -20 groups ignore it.
        String tagId = tagIds[0];
        int groupId = this.adapter.groupId;
        // A fresh list is returned on every path, so a failed request gives an empty list, never
        // null.
        List channels = new ArrayList();
        if (groupId == -5) {
            // favourites are kept on the device
            if (Spark.history != null) {
                channels.addAll(Spark.history.getFavorites());
            }
            return channels;
        }
        if (groupId == -10) {
            // the popular group holds what the page put into it
            Group group = GroupCache.groupsById == null ? null : (Group) GroupCache.groupsById.get(groupId);
            if (group != null && group.channnels != null) {
                channels.addAll(group.channnels);
            }
            return channels;
        }
        try {
            // the search group holds every title, other groups the titles of their tag
            String url = groupId == -20
                    ? AuthManager.appendToken(AuthManager.getEndpointUrl(ServerConfig.vodSearch))
                    : AuthManager.appendToken(AuthManager.getEndpointUrl(ServerConfig.vodTag) + StringDecoder.decode("", "") + tagId);
            Request request = new Request.Builder().url(url).build();
            // execute() blocks, which is acceptable here because doInBackground runs on a worker
            // thread.
            Response response = new OkHttpClient().newCall(request).execute();
            String body = response.body().string();
            // The body is read completely before the response is closed.
            response.close();
            // A null parse result leaves the list empty.
            List parsed = JSON.parseArray(body, ChannelBean.class);
            if (parsed != null) {
                channels.addAll(parsed);
            }
        } catch (Exception e) {
            Log.i(StringDecoder.decode("", ""), e.toString());
        }
        return channels;
    }

    @Override
    protected final void onPostExecute(List channels) {
        // Runs on the main thread, so the adapter list can be changed and redrawn here.
        this.adapter.channels.clear();
        this.adapter.channels.addAll(channels);
        Group group = GroupCache.groupsById == null ? null : (Group) GroupCache.groupsById.get(this.adapter.groupId);
        // Clearing a list and then adding itself back would lose every item, so the copy runs only
        // when the two lists are different objects.
        if (group != null && group.channnels != null && group.channnels != channels) {
            group.channnels.clear();
            group.channnels.addAll(channels);
        }
        this.adapter.notifyDataSetChanged();
        if (this.adapter.groupId == -20 && VodFragment.handler != null) {
            // apply the words already typed in the search box
            VodFragment.handler.sendEmptyMessage(1);
        }
    }
}
