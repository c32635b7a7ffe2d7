// Stands in for the PDF SDK: conversions between Java and native option types.
package com.pspdfkit.framework.jni;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator.AppearanceStreamGenerationOptions;
import com.pspdfkit.framework.RenderRequest;

import java.util.EnumSet;

public final class NativeConverters {
    private NativeConverters() {
    }

    /** Neither side has options in the stand-in. */
    public static EnumSet<AppearanceStreamGenerationOptions> nativeApStreamGenerationOptionsToApStreamGenerationOptions(
            EnumSet<NativeAPStreamGenerationOptions> options) {
        return EnumSet.noneOf(AppearanceStreamGenerationOptions.class);
    }

    /** The stand-in renders blank paper, so no option reaches the native configuration. */
    public static NativePageRenderingConfig baseRenderOptionsToNativePageRenderingConfig(
            RenderRequest request, EnumSet<AnnotationType> annotationTypes) {
        return new NativePageRenderingConfig();
    }
}
