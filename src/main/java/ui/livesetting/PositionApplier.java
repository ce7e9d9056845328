/*
 * A coroutine body that saves the current subtitle position from the view model and publishes the
 * position text given at construction. create builds a fresh copy bound to a new continuation.
 * invoke runs that copy's body straight away and returns Unit, which works because the body never
 * suspends.
 */
package ui.livesetting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.bitspark.android.utils.AppUtils;

import strings.StringDecoder;

import kotlinx.coroutines.CoroutineScope;

public final class PositionApplier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveSettingController controller;
    public final String key;

    public PositionApplier(LiveSettingController controller, String key, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PositionApplier(controller, key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PositionApplier applier = (PositionApplier) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        applier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String prefKey = StringDecoder.decode("", "");
        // subtitlePosition is read when the body runs, not when the coroutine was created, so any
        // change made in between is the value that gets stored.
        AppUtils.putInt(controller.spark.viewModel.subtitlePosition, prefKey);
        // The key field carries the position text, and that text is what is published for display.
        controller.spark.viewModel.subtitlePositionText.setValue(key);
        return Unit.INSTANCE;
    }
}
