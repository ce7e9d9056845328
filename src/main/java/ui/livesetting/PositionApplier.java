package ui.livesetting;

import i9.p_2;

import org.bitspark.android.utils.AppUtils;

import strings.StringDecoder;

import t9.s_2;

public final class PositionApplier extends c9.i_2 implements p_2 {
    public final LiveSettingController controller;
    public final String key;

    public PositionApplier(LiveSettingController controller, String key, a9.d continuation) {
        super(continuation);
        this.controller = controller;
        this.key = key;
    }

    @Override
    public final a9.d create(Object value, a9.d continuation) {
        return new PositionApplier(controller, key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PositionApplier applier = (PositionApplier) create((s_2) scope, (a9.d) continuation);
        w8.l_2 unit = w8.l_2.a;
        applier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        n5.d.E(result);
        String text = StringDecoder.decode("", "");
        LiveSettingController controller = this.controller;
        AppUtils.putInt(controller.spark.viewModel.subtitlePosition, text);
        controller.spark.viewModel.subtitlePositionText.h(key);
        return w8.l_2.a;
    }
}
