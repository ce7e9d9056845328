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
        PlaybackProgressController c = controller;
        switch (kind) {
            case 0:
                c.dragging = false;
                c.spark.player.seekTo(c.lastSeekPosition);
                c.lastUpdateTime = System.currentTimeMillis();
                break;
            default:
                c.holding = false;
                c.spark.seekTimeText.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
