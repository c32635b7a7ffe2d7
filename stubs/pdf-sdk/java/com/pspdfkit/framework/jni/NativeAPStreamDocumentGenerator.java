// Stands in for the PDF SDK: the native side's hook for generating annotation appearances in Java.
package com.pspdfkit.framework.jni;

import java.util.EnumSet;

public abstract class NativeAPStreamDocumentGenerator {
    /** Null: the native side draws the appearance itself. */
    public abstract NativeAPStreamResult generateAPStream(NativeAnnotation annotation, EnumSet<NativeAPStreamGenerationOptions> options);

    public abstract boolean shouldUseApstreamDocumentGenerator(NativeAnnotation annotation);
}
