/*
 * Media3 transfer callbacks update the counters: totalBytes only grows, while bytePosition
 * restarts at each transfer's start position and then follows every chunk.
 */
package player;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

// Byte count and position of the running stream; the 1 s ticker turns the byte count into the speed shown.
public final class TransferStats implements TransferListener {
    /**
     * lastTime and lastBytes are never written in this class.
     */
    public long lastTime;
    public long totalBytes;
    public long lastBytes;
    public long bytePosition;

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        bytePosition = dataSpec.position;
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        totalBytes += bytesTransferred;
        // For example, a transfer starting at 1000 with chunks of 500 and 200 leaves bytePosition
        // at 1700 and adds 700 to totalBytes.
        bytePosition += bytesTransferred;
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
