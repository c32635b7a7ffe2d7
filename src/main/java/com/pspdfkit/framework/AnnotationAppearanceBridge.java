/*
 * Connects native appearance-stream generation to Java AppearanceStreamGenerator objects. The
 * constructor registers this bridge with every native document provider of the document.
 * registerAnnotation records registered annotations by native identifier. When native code asks
 * shouldUseApstreamDocumentGenerator or generateAPStream, the bridge first resolves the Java
 * annotation and then picks a generator: global generators first, then the annotation's own
 * generator. The weak annotation map is only read or written while holding this object's lock.
 */
package com.pspdfkit.framework;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.framework.jni.NativeAPStreamDocumentGenerator;
import com.pspdfkit.framework.jni.NativeAPStreamGenerationOptions;
import com.pspdfkit.framework.jni.NativeAPStreamOrigin;
import com.pspdfkit.framework.jni.NativeAPStreamResult;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeConverters;
import com.pspdfkit.framework.jni.NativeDocumentProvider;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;

public final class AnnotationAppearanceBridge extends NativeAPStreamDocumentGenerator {

    /**
     * Held weakly so that the bridge does not keep the document alive; once the holder has been
     * collected, a lookup that needs a page search returns null.
     */
    @NonNull
    private final WeakReference<DocumentHolder> documentReference;

    // Weak references to registered annotations, keyed by their native annotation identifier.
    @NonNull
    public final LongSparseArray<WeakReference<Annotation>> weakAnnotations = new LongSparseArray<>();

    AnnotationAppearanceBridge(@NonNull DocumentHolder documentHolder) {
        documentReference = new WeakReference<>(documentHolder);

        // We need to register generator to all native document providers so it is used when
        // we generate AP streams.
        for (final NativeDocumentProvider nativeProvider : documentHolder.getNativeDocument().getDocumentProviders()) {
            nativeProvider.setAPStreamDocumentGenerator(this);
        }
    }

    /**
     * Global generators; findGenerator checks them in list order before an annotation's own
     * generator. While this list is empty, findAnnotation finds only registered annotations.
     */
    @NonNull
    final AppearanceGeneratorList<AppearanceStreamGenerator> generators = new AppearanceGeneratorList<>();

    public final void registerAnnotation(@NonNull Annotation annotation) {
        // An annotation with no native counterpart has no identifier to key it by, so it is not
        // registered.
        if (annotation.getInternal().getNativeAnnotation() == null) {
            return;
        }
        synchronized (this) {
            // Registering a second annotation with the same native identifier replaces the earlier
            // entry.
            weakAnnotations.put(annotation.getInternal().getNativeAnnotation().getIdentifier(), new WeakReference<>(annotation));
        }
    }

    @Override
    @Nullable
    public final NativeAPStreamResult generateAPStream(@NonNull NativeAnnotation nativeAnnotation, @NonNull EnumSet<NativeAPStreamGenerationOptions> nativeOptions) {
        Annotation annotation = findAnnotation(nativeAnnotation);

        if (annotation == null) {
            return null;
        }

        final EnumSet<AppearanceStreamGenerator.AppearanceStreamGenerationOptions> options =
                NativeConverters.nativeApStreamGenerationOptionsToApStreamGenerationOptions(nativeOptions);
        @Nullable final AppearanceStreamGenerator generator = findGenerator(annotation);
        // If no generator matches, or the generator returns no data provider, the method returns
        // null and no custom stream is supplied.
        @Nullable final DataProvider dataProvider = generator != null
                ? generator.getDataProviderForAnnotation(annotation, options)
                : null;

        // The data provider is wrapped for native use, and the result is marked as coming from a
        // custom origin.
        return dataProvider != null ? new NativeAPStreamResult(new DataProviderAdapter(dataProvider), NativeAPStreamOrigin.CUSTOM) : null;
    }

    @Override
    public final boolean shouldUseApstreamDocumentGenerator(@NonNull NativeAnnotation nativeAnnotation) {
        Annotation annotation = findAnnotation(nativeAnnotation);
        // Native code uses the Java generator only when an annotation resolves and a generator
        // accepts it.
        return annotation != null && findGenerator(annotation) != null;
    }

    @Nullable
    private AppearanceStreamGenerator findGenerator(@NonNull Annotation annotation) {
        // Global generators are checked first.
        for (AppearanceStreamGenerator generator : generators) {
            if (generator.shouldUseGeneratorForAnnotation(annotation)) {
                return generator;
            }
        }

        // Then the annotation's own generator.
        AppearanceStreamGenerator generator = annotation.getAppearanceStreamGenerator();
        if (generator != null && generator.shouldUseGeneratorForAnnotation(annotation)) {
            return generator;
        }

        return null;
    }

    @Nullable
    private Annotation findAnnotation(@NonNull NativeAnnotation nativeAnnotation) {
        synchronized (this) {
            final WeakReference<Annotation> weakReference = weakAnnotations.get(nativeAnnotation.getIdentifier());
            Annotation annotation = weakReference != null ? weakReference.get() : null;

            // The annotation's own generator can only be reached through an annotation object that
            // has already been registered. So without global generators, a failed lookup means no
            // generator could apply. For example, with an empty generator list and an unregistered
            // identifier, the lookup returns null and shouldUseApstreamDocumentGenerator returns
            // false.
            if (generators.isEmpty() || annotation != null) {
                // Without global generators, or with a known linked annotation, there is no need
                // to search the whole document; return the annotation we have.
                return annotation;
            }

            // Without an absolute page index there is no page to search, so the lookup returns
            // null.
            if (nativeAnnotation.getAbsolutePageIndex() != null) {
                DocumentHolder documentHolder = documentReference.get();
                if (documentHolder == null) {
                    return null;
                }
                final List<Annotation> pageAnnotations = documentHolder.getAnnotationProvider().getAnnotations(nativeAnnotation.getAbsolutePageIndex());

                for (final Annotation pageAnnotation : pageAnnotations) {
                    // Page annotations are matched to the native annotation by identifier; a page
                    // annotation without a native counterpart is skipped.
                    if (pageAnnotation.getInternal().getNativeAnnotation() != null && pageAnnotation.getInternal().getNativeAnnotation().getIdentifier() == nativeAnnotation.getIdentifier()) {
                        return pageAnnotation;
                    }
                }
            }
            return null;
        }
    }
}
