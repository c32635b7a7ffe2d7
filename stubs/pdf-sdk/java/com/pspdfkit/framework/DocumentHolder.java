// Stands in for the PDF SDK: the internal side of an opened document; the stand-in's has blank pages of given sizes, with no text, outline, bookmarks or annotations.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.document.OutlineElement;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativeDocumentProvider;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.utils.Size;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Renders synchronously, painting the bitmap white, so there is never a render in flight to cancel. */
public class DocumentHolder implements PdfDocument {
    private final List<Size> pageSizes;
    private final NativeDocument nativeDocument =
            new NativeDocument(Collections.singletonList(new NativeDocumentProvider()));

    /** Page sizes in PDF points, one for each page. */
    public DocumentHolder(Size... pageSizes) {
        this.pageSizes = Arrays.asList(pageSizes);
    }

    @Override
    public int getPageCount() {
        return pageSizes.size();
    }

    @Override
    public String getPageText(int pageIndex) {
        return "";
    }

    @Override
    public List<OutlineElement> getOutline() {
        return Collections.emptyList();
    }

    /** Null: no bookmarks. */
    @Override
    public BookmarkProvider getBookmarkProvider() {
        return null;
    }

    public NativeDocument getNativeDocument() {
        return nativeDocument;
    }

    public AnnotationProvider getAnnotationProvider() {
        return pageIndex -> Collections.emptyList();
    }

    public Size getPageSize(int pageIndex) {
        return pageSizes.get(pageIndex);
    }

    /** False would mean the render was cancelled. */
    public boolean renderPage(int pageIndex, Bitmap bitmap, NativePageRenderingConfig config, int requestId) {
        bitmap.eraseColor(Color.WHITE);
        return true;
    }

    public boolean renderPageWithCache(int pageIndex, Bitmap bitmap, PageCache cache, NativePageRenderingConfig config, int requestId) {
        return renderPage(pageIndex, bitmap, config, requestId);
    }

    /** The bitmap shows the region at (x, y) of the page scaled to width x height pixels. */
    public boolean renderPageRegion(int pageIndex, Bitmap bitmap, int x, int y, int width, int height,
                                    NativePageRenderingConfig config, int requestId) {
        return renderPage(pageIndex, bitmap, config, requestId);
    }

    /** True if the render was still running and is now cancelled. */
    public boolean cancelRender(int pageIndex, int requestId) {
        return false;
    }

    /** Where renders of the given mode (priority) run. */
    public Scheduler getScheduler(int renderMode) {
        return Schedulers.computation();
    }

    /** The annotations of the document's pages. */
    public interface AnnotationProvider {
        List<Annotation> getAnnotations(int pageIndex);
    }
}
