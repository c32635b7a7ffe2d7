/*
 * Robolectric tests that drive framework classes with hand-built inputs and assert exact results.
 * Text measurement comes from a Paint whose bounds follow the text size, and rendering from
 * DocumentHolder subclasses that override the render, cancel and scheduler hooks. The note editor
 * gets proxy fakes that log every model and view call into one list, and the licence client gets
 * in-memory connections. Trampoline scheduling makes a render finish before test() returns, while
 * a new thread lets a test dispose a render that is still running.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.framework.NoteEditorContract.ContentAction;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfPasswordView;
import com.pspdfkit.ui.drawable.PdfDrawable;
import com.pspdfkit.utils.FreeTextAnnotationUtils.ScaleMode;
import com.pspdfkit.utils.Size;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/** The logic the framework files compute themselves, on documents and views of the PDF SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkLogicTest {

    /**
     * Traced through the fake bounds (4 characters times the size wide, the size high): 20 gives
     * 80 by 20, inside 100 by 1000. 9 gives 36 by 9, while 10 would touch the height of 10, so
     * touching counts as not fitting. 2 is expected even though its 8 by 2 exceeds 1 by 1, and a
     * zero width gives 0.
     */
    @Test
    public void fontSizeIsTheLargestPresetWhoseBoundsStayStrictlyInside() {
        Paint paint = new Paint() { // bounds: textSize wide per character, textSize high
            @Override
            public void getTextBounds(String text, int start, int end, Rect bounds) {
                // The cast binds to getTextSize alone, so a fractional size is cut to an int
                // before it is multiplied by the character count.
                bounds.set(0, 0, (int) getTextSize() * (end - start), (int) getTextSize());
            }
        };
        assertEquals(20f, FontSizeCalculatorKt.findLargestFittingSize("abcd", paint, 100f, 1000f), 0f);
        assertEquals(9f, FontSizeCalculatorKt.findLargestFittingSize("abcd", paint, 1000f, 10f), 0f);
        assertEquals(2f, FontSizeCalculatorKt.findLargestFittingSize("abcd", paint, 1f, 1f), 0f);
        assertEquals(0f, FontSizeCalculatorKt.findLargestFittingSize("abcd", paint, 0f, 10f), 0f);
    }

    /**
     * Top lies above bottom in these coordinates. The 20-high box cannot hold 200 lines, so it is
     * expected to keep its width and its top at 290 and become 300 high, the page height, which
     * puts its bottom at -10, below the page. The first scale mode governs width, the second
     * height.
     */
    @Test
    public void textBoxGrowsDownToThePageHeightAndLeftwardsAtTheRightEdge() {
        String lines = String.join("\n", Collections.nCopies(200, "word"));
        FreeTextAnnotation tall = new FreeTextAnnotation(0, new RectF(10, 290, 60, 270), lines);
        FreeTextAnnotationLayoutKt.resizeToFit(tall, new Size(200, 300), ScaleMode.FIXED, ScaleMode.EXPAND);
        assertEquals(new RectF(10, 290, 60, -10), tall.getBoundingBox());

        // This box ends 10 short of the page's right edge of 200, so it is expected to keep its
        // right side at 190 and grow leftwards past 150.
        String words = String.join(" ", Collections.nCopies(200, "word"));
        FreeTextAnnotation wide = new FreeTextAnnotation(0, new RectF(150, 290, 190, 270), words);
        FreeTextAnnotationLayoutKt.resizeToFit(wide, new Size(200, 300), ScaleMode.EXPAND, ScaleMode.FIXED);
        assertEquals(190f, wide.getBoundingBox().right, 0f);
        assertTrue(wide.getBoundingBox().left < 150f);
    }

    /**
     * The start point (50, 200) lies above the box, so the knee, first at the corner (0, 0), is
     * expected on the edge facing it. The box top is expected at 215, the start point plus
     * padding, so the 115 top inset keeps the text in the old 0..100 area.
     */
    @Test
    public void callOutKneeMovesToTheFacingEdgeAndTheBoxGrowsOverTheStartPoint() {
        FreeTextAnnotation box = new FreeTextAnnotation(0, new RectF(0, 100, 100, 0), "note");
        box.setCallOutPoints(new ArrayList<>(Arrays.asList(new PointF(50, 200), new PointF(0, 0))));
        FreeTextAnnotationLayoutKt.updateCallOutLayout(box);
        assertEquals(new PointF(50, 100), box.getCallOutPoints().get(1)); // top edge, middle
        assertEquals(115f, box.getTextInsets().top, 0f); // 200 + padding 15 - 100
        assertEquals(new RectF(0, 215, 100, 0), box.getBoundingBox());
    }

    /**
     * A fresh empty Disposable is not yet disposed, so the first call disposes it, runs the action
     * and returns null; the second call finds it disposed and must not run the action.
     */
    @Test
    public void disposeAndRunRunsTheActionOnlyWhenItDisposes() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        Disposable disposable = Disposables.empty();
        assertNull(DisposableUtils.disposeAndRun(disposable, runs::incrementAndGet));
        DisposableUtils.disposeAndRun(disposable, runs::incrementAndGet);
        assertTrue(disposable.isDisposed());
        assertEquals(1, runs.get());
    }

    /**
     * A false result from renderPageWithCache is expected to become an error naming page 1, with
     * no bitmap. Trampoline runs the work on the calling thread, so test() already holds the
     * outcome.
     */
    @Test
    public void renderThatTheDocumentReportsCancelledFails() {
        DocumentHolder document = new DocumentHolder(new Size(100, 100), new Size(100, 100)) {
            @Override
            public boolean renderPageWithCache(int page, Bitmap bitmap, PageCache cache, NativePageRenderingConfig config, int id) {
                return false;
            }

            @Override
            public Scheduler getScheduler(int renderMode) {
                return Schedulers.trampoline();
            }
        };
        PageRenderer.renderFullPage(new FullPageRequest.Builder(document, 1).setWidth(10).setHeight(10).build()).test()
                .assertNoValues().assertErrorMessage("Rendering of page 1 was cancelled.");
    }

    /**
     * The render blocks on its own thread until cancelRender releases cancelled, for at most 5
     * seconds, and waiting on started ensures it is under way before the dispose. The request id
     * is not known in advance, so the expected log is the first recorded id, then cancelRender's
     * page 1 and the same id. The disposed observer must then see neither a bitmap nor an error.
     */
    @Test
    public void disposingARunningRenderCancelsItWithItsRequestId() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch cancelled = new CountDownLatch(1);
        List<Integer> ids = Collections.synchronizedList(new ArrayList<>());
        DocumentHolder document = new DocumentHolder(new Size(100, 100), new Size(100, 100)) {
            @Override
            public boolean renderPageWithCache(int page, Bitmap bitmap, PageCache cache, NativePageRenderingConfig config, int id) {
                ids.add(id);
                started.countDown();
                try {
                    return !cancelled.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return false;
                }
            }

            @Override
            public boolean cancelRender(int page, int id) {
                ids.add(page);
                ids.add(id);
                cancelled.countDown();
                return true;
            }

            @Override
            public Scheduler getScheduler(int renderMode) {
                return Schedulers.newThread();
            }
        };
        TestObserver<Bitmap> observer =
                PageRenderer.renderFullPage(new FullPageRequest.Builder(document, 1).setWidth(10).setHeight(10).build()).test();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        observer.dispose();
        assertTrue(cancelled.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(ids.get(0), 1, ids.get(0)), ids);
        observer.assertNoValues().assertNoErrors();
    }

    /**
     * The model fake answers getNoteCard with the card and canShare with true, and every other
     * boolean with false. A NOTE card must offer share and set-status but no delete, and
     * dismissing then unbinding must call discardNote but never saveCards.
     */
    @Test
    public void rootNoteGetsNoDeleteAndADismissedNoteIsDiscardedNotSaved() {
        NoteEditorCard card = new NoteEditorCard();
        card.type = AnnotationType.NOTE;
        List<String> calls = new ArrayList<>();
        NoteEditorContract.Model model = fake(NoteEditorContract.Model.class, calls, "getNoteCard", card, "canShare", true);
        NoteEditorPresenter presenter = new NoteEditorPresenter(model);
        presenter.bindView(fake(NoteEditorContract.View.class, calls), null);
        assertEquals(EnumSet.of(ContentAction.Type.SHARE, ContentAction.Type.SET_STATUS), card.availableActions);
        presenter.onDismissed();
        presenter.unbindView();
        assertTrue(calls.contains("discardNote"));
        assertFalse(calls.contains("saveCards"));
    }

    @Test
    public void editingStartedWithTheStyleBoxCollapsedStaysEditing() {
        List<String> calls = new ArrayList<>();
        // Only getNoteCard is answered, so isStyleBoxExpanded falls through to false, the
        // collapsed state. Clearing the log after bindView leaves only the calls that
        // onEditingStarted makes, in the order asserted.
        NoteEditorPresenter presenter = new NoteEditorPresenter(fake(NoteEditorContract.Model.class, calls, "getNoteCard", new NoteEditorCard()));
        presenter.bindView(fake(NoteEditorContract.View.class, calls), null);
        calls.clear();
        presenter.onEditingStarted();
        assertEquals(Arrays.asList("isStyleBoxExpanded", "startEditing", "focusEditor"), calls);
    }

    @Test
    public void regionDrawablesAreShiftedBackByTheRegionOffsetOnBothAxes() {
        String[] drawn = new String[1];
        PdfDrawable drawable = new PdfDrawable() {
            @Override public void draw(Canvas canvas) {
                canvas.drawBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 0, 0, null);
                drawn[0] = ShadowCanvas.visualize(canvas);
            }
            @Override public void setAlpha(int alpha) { }
            @Override public void setColorFilter(ColorFilter filter) { }
            @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
        };
        PageRegionRequest.Builder builder = new PageRegionRequest.Builder(new DocumentHolder(new Size(100, 100)), 0)
                .setWidth(10).setHeight(10).setDrawables(Collections.singletonList(drawable));
        // These fields are set directly after the setters, giving a 100 by 100 region at offset
        // (30, 20). The drawable draws at (0, 0), so the expected (-30, -20) shows the canvas is
        // moved back by the offset on both axes. drawn[0] serves as the failure message.
        builder.regionX = 30;
        builder.regionY = 20;
        builder.regionWidth = 100;
        builder.regionHeight = 100;
        PageRenderer.renderPageRegion(builder.build()).blockingGet();
        assertTrue(drawn[0], drawn[0].endsWith(" at (-30,-20)"));
    }

    @Test
    public void hidingTheErrorCrossHidesItAndLeavesTheProgressBar() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout layout = new FrameLayout(context);
        View cross = new View(context);
        ProgressBar bar = new ProgressBar(context);
        layout.addView(cross);
        layout.addView(bar);
        // The views are installed by hand, with cross and bar inside the layout; hideErrorCross
        // must set only the cross to GONE.
        PdfFragmentViews fragmentViews = new PdfFragmentViews(new PdfFragment(), null, null);
        fragmentViews.views = new PdfFragmentViews.Views(layout, new DocumentView(context, null), cross,
                new PdfPasswordView(context, null), null, bar, new ImageView(context));
        fragmentViews.hideErrorCross();
        assertEquals(View.GONE, cross.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /**
     * Eight PdfFragmentViews each subscribe to getDocumentAsync and dispose at once. Live threads
     * must grow by fewer than 4, so the eight waits cannot each get a thread, while a few
     * unrelated threads are tolerated.
     */
    @Test
    public void fragmentViewsWaitingForTheirViewsShareOneThread() {
        int threads = Thread.getAllStackTraces().size();
        for (int i = 0; i < 8; i++) {
            new PdfFragmentViews(new PdfFragment(), null, null).getDocumentAsync().subscribe().dispose();
        }
        assertTrue(Thread.getAllStackTraces().size() < threads + 4);
    }

    /**
     * The non-empty check keeps the loop from passing with nothing to check. Without a document
     * every id must be disabled, and the unknown id -1 must get an empty title.
     */
    @Test
    public void everyMenuItemIsDisabledWithoutADocument() {
        ActivityMenuItemSource source = new ActivityMenuItemSource(RuntimeEnvironment.getApplication(),
                new PdfActivityConfiguration());
        assertFalse(source.getMenuItemIds().isEmpty());
        for (int id : source.getMenuItemIds()) {
            assertFalse(source.isEnabled(id));
        }
        assertEquals("", source.getTitle(-1));
    }

    /**
     * A 204 gives null. The CRLF body without a final break comes back with each line ended by \n,
     * so the body is split into lines and rejoined. The 403 body is read from the error stream,
     * the only stream that connection offers for codes from 300 up.
     */
    @Test
    public void licenceResponseIsNullForNoContentAndReadFromTheErrorStreamOnFailure() throws Exception {
        assertNull(LicenseServiceClient.readResponse(connection(204, "")));
        assertEquals("a\nb\n", LicenseServiceClient.readResponse(connection(200, "a\r\nb")));
        assertEquals("denied\n", LicenseServiceClient.readResponse(connection(403, "denied")));
    }

    /**
     * A connection with a null URL whose connect and disconnect do nothing, so no network is
     * touched; the single stream is handed out by one getter or the other depending on the code.
     */
    private static HttpURLConnection connection(int code, String body) {
        InputStream stream = new ByteArrayInputStream(body.getBytes());
        return new HttpURLConnection(null) {
            @Override public int getResponseCode() { return code; }
            @Override public InputStream getInputStream() { return code < 300 ? stream : null; }
            @Override public InputStream getErrorStream() { return code < 300 ? null : stream; }
            @Override public void connect() { }
            @Override public void disconnect() { }
            @Override public boolean usingProxy() { return false; }
        };
    }

    /** Records each call's name; answers from the name/value pairs, else false, 0 or null. */
    private static <T> T fake(Class<T> type, List<String> calls, Object... answers) {
        // Every call is logged before it is answered. Answers match on the method name alone and
        // the first pair wins, so overloads and arguments are not told apart.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(method.getName())) {
                    return answers[i + 1];
                }
            }
            Class<?> result = method.getReturnType();
            return result == boolean.class ? (Object) false : result == int.class ? (Object) 0 : null;
        }));
    }
}
