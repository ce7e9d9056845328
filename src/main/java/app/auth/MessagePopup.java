/*
 * Shows message text in a PopupWindow at a fixed position. show stores the window on the given
 * popup so that callers can tell one is open, and it attaches the window through the popup's
 * anchor view.
 */
package app.auth;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mars.xlog.Log;

import player.LogFormat;

import io.unknown.p2.android.R;

import org.bitspark.android.Spark;
import player.PlayerEnvironment;

import strings.StringDecoder;

public final class MessagePopup {
   public static final String tag;
   public PopupWindow window;
   public FrameLayout anchor;

   public static void show(MessagePopup popup, String body, Spark spark) {
      View content = View.inflate(spark, R.layout.layout_bsmessage1, null);
      // Popup width scaled from a 1920 pixel wide reference screen
      int floatWidth = PlayerEnvironment.screenWidth * 530 / 1920;
      String logTag = StringDecoder.decode("", "");
      String logMessage = LogFormat.format("", "", new StringBuilder(), floatWidth);
      Log.i(logTag, logMessage);
      // -2 is WRAP_CONTENT, so the height follows the text.
      popup.window = new PopupWindow(content, floatWidth, -2);
      TextView tvBody = (TextView) popup.window.getContentView().findViewById(R.id.message_body);
      ((TextView) popup.window.getContentView().findViewById(R.id.message_title)).setTextSize(15.0F);
      tvBody.setTextSize(14.0F);
      tvBody.setText(body);
      popup.window.setBackgroundDrawable(new BitmapDrawable());
      popup.window.setAnimationStyle(R.style.anim_menu_bottombar);
      int[] loc = new int[2];
      View anchorView = popup.anchor;
      anchorView.getLocationOnScreen(loc);
      // anchor must be set before show is called; the window is placed 20 pixels from the right
      // and 60 pixels from the top of the window that holds the anchor.
      popup.window.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 20, 60);
   }

   static {
      tag = StringDecoder.decode("", "");
   }
}
