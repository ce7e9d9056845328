/*
 * Delayed endings for the seek controller, chosen by kind: kind 0 ends a drag by seeking the
 * player to lastSeekPosition and stamping lastUpdateTime with the current clock, and any other
 * kind ends a hold by hiding the seek time text.
 */
package tasks;

import android.view.View;

import player.PlaybackProgressController;

public final class ProgressTask implements Runnable {
    public final PlaybackProgressController controller;
    public final int kind;

    public ProgressTask(PlaybackProgressController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                controller.dragging = false;
                controller.spark.player.seekTo(controller.lastSeekPosition);
                controller.lastUpdateTime = System.currentTimeMillis();
                break;
            default:
                controller.holding = false;
                controller.spark.seekTimeText.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
