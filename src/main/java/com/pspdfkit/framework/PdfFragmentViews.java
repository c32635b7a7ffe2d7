/*
 * Creates and owns the views of a PDF fragment. createViews inflates the layout and wires the
 * DocumentView with handlers built from the fragment's configuration and the shared
 * annotationStore and viewState. It then stores the children in Views and emits a first page once
 * the document view is laid out. Most public setters route through runWithViews, which either runs
 * the change at once on the main thread or queues it on pageSubject until that first page is
 * emitted. An overlay drawable or annotation views factory set before createViews is kept in
 * fields and applied there.
 */
package com.pspdfkit.framework;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.utilities.KeepAllowObfuscation;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfPasswordView;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.EnumSet;

public final class PdfFragmentViews {
    /**
     * Kept even while views is null, so createViews can apply a drawable that was set earlier.
     */
    @Nullable
    private Drawable overlayDrawable;

    /**
     * Bundles the inflated children; throbber and progressBar may be absent from the layout, so
     * every use checks them for null.
     */
    @VisibleForTesting
    public static final class Views {
        @NonNull
        public final FrameLayout layout;
        @NonNull
        public final DocumentView documentView;
        @NonNull
        final View errorCross;
        @NonNull
        public PdfPasswordView passwordView;
        @Nullable
        final ProgressBar throbber;
        @Nullable
        public final ProgressBar progressBar;
        @NonNull
        final ImageView loadingView;

        Views(@NonNull FrameLayout layout, @NonNull DocumentView documentView, @NonNull View errorCross, @NonNull PdfPasswordView passwordView, @Nullable ProgressBar throbber, @Nullable ProgressBar progressBar, @NonNull ImageView loadingView) {
            this.documentView = documentView;
            this.errorCross = errorCross;
            this.passwordView = passwordView;
            this.throbber = throbber;
            this.progressBar = progressBar;
            this.layout = layout;
            this.loadingView = loadingView;
        }
    }

    /**
     * Receives the views as arguments so queued work gets them at the time it actually runs.
     */
    public interface ViewsAction {
        void run(@NonNull FrameLayout layout, @NonNull PdfPasswordView passwordView, @NonNull View errorCross, @NonNull DocumentView documentView);
    }

    public final PdfFragment fragment;
    /**
     * Acts as the "views are ready" signal: queued actions wait for its first element, and the
     * replay lets subscribers arriving after the emission still receive it.
     */
    public ReplaySubject<Integer> pageSubject;
    @Nullable
    private Consumer<Throwable> errorHandler = null;
    /**
     * Updated only by applyBackgroundColor, after the color has been set on the layout.
     */
    @ColorInt
    public int backgroundColor = -1;
    @Nullable
    @VisibleForTesting
    public Views views;
    private Scheduler scheduler;
    @NonNull
    private AnnotationStore annotationStore;
    @NonNull
    private ViewState viewState;
    /**
     * Only settable before createViews; when it stays null, createViews builds a default factory
     * instead.
     */
    @Nullable
    private AnnotationViewsFactory annotationViewsFactory;

    public PdfFragmentViews(@NonNull PdfFragment fragment, @NonNull AnnotationStore annotationStore, @NonNull ViewState viewState) {
        // All instances share one single-thread scheduler, so no thread is left behind per instance.
        // Queued subscriptions are made on it, and results are always delivered on the main thread.
        this.scheduler = Schedulers.single();
        this.fragment = fragment;
        this.pageSubject = ReplaySubject.create(1);
        this.annotationStore = annotationStore;
        this.viewState = viewState;
    }

