/*
 * Holds process-wide shared services in static fields. Most are created eagerly, while the page,
 * annotation and note caches are built lazily under the class lock. The registry also keeps the
 * application context and a weak reference to the current activity. checkInitialized throws until
 * setApplicationContext has run, and again after reset. reset clears analytics clients and the
 * native page cache and restores default bitmap pool, policy and settings, while file manager,
 * threads, resources, storage, id generator and localization listener keep their instances.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.pspdfkit.analytics.AnalyticsClient;
import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.configuration.policy.DefaultApplicationPolicy;
import com.pspdfkit.framework.jni.NativePageCache;
import com.pspdfkit.listeners.DefaultLocalizationListener;
import com.pspdfkit.listeners.LocalizationListener;

import java.lang.ref.WeakReference;

public final class ServiceRegistry {
    @NonNull
    static AnalyticsManager analytics = new AnalyticsManager();
    @Nullable
    static AnnotationCache annotationCache = null;
    @NonNull
    static ApplicationPolicy applicationPolicy = new DefaultApplicationPolicy();
    @SuppressLint({"StaticFieldLeak"})
    @Nullable
    static Context appContext = null;
    @NonNull
    static BitmapPool bitmapPool = new BitmapPool();
    @NonNull
    static FileManager fileManager = new FileManager();
    @NonNull
    static IdGenerator idGenerator = new UuidIdGenerator();
    @NonNull
    static LocalizationListener localizationListener = new DefaultLocalizationListener();
    @Nullable
    static NoteCache noteCache = null;
    @Nullable
    static PageCache pageCache = null;
    @NonNull
    static Resources resources = new Resources();
    @NonNull
    static Settings settings = new Settings();
    @NonNull
    static Visibility storage = new Visibility();
    @NonNull
    static ThreadManager threads = new ThreadManager();
    /**
     * Weak, so the registry does not keep an activity alive after it is gone.
     */
    @Nullable
    @VisibleForTesting
    static WeakReference<Activity> currentActivity;

    /**
     * Created once under the class lock; reset clears the native cache and drops the instance, so
     * the next call builds a new one.
     */
    @NonNull
    public static synchronized PageCache getPageCache() {
        if (pageCache == null) {
            pageCache = new PageCache(NativePageCache.create(15728640));
        }
        return pageCache;
    }

    @NonNull
    public static ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    /**
     * Null is rejected here, while setLocalizationListener performs no such check.
     */
    public static void setApplicationPolicy(@NonNull ApplicationPolicy applicationPolicy) {
        ParameterChecks.checkNotNull(applicationPolicy, "applicationPolicy");
        ServiceRegistry.applicationPolicy = applicationPolicy;
    }

    @NonNull
    public static Settings getSettings() {
        return settings;
    }

    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException("setApplicationContext() was not called.");
        }
    }

    @NonNull
    public static Visibility getStorage() {
        return storage;
    }

    @NonNull
    public static Resources getResources() {
        return resources;
    }

    @NonNull
    public static ThreadManager getThreads() {
        return threads;
    }

    @NonNull
    public static BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    @NonNull
    public static AnalyticsManager getAnalyticsManager() {
        return analytics;
    }

    @NonNull
    public static LocalizationListener getLocalizationListener() {
        return localizationListener;
    }

    public static void setLocalizationListener(@NonNull LocalizationListener localizationListener) {
        ServiceRegistry.localizationListener = localizationListener;
    }

    @NonNull
    public static FileManager getFileManager() {
        return fileManager;
    }

    @NonNull
    public static synchronized AnnotationCache getAnnotationCache() {
        if (annotationCache == null) {
            annotationCache = new AnnotationCache();
        }
        return annotationCache;
    }

    @NonNull
    public static synchronized NoteCache getNoteCache() {
        if (noteCache == null) {
            noteCache = new NoteCache();
        }
        return noteCache;
    }

    @NonNull
    public static IdGenerator getIdGenerator() {
        return idGenerator;
    }

    /**
     * Stores the application context derived from the argument, not the argument itself, so a
     * passed Activity is not retained.
     */
    public static void setApplicationContext(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    @Nullable
    public static Context getApplicationContext() {
        return appContext;
    }

    /**
     * When no Activity can be found for the context, returns false and keeps the previously
     * attached activity.
     */
    public static boolean attachActivity(@NonNull Context context) {
        ParameterChecks.checkNotNull(context, "context");
        Activity activity = DrawableLoader.findActivity(context);
        if (activity == null) {
            return false;
        }
        currentActivity = new WeakReference<>(activity);
        return true;
    }

    /**
     * Returns null if no activity was attached, after reset, or once the activity has been
     * garbage-collected.
     */
    @Nullable
    public static Activity getCurrentActivity() {
        WeakReference<Activity> weakReference = currentActivity;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * Runs under the same class lock as the lazy cache getters, so they cannot recreate a cache
     * partway through a reset.
     */
    public static void reset() {
        synchronized (ServiceRegistry.class) {
            for (AnalyticsClient client : analytics.clients.keySet()) {
                analytics.removeAnalyticsClient(client);
            }
            AnalyticsManager.reset();
            if (pageCache != null) {
                pageCache.nativePageCache.clear();
                pageCache = null;
            }
            bitmapPool = new BitmapPool();
            applicationPolicy = new DefaultApplicationPolicy();
            settings = new Settings();
            appContext = null;
            currentActivity = null;
            annotationCache = null;
            noteCache = null;
        }
    }
}
