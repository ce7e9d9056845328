package androidx.appcompat.app;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ui.livesetting.LiveSettingController;
import ui.livesetting.PositionApplier;

// The app's runnable kinds (kept under the name the callers give): 16 saves and applies the subtitle position.
public final class m0_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public m0_2(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                LiveSettingController controller = (LiveSettingController) owner;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.spark), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new PositionApplier(controller, (String) arg, null));
                break;
            }
        }
    }
}