    @UiThread
    public final FrameLayout createViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        // Not attached to the parent here; the inflated layout is returned to the caller.
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.pspdf__pdf_fragment, viewGroup, false);
        ProgressBar throbber = layout.findViewById(R.id.pspdf__fragment_throbber);
        ProgressBar progressBar = layout.findViewById(R.id.pspdf__fragment_progressbar);
        View errorCross = layout.findViewById(R.id.pspdf__fragment_error_cross);
        PdfPasswordView passwordView = layout.findViewById(R.id.pspdf__fragment_password_view);
        ImageView loadingView = layout.findViewById(R.id.pspdf__fragment_loading_view);
        DocumentView documentView = layout.findViewById(R.id.pspdf__document_view);
        EnumSet<AnnotationType> overlaidAnnotationTypes;
        // Everything below needs the fragment's context, so a detached fragment falls through to
        // the IllegalStateException at the end.
        if (fragment.getContext() != null) {
            AnnotationViewsFactory annotationViewsFactory = this.annotationViewsFactory;
            if (annotationViewsFactory == null) {
                // The default factory is held only in the local variable, so the field stays null.
                annotationViewsFactory = new DefaultAnnotationViewsFactory(fragment.getContext(), fragment, fragment.getConfiguration());
            }
            documentView.setupActionResolver(fragment);
            documentView.configuration = fragment.getConfiguration();
            documentView.viewConfiguration = new DocumentViewConfiguration(documentView.configuration);
            documentView.annotationPreferences = new AnnotationPreferences(documentView.getContext());
            documentView.annotationViewController = new AnnotationViewController(documentView, fragment, annotationStore);
            documentView.annotationCreationHandler = new AnnotationCreationHandler(documentView.annotationModeState, documentView.annotationViewController, fragment, documentView.annotationPreferences, annotationStore);
            documentView.textSelectionHandler = new TextSelectionHandler(documentView.textSelectionState, fragment, documentView.annotationPreferences, annotationStore);
            documentView.textSelectionListeners = new TextSelectionListeners(fragment);
            TextSelectionHandler textSelectionHandler = documentView.textSelectionHandler;
            // The listeners are also pushed into a selection that already exists, so it reports
            // changes like any selection created later.
            textSelectionHandler.selectionListeners = documentView.textSelectionListeners;
            if (textSelectionHandler.selection != null) {
                textSelectionHandler.selection.listeners = textSelectionHandler.selectionListeners;
            }
            documentView.getTextSelectionListeners().addOnTextSelectionChangeListener(documentView);
            documentView.annotationEditingHandler = new AnnotationEditingHandler(documentView.annotationModeState, documentView.annotationViewController, fragment, annotationStore);
            documentView.formEditingHandler = new FormEditingHandler(documentView.formEditingState, fragment, annotationStore);
            documentView.pasteManager = fragment.getPasteManager();
            documentView.annotationViewsFactory = annotationViewsFactory;
            documentView.annotationStore = annotationStore;
            documentView.viewState = viewState;
            if (DeviceUtils.shouldUseFallbackLayout(documentView.getContext(), documentView.layoutSettings, documentView.configuration)) {
                documentView.layoutMode = 3;
            }
            if (!documentView.configuration.isScrollbarsEnabled()) {
                documentView.setHorizontalScrollBarEnabled(false);
                documentView.setVerticalScrollBarEnabled(false);
            }
            // Must run before getSettings, which reads the initialized registry.
            ServiceRegistry.checkInitialized();
            PdfConfiguration configuration = documentView.configuration;
            boolean annotationEditingEnabled = ServiceRegistry.getSettings().isAnnotationEditingEnabled(configuration);
            boolean formEditingEnabled = ServiceRegistry.getSettings().isFormEditingEnabled(configuration);
            // Widget annotations are only overlaid when form editing is available.
            if (DeviceUtils.supportsAnnotationOverlays(fragment.getContext())) {
                // Example: overlays supported, annotation editing on and form editing off gives
                // EXTENDED_TYPES without WIDGET; annotation editing off and form editing on gives
                // DEFAULT_TYPES plus WIDGET.
                if (annotationEditingEnabled) {
                    // copyOf gives a private set, so the remove and add calls never change the
                    // shared constant sets.
                    overlaidAnnotationTypes = EnumSet.copyOf(OverlayAnnotationTypes.EXTENDED_TYPES);
                    if (!formEditingEnabled) {
                        overlaidAnnotationTypes.remove(AnnotationType.WIDGET);
                    }
                } else {
                    overlaidAnnotationTypes = EnumSet.copyOf(OverlayAnnotationTypes.DEFAULT_TYPES);
                    if (formEditingEnabled) {
                        overlaidAnnotationTypes.add(AnnotationType.WIDGET);
                    }
                }
            } else {
                // Without overlay support, DEFAULT_TYPES is used as is, whatever the editing
                // settings are.
                overlaidAnnotationTypes = EnumSet.copyOf(OverlayAnnotationTypes.DEFAULT_TYPES);
            }
            documentView.setOverlaidAnnotationTypes(overlaidAnnotationTypes);
            documentView.setRedactionAnnotationPreviewEnabled(fragment.isRedactionAnnotationPreviewEnabled());
            documentView.setDocumentListener(fragment);
            documentView.setDocumentScrollListener(fragment);
            // views is set only after the document view is fully wired, because runWithViews and
            // the getters treat a non-null views as ready.
            this.views = new Views(layout, documentView, errorCross, passwordView, throbber, progressBar, loadingView);
            if (throbber != null) {
                Integer loadingProgressDrawable = fragment.getConfiguration().getLoadingProgressDrawable();
                // A null drawable hides the throbber, the default drawable keeps the one from the
                // layout, and any other resource replaces the indeterminate drawable.
                if (loadingProgressDrawable == null) {
                    throbber.setVisibility(View.GONE);
                } else if (!loadingProgressDrawable.equals(PdfConfiguration.DEFAULT_LOADING_PROGRESS_DRAWABLE)) {
                    throbber.setIndeterminateDrawable(AppCompatResources.getDrawable(inflater.getContext(), loadingProgressDrawable));
                }
            }
            // Emitting only after layout keeps queued runWithViews actions from touching a
            // document view that has not been measured.
            DrawableLoader.runWhenLaidOut(documentView, this::emitInitialPage);
            // Re-applies an overlay drawable that was set before the views existed, now that
            // loadingView is available.
            if (overlayDrawable != null) {
                setOverlayDrawable(overlayDrawable);
            }
            return layout;
        }
        throw new IllegalStateException("Can't create annotation views factory for fragment that is not attached to activity.");
    }

    private void emitInitialPage() {
        // The value is always 0; subscribers use the emission only as a signal and ignore the page
        // number.
        this.pageSubject.onNext(0);
    }

    @IntRange(from = -1)
    public final int getPage() {
        // Returns -1 before createViews has run.
        if (this.views == null) {
            return -1;
        }
        return this.views.documentView.getPage();
    }

    @Nullable
    public final AnnotationPreferences getAnnotationPreferences() {
        if (this.views == null) {
            return null;
        }
        return this.views.documentView.getAnnotationPreferences();
    }

    @Nullable
    public final DocumentView getDocumentView() {
        if (this.views == null) {
            return null;
        }
        return this.views.documentView;
    }

    // Runs the action right away on the main thread when the views exist, otherwise once the first page is emitted.
    public final void runWithViews(@NonNull ViewsAction viewsAction, boolean forceQueued) {
        Consumer<Throwable> handler = this.errorHandler;
        // The immediate path also needs no pending queued subscribers, so a new action cannot run
        // before actions still waiting for the first page, and it needs the main thread.
        if (this.views != null && !forceQueued && !this.pageSubject.hasObservers() && ThreadUtils.isMainThread()) {
            viewsAction.run(this.views.layout, this.views.passwordView, this.views.errorCross, this.views.documentView);
            return;
        }
        // firstElement takes one emission and then ends the subscription. Because the subject
        // replays, a subscription made after the page was emitted gets it at once but still
        // delivers on the main thread.
        this.pageSubject.firstElement().subscribeOn(this.scheduler).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableMaybeObserver<Integer>() {
            @Override
            public final void onError(@NonNull Throwable error) {
                PdfLog.e("PSPDFKit.PdfFragment", error, error.getMessage());
            }

            @Override
            public final void onSuccess(@NonNull Integer page) {
                // views is read again at delivery time, not at the time of queueing.
                if (views != null) {
                    try {
                        viewsAction.run(views.layout, views.passwordView, views.errorCross, views.documentView);
                    } catch (Throwable error) {
                        // The handler is the one captured when the action was queued. Fatal errors
                        // thrown by the handler are rethrown by throwIfFatal, and other errors are
                        // only logged.
                        if (handler != null) {
                            try {
                                handler.accept(error);
                            } catch (Throwable handlerError) {
                                Exceptions.throwIfFatal(handlerError);
                                PdfLog.w("PSPDFKit.PdfFragment", handlerError, "Custom error handler illegally threw unhandled exception.");
                            }
                        } else {
                            throw error;
                        }
                    }
                }
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    public final Single<DocumentView> getDocumentAsync() {
        if (this.views != null) {
            return Single.just(this.views.documentView);
        }
        // views is read inside map, after the first page proves createViews has assigned it.
        return this.pageSubject.firstOrError().subscribeOn(this.scheduler).observeOn(AndroidSchedulers.mainThread()).map(page -> this.views.documentView);
    }

    public final void setLoadingVisibility(int visibility) {
        runWithViews((layout, passwordView, errorCross, documentView) -> applyLoadingVisibility(visibility, layout, passwordView, errorCross, documentView), false);
    }

    private void applyLoadingVisibility(int visibility, FrameLayout layout, PdfPasswordView passwordView, View errorCross, DocumentView documentView) {
        if (this.views != null && this.views.throbber != null) {
            this.views.throbber.setVisibility(visibility);
        }
    }

    public final void setLoadingProgress(double progress) {
        runWithViews((layout, passwordView, errorCross, documentView) -> applyLoadingProgress(progress, layout, passwordView, errorCross, documentView), false);
    }

    private void applyLoadingProgress(double progress, FrameLayout layout, PdfPasswordView passwordView, View errorCross, DocumentView documentView) {
        if (this.views != null && this.views.progressBar != null) {
            this.views.progressBar.setMax(1000);
            // Progress is a fraction scaled onto a 0 to 1000 range: 0.25 becomes 250, giving finer
            // steps than a 0 to 100 bar.
            this.views.progressBar.setProgress((int) (1000.0d * progress));
        }
    }

    public final void animateLoadingIndicators() {
        runWithViews(this::applyLoadingAnimation, false);
    }

    private void applyLoadingAnimation(FrameLayout layout, PdfPasswordView passwordView, View errorCross, DocumentView documentView) {
        if (this.views != null && this.views.progressBar != null && this.views.throbber != null) {
            // Runs only when both bars exist: the throbber shrinks to nothing while the progress
            // bar grows to full width with an overshoot.
            ViewCompat.animate(this.views.throbber).scaleX(0.0f).scaleY(0.0f).setInterpolator(new AccelerateDecelerateInterpolator());
            ViewCompat.animate(this.views.progressBar).scaleX(1.0f).setInterpolator(new OvershootInterpolator());
        }
    }

    public final void hideErrorCross() {
        runWithViews(this::applyHideErrorCross, false);
    }

    private void applyHideErrorCross(FrameLayout layout, PdfPasswordView passwordView, View errorCross, DocumentView documentView) {
        if (this.views != null) {
            // Starting a delayed transition on the parent animates the layout change caused by
            // hiding the cross.
            TransitionManager.beginDelayedTransition((ViewGroup) this.views.errorCross.getParent());
            this.views.errorCross.setVisibility(View.GONE);
        }
    }

    public final void setBackgroundColor(@ColorInt int color) {
        runWithViews((layout, passwordView, errorCross, documentView) -> applyBackgroundColor(color, layout, passwordView, errorCross, documentView), false);
    }

    private void applyBackgroundColor(int color, FrameLayout layout, PdfPasswordView passwordView, View errorCross, DocumentView documentView) {
        if (this.views != null) {
            this.views.layout.setBackgroundColor(color);
            this.backgroundColor = color;
        }
    }

    @Nullable
    public final PageEditor getPageEditor(@IntRange(from = 0) int pageIndex) {
        PageLayout pageLayout = getPageLayout(pageIndex);
        if (pageLayout == null) {
            return null;
        }
        return pageLayout.getPageEditor();
    }

    @Nullable
    public final FormEditor getFormEditor(@IntRange(from = 0) int pageIndex) {
        PageLayout pageLayout = getPageLayout(pageIndex);
        if (pageLayout == null) {
            return null;
        }
        return pageLayout.getFormEditor();
    }

    @Nullable
    private PageLayout getPageLayout(@IntRange(from = 0) int pageIndex) {
        // Negative indexes, missing views and a document view without a loaded document all yield
        // null instead of calling into the page layout.
        if (pageIndex < 0) {
            return null;
        }
        if (this.views == null || this.views.documentView.getDocument() == null) {
            return null;
        }
        return this.views.documentView.getPageLayout(pageIndex);
    }

    /**
     * Static because it only uses its arguments, which are the views passed at run time.
     */
    private static void applyScrollingEnabled(boolean enabled, FrameLayout layout, PdfPasswordView passwordView, View errorCross, DocumentView documentView) {
        documentView.setScrollingEnabled(enabled);
    }

    public final void setScrollingEnabled(boolean enabled) {
        runWithViews((layout, passwordView, errorCross, documentView) -> applyScrollingEnabled(enabled, layout, passwordView, errorCross, documentView), false);
    }

    private static void applyZoomingEnabled(boolean enabled, FrameLayout layout, PdfPasswordView passwordView, View errorCross, DocumentView documentView) {
        documentView.setZoomingEnabled(enabled);
    }

    public final void setZoomingEnabled(boolean enabled) {
        runWithViews((layout, passwordView, errorCross, documentView) -> applyZoomingEnabled(enabled, layout, passwordView, errorCross, documentView), false);
    }

    public final void setOverlayDrawable(@Nullable Drawable drawable) {
        // With views present, the drawable is shown over the document at once; otherwise it is
        // only stored for createViews.
        if (this.views != null) {
            this.overlayDrawable = drawable;
            this.views.loadingView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
            this.views.loadingView.setImageDrawable(drawable);
            if (drawable != null) {
                // A rendered-pages listener is registered only for a non-null drawable, so the
                // overlay goes away once the visible pages first render.
                this.views.documentView.setOnVisiblePagesRenderedListener(this::onPagesRendered);
            }
            return;
        }
        this.overlayDrawable = drawable;
    }

    private void onPagesRendered() {
        // Clearing is deferred to the next animation frame, and the listener is removed so this
        // runs only once per overlay.
        this.views.documentView.postOnAnimation(this::clearOverlayDrawable);
        this.views.documentView.setOnVisiblePagesRenderedListener(null);
    }

    private void clearOverlayDrawable() {
        setOverlayDrawable(null);
    }

    @KeepAllowObfuscation
    public final void setAnnotationViewsFactory(@NonNull AnnotationViewsFactory factory) {
        // A factory can only be stored while views is null, because createViews reads the field
        // when it builds the views; injecting one afterwards throws.
        if (this.views == null) {
            this.annotationViewsFactory = factory;
            return;
        }
        throw new IllegalStateException("Custom annotation views factory must be injected before calling createViews()");
    }
}
