/*
 * Kotlin suspend lambda run as a coroutine: invoke makes a fresh copy bound to the continuation
 * and runs its body at once. The body stores menu's language in ChannelManager's subtitleLanguages
 * under the channel id as text, so id 42 becomes "42". The body never suspends, so it finishes in
 * one pass and returns Unit.
 */
package ui.livesetting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;

import player.ChannelManager;

// Remembers the subtitle language chosen for a channel (read again when its tracks arrive).
public final class SubtitleChangeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelBean channel;
    public final SubtitleMenu menu;

    public SubtitleChangeTask(ChannelBean channel, SubtitleMenu menu, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
        this.menu = menu;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SubtitleChangeTask(channel, menu, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SubtitleChangeTask task = (SubtitleChangeTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows any failure carried in by the resume result before any state is written.
        ResultKt.throwOnFailure(result);
        // A null channel skips the write; menu is used only when channel is set.
        if (channel != null) {
            ChannelManager.getInstance().subtitleLanguages.put(String.valueOf(channel.getChid()), menu.getLanguage());
        }
        return Unit.INSTANCE;
    }
}
