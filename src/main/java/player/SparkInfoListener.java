package player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class SparkInfoListener implements MediaPlayer.OnInfoListener {

    public final Spark spark;

    public SparkInfoListener(final Spark spark) {
        this.spark = spark;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int extra) {
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
        if (i == 3) {
            String str = StringDecoder.decode("", "");
            String str2 = StringDecoder.decode("", "");
            Log.i(str, str2);
            Spark spark = this.spark;
            spark.lastStateChangeTime = System.currentTimeMillis();
            spark.renderingStarted = true;
            spark.onRenderingStarted();
        }
        return false;
    }
}
