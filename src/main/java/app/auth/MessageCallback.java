/*
 * Handles the HTTP response for pending messages. A successful body is parsed as a JSON array of
 * messages, and their texts are joined and shown in a MessagePopup. Spark's handler receives
 * message 50 at the end of every onSuccess call, and message 651 on a request error.
 */
package app.auth;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.MessageInfo;

import app.base.TaskRunnable;
import strings.StringDecoder;

public final class MessageCallback extends StringCallback {
   public final Spark spark;
   public final MessagePopup popup;

   public MessageCallback(MessagePopup popup, Spark spark) {
      super();
      this.popup = popup;
      this.spark = spark;
   }

   @Override
   public final void onError(Response response) {
      Spark.handler.sendEmptyMessage(651);
   }

   @Override
   public final void onSuccess(Response response) {
      try {
         List list = JSON.parseArray((String) response.body(), MessageInfo.class);
         int size = list.size();
         if (size > 0) {
            // Join the texts of all messages, one per line
            String content = null;
            // Two messages with texts A and B give A, a newline, then B, with no leading
            // separator.
            for (int i = 0; i < size; i++) {
               if (content == null) {
                  content = ((MessageInfo) list.get(i)).content.init;
               } else {
                  content = content + "\n" + ((MessageInfo) list.get(i)).content.init;
               }
            }

            // An open popup (window already set) suppresses a new one. The Handler is bound to the
            // calling thread's looper, and the task runs 20 seconds later.
            if (content != null && popup.window == null) {
               String tag = StringDecoder.decode("", "");
               Log.i(tag, content);
               MessagePopup.show(popup, content, this.spark);
               (new Handler()).postDelayed(new TaskRunnable(18, this), 20000L);
            }
         }
      } catch (Exception e) {
         String tag = StringDecoder.decode("", "");
         String message = StringDecoder.decode("", "");
         Log.i(tag, message);
      } finally {
         Spark.handler.sendEmptyMessage(50);
      }

   }
}
