// Stands in for the PDF SDK: supplies the appearance (the drawn look) of annotations it accepts.
package com.pspdfkit.annotations.appearance;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.providers.DataProvider;

import java.util.EnumSet;

public interface AppearanceStreamGenerator {
    boolean shouldUseGeneratorForAnnotation(Annotation annotation);

    DataProvider getDataProviderForAnnotation(Annotation annotation, EnumSet<AppearanceStreamGenerationOptions> options);

    /** The stand-in knows no generation options. */
    enum AppearanceStreamGenerationOptions {
    }
}
