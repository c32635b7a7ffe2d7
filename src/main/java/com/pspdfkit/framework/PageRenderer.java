/*
 * Turns render requests into RxJava Singles that fill a bitmap for a full page, a page region or a
 * document-editor page and then emit it. Each Single runs on the scheduler the document returns
 * for the request's render mode. It takes a bitmap through BitmapHolder, locks it, checks for
 * disposal and converts the request to a native rendering config. It then renders, sets the
 * bitmap's alpha flag from the paper colour and, for the first two kinds, paints the request's
 * drawables on top. Full-page and region renders get an id from a shared static counter, so
 * disposing the Single can cancel that native render by page index and id.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeConverters;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.ui.drawable.PdfDrawable;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;

public final class PageRenderer {
    /**
     * Passed with every request into the native config conversion, for all three render kinds.
     */
    public static final EnumSet<AnnotationType> fileAnnotationTypes = EnumSet.of(AnnotationType.FILE);
    /**
     * Shared by all threads and by both id-taking render methods; only nextRequestId touches it.
     * After Integer.MAX_VALUE increments it wraps to negative values.
     */
    private static int requestCounter = 0;

    /**
     * Static synchronized, so it locks PageRenderer.class and concurrent callers never get the
     * same id until the counter wraps.
     */
    private static synchronized int nextRequestId() {
        return requestCounter++;
    }

    public static Single<Bitmap> renderFullPage(@NonNull final FullPageRequest fullPageRequest) {
        // Taken when the Single is created, not when it is subscribed, so queueWaitingTime covers
        // the wait for the scheduler. The start time and request id are fixed per call, so
        // subscribing the same Single twice reuses both.
        final long currentTimeMillis = System.currentTimeMillis();
        final PageCache pageCache = ServiceRegistry.getPageCache();
        final int requestId = nextRequestId();
        return Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(SingleEmitter<Bitmap> emitter) throws Exception {
                long queueWaitingTime = System.currentTimeMillis() - currentTimeMillis;
                BitmapHolder bitmapHolder = new BitmapHolder(fullPageRequest.reuseBitmap, fullPageRequest.width,
                        fullPageRequest.height);
                // Locking on the bitmap keeps two renders that share a reuse bitmap from writing
                // it at once; the lock is released before onSuccess, so subscribers run outside
                // it.
                synchronized (bitmapHolder.getBitmap()) {
                    Bitmap bitmap = bitmapHolder.getBitmap();
                    // Disposed while queued: skip the native work entirely, but still release the
                    // holder, as every early exit here does.
                    if (emitter.isDisposed()) {
                        bitmapHolder.release();
                        return;
                    }
                    NativePageRenderingConfig config = NativeConverters.baseRenderOptionsToNativePageRenderingConfig(
                            fullPageRequest, fileAnnotationTypes);
                    long renderStartTime = System.currentTimeMillis();
                    // A false return from either native call is reported as
                    // RenderCancelledException through tryOnError, which, unlike onError, does not
                    // hand the error to the global RxJava handler when the subscriber is already
                    // gone.
                    if (fullPageRequest.useCache) {
                        if (!fullPageRequest.document.renderPageWithCache(fullPageRequest.pageIndex, bitmap, pageCache,
                                config, requestId)) {
                            bitmapHolder.release();
                            emitter.tryOnError(new RenderCancelledException(fullPageRequest));
                            return;
                        }
                    } else if (!fullPageRequest.document.renderPage(fullPageRequest.pageIndex, bitmap, config,
                            requestId)) {
                        bitmapHolder.release();
                        emitter.tryOnError(new RenderCancelledException(fullPageRequest));
                        return;
                    }
                    // Only a paper colour with alpha below 255 marks the bitmap as transparent.
                    // For example, the default opaque white (alpha 255) leaves hasAlpha false.
                    bitmap.setHasAlpha(Color.alpha(fullPageRequest.paperColor) < 255);
                    // Drawables are painted after the page content so they appear on top of it.
                    drawFullPageDrawables(bitmap, fullPageRequest);
                    // Checked again because the subscriber may have disposed during the native
                    // render and drawing; the bitmap is then released instead of emitted.
                    if (emitter.isDisposed()) {
                        bitmapHolder.release();
                        return;
                    }
                    PdfLog.d("PSPDFKit.PageRenderer",
                            "renderFullPage() report: [queue_waiting_time = " + queueWaitingTime
                            + "ms, total_rendering_time = " + (System.currentTimeMillis() - renderStartTime)
                            + "ms, priority = " + fullPageRequest + "]");
                }
                emitter.onSuccess(bitmapHolder.getBitmap());
            }
        }).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        if (fullPageRequest.document.cancelRender(fullPageRequest.pageIndex, requestId)) {
                            PdfLog.d("PSPDFKit.PageRenderer", "renderFullPage() report: [cancelled]");
                        }
                    }
                }).subscribeOn(Schedulers.computation()).subscribe();
            }
        }).subscribeOn(fullPageRequest.document.getScheduler(fullPageRequest.renderMode));
    }

    /**
     * Same steps as renderFullPage but always uncached: the native call gets the region offset and
     * the scaled page size, and drawables are placed with drawRegionDrawables.
     */
    public static Single<Bitmap> renderPageRegion(@NonNull final PageRegionRequest regionRequest) {
        final long currentTimeMillis = System.currentTimeMillis();
        final int requestId = nextRequestId();
        return Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(SingleEmitter<Bitmap> emitter) throws Exception {
                long queueWaitingTime = System.currentTimeMillis() - currentTimeMillis;
                BitmapHolder bitmapHolder = new BitmapHolder(regionRequest.reuseBitmap, regionRequest.width,
                        regionRequest.height);
                synchronized (bitmapHolder.getBitmap()) {
                    Bitmap bitmap = bitmapHolder.getBitmap();
                    if (emitter.isDisposed()) {
                        bitmapHolder.release();
                        return;
                    }
                    NativePageRenderingConfig config = NativeConverters.baseRenderOptionsToNativePageRenderingConfig(
                            regionRequest, fileAnnotationTypes);
                    long renderStartTime = System.currentTimeMillis();
                    if (!regionRequest.document.renderPageRegion(regionRequest.pageIndex, bitmap, regionRequest.regionX,
                            regionRequest.regionY, regionRequest.regionWidth, regionRequest.regionHeight, config,
                            requestId)) {
                        bitmapHolder.release();
                        emitter.tryOnError(new RenderCancelledException(regionRequest));
                        return;
                    }
                    bitmap.setHasAlpha(Color.alpha(regionRequest.paperColor) < 255);
                    drawRegionDrawables(bitmap, regionRequest);
                    if (emitter.isDisposed()) {
                        bitmapHolder.release();
                        return;
                    }
                    PdfLog.d("PSPDFKit.PageRenderer",
                            "renderPageRegion() report: [queue_waiting_time = " + queueWaitingTime
                            + "ms, total_rendering_time = " + (System.currentTimeMillis() - renderStartTime)
                            + "ms, priority = " + regionRequest);
                }
                emitter.onSuccess(bitmapHolder.getBitmap());
            }
        }).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        if (regionRequest.document.cancelRender(regionRequest.pageIndex, requestId)) {
                            PdfLog.d("PSPDFKit.PageRenderer", "renderPageRegion() report: [cancelled]");
                        }
                    }
                }).subscribeOn(Schedulers.computation()).subscribe();
            }
        }).subscribeOn(regionRequest.document.getScheduler(regionRequest.renderMode));
    }

    /**
     * Unlike the other two, this takes no request id and adds no dispose hook. It ignores any
     * result of the editor's render, so it never emits RenderCancelledException, and it paints no
     * drawables; disposal only prevents emission.
     */
    public static Single<Bitmap> renderDocumentEditorPage(@NonNull final DocumentEditorPageRequest request) {
        final long currentTimeMillis = System.currentTimeMillis();
        return Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(SingleEmitter<Bitmap> emitter) throws Exception {
                long queueWaitingTime = System.currentTimeMillis() - currentTimeMillis;
                BitmapHolder bitmapHolder = new BitmapHolder(request.reuseBitmap, request.width, request.height);
                synchronized (bitmapHolder.getBitmap()) {
                    Bitmap bitmap = bitmapHolder.getBitmap();
                    if (emitter.isDisposed()) {
                        bitmapHolder.release();
                        return;
                    }
                    NativePageRenderingConfig config = NativeConverters.baseRenderOptionsToNativePageRenderingConfig(
                            request, fileAnnotationTypes);
                    long renderStartTime = System.currentTimeMillis();
                    request.documentEditor.render(request.pageIndex, bitmap, config);
                    bitmap.setHasAlpha(Color.alpha(request.paperColor) < 255);
                    if (emitter.isDisposed()) {
                        bitmapHolder.release();
                        return;
                    }
                    PdfLog.d("PSPDFKit.PageRenderer",
                            "renderDocumentEditorPage() report: [queue_waiting_time = " + queueWaitingTime
                            + "ms, total_rendering_time = " + (System.currentTimeMillis() - renderStartTime)
                            + "ms, priority = " + request);
                }
                emitter.onSuccess(bitmapHolder.getBitmap());
            }
        }).subscribeOn(request.document.getScheduler(request.renderMode));
    }

    // Draws the request's drawables over the whole rendered page, scaled to the bitmap width.
    private static void drawFullPageDrawables(Bitmap bitmap, FullPageRequest request) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels per page unit along x, used to scale each drawable; for example, a
        // 1000-pixel-wide bitmap of a page 500 units wide gives 2.
        float scale = width / request.document.getPageSize(request.pageIndex).width;
        Canvas canvas = new Canvas(bitmap);
        for (PdfDrawable drawable : request.drawables) {
            // A fresh wrapper per drawable and per render carries the scale; its bounds cover the
            // whole bitmap because the bitmap is the whole page.
            PdfDrawableWrapper wrapper = new PdfDrawableWrapper(drawable, scale);
            wrapper.setBounds(0, 0, width, height);
            wrapper.draw(canvas);
        }
    }

    // Draws the request's drawables offset to the rendered region.
    private static void drawRegionDrawables(Bitmap bitmap, PageRegionRequest request) {
        // Bounds start at -regionX horizontally and at -regionY vertically, and span regionWidth by
        // regionHeight. For example, regionX 100, regionY 200 and 1000 x 1500 give (-100, -200,
        // 900, 1300).
        int left = -request.regionX;
        int top = -request.regionY;
        int right = request.regionWidth + left;
        int bottom = request.regionHeight + top;
        // Uses the scaled full-page width, not the bitmap width, so drawables get the same scale
        // as a full-page render at that zoom. A full page 1000 pixels wide for a page 500 units
        // wide gives 2, whatever the region's size.
        float scale = request.regionWidth / request.document.getPageSize(request.pageIndex).width;
        // The canvas draws straight into the rendered bitmap, so drawing happens while the caller
        // still holds the bitmap's lock.
        Canvas canvas = new Canvas(bitmap);
        for (PdfDrawable drawable : request.drawables) {
            PdfDrawableWrapper wrapper = new PdfDrawableWrapper(drawable, scale);
            wrapper.setBounds(left, top, right, bottom);
            wrapper.draw(canvas);
        }
    }
}
