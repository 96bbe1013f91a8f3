/*
 * Carries the chosen language as an event inside an Android ViewModel; a new selection goes into
 * the current event object through setLanguageModelValue.
 */
package com.pelveZa.languages;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import com.utils.SingleLiveEvent;

@StabilityInferred(parameters = 0)
public final class LanguageViewModel extends ViewModel {
    public static final int $stable = 8;
    private SingleLiveEvent<LanguageModel> languageModel = new SingleLiveEvent<>();

    public final SingleLiveEvent<LanguageModel> getLanguageModel() {
        return this.languageModel;
    }

    public final void setLanguageModel(SingleLiveEvent<LanguageModel> languageModel) {
        Intrinsics.checkNotNullParameter(languageModel, "<set-?>");
        this.languageModel = languageModel;
    }

    /**
     * Sets the value and then calls reset on the same event object, in that order. A null model is
     * rejected before either call.
     */
    public final void setLanguageModelValue(LanguageModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.languageModel.setValue(model);
        this.languageModel.reset();
    }
}
