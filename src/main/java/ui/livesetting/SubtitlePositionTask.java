/*
 * kind is ignored: run launches a PositionApplier coroutine for the LiveSettingController owner
 * with the text in arg, using Spark's lifecycle scope and the default start.
 */
package ui.livesetting;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Saves and applies the subtitle position.
public final class SubtitlePositionTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public SubtitlePositionTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                LiveSettingController controller = (LiveSettingController) owner;
                // lifecycleScope cancels the coroutine when Spark's lifecycle is destroyed, so the
                // work stops with it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.spark), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new PositionApplier(controller, (String) arg, null));
                break;
            }
        }
    }
}
