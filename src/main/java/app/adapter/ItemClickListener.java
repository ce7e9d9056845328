/*
 * Handles a click on a channel row. It moves ChannelListAdapter's highlight to that row, puts
 * focus on the channel list and forwards the click to the adapter's itemClickListener. It then
 * sets the player fragment's channel flag. The flag comes from the fragment's channelFlags map
 * when that channel is cached. Otherwise a GET request tagged with the fragment is sent, and
 * PlayFlagCallback receives the answer.
 */
package app.adapter;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import app.auth.AuthManager;
import app.auth.ServerConfig;
import app.channel.PlayFlagCallback;
import app.channel.VodFragment;
import strings.StringDecoder;
import player.FocusArea;
import player.PlayerEnvironment;

public final class ItemClickListener implements View.OnClickListener {
   public final ChannelListAdapter adapter;
   public final ChannelBean channel;
   public final ChannelViewHolder holder;
   public final int position;

   public ItemClickListener(ChannelListAdapter adapter, int position, ChannelViewHolder holder, ChannelBean channel) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
      this.channel = channel;
   }

   @Override
   public final void onClick(View v) {
      // The old position is saved before it is overwritten so both the old and new rows redraw.
      int previous = this.adapter.position;
      adapter.position = this.position;
      adapter.notifyItemChanged(previous);
      this.adapter.notifyItemChanged(this.position);
      VodFragment.focusArea = FocusArea.CHANNEL_LIST;
      VodFragment.focusedView = this.holder.itemView;
      if(this.adapter.itemClickListener != null) {
         this.adapter.itemClickListener.onItemClick(this.position, v);
         if(this.adapter.player != null) {
            // The player's arg is treated as the VodFragment. The flag starts true and stays true
            // unless the cache or the callback sets it otherwise.
            VodFragment flags = (VodFragment)this.adapter.player.arg;
            flags.playState.channelFlag = true;
            String chid = String.valueOf(this.channel.getChid());
            String message;
            // Use the cached flag of this channel, otherwise request it
            if(flags.channelFlags.containsKey(chid)) {
               // Boolean.TRUE.equals turns a null stored value into false.
               flags.playState.channelFlag = Boolean.TRUE.equals(flags.channelFlags.get(chid));
               message = StringDecoder.decode("", "");
               Log.i(VodFragment.TAG, message);
            } else {
               // The URL is the endpoint base plus a path segment plus the chid, with the token
               // appended.
               String path = AuthManager.getEndpointUrl(ServerConfig.endpoint) + StringDecoder.decode("", "") + this.channel.getChid();
               String url = AuthManager.appendToken(path);

               try {
                  // Earlier requests tagged with this fragment are cancelled before the new one is
                  // sent. The new request drops one header, sets the user agent and skips OkGo's
                  // cache.
                  OkGo.getInstance().cancelTag(flags);
                  ((GetRequest)((GetRequest)((GetRequest)((GetRequest)OkGo.get(url).removeHeader(StringDecoder.decode("", ""))).headers(StringDecoder.decode("", ""), PlayerEnvironment.userAgent)).tag(flags)).cacheMode(CacheMode.NO_CACHE)).execute(new PlayFlagCallback(flags, chid, this.channel, this.position));
               } catch (Exception e) {
                  // Failures building or sending the request are only logged, and channelFlag
                  // stays true.
                  message = StringDecoder.decode("", "");
                  Log.i(VodFragment.TAG, message);
               }
            }

         }
      }
   }
}
