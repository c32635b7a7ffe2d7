/*
 * Renders a zoomed page as a grid of tiles, each half the screen's width and height, so only the
 * visible part of the page is drawn at full detail. updateTiles looks at page visibility, zoom and
 * scrolling, then either drops every tile, rebuilds the grid through refreshTiles, or adds and
 * removes tiles as the view pans. Each Tile takes a bitmap from the shared pool and starts a
 * delayed region render. TileBitmapHandler stores the result on the main thread. Once every
 * current tile has rendered, the tiles kept from the previous zoom level are recycled and the page
 * switches to detail quality.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PageTileManager extends PageView.PageLayer implements Recyclable {
    /**
     * Tiles from the last zoom level, kept drawable while the new set renders; null until
     * refreshTiles first keeps a set.
     */
    @Nullable
    public List<Tile> previousTiles;
    @NonNull
    public final Paint paint = new Paint();
    @NonNull
    public final Rect visibleRect = new Rect();
    /**
     * Zoom the current tiles were laid out for; 0 means no layout yet, and recycle resets it to
     * that.
     */
    public float zoom = 0.0f;
    public float previousZoom = 0.0f;
    @NonNull
    public List<Tile> tiles = new ArrayList<>(9);
    /**
     * The whole tile grid over the scaled page, not only the visible part; tiles holds Tile
     * objects for the cells that intersect visibleRect.
     */
    @NonNull
    private final List<Rect> tileBounds = new ArrayList<>(18);
    private final int tileWidth;
    private final int tileHeight;

    public PageTileManager(PageView pageView, PageLayout.PageInfo page) {
        super(pageView, page);
        pageView.getLocalVisibleRect(visibleRect);
        WindowManager windowManager = (WindowManager) pageView.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Each tile covers half of the screen in both dimensions.
        tileWidth = metrics.widthPixels / 2;
        tileHeight = metrics.heightPixels / 2;
        // Tile obtains its bitmaps from this shared pool, which is sized here to one tile.
        ServiceRegistry.getBitmapPool().setSize(tileWidth, tileHeight);
    }

    @Override
    public final void recycle() {
        // Previous tiles go first, then current ones; zoom drops to 0 so updateTiles treats the
        // next layout as fresh rather than as a zoom change.
        recycleTiles();
        boolean hadTiles = !tiles.isEmpty();
        for (Tile tile : tiles) {
            tile.recycleBitmap();
        }
        tiles.clear();
        tileBounds.clear();
        zoom = 0.0f;
        // Redraw only if tiles were actually on screen.
        if (hadTiles) {
            ViewCompat.postInvalidateOnAnimation(pageView);
        }
    }

    /**
     * Holds weak references so a pending render does not keep the manager or tile alive; if either
     * has been collected, the bitmap is dropped.
     */
    static final class TileBitmapHandler implements Consumer<Bitmap> {
        WeakReference<PageTileManager> pageRef;
        WeakReference<Tile> tileRef;

        TileBitmapHandler(@NonNull PageTileManager pageTileManager, @NonNull Tile tile) {
            pageRef = new WeakReference<>(pageTileManager);
            tileRef = new WeakReference<>(tile);
        }

        @Override
        public final void accept(@NonNull Bitmap bitmap) throws Exception {
            Tile tile = tileRef.get();
            PageTileManager pageTileManager = pageRef.get();
            if (tile == null || pageTileManager == null) {
                return;
            }
            tile.bitmap = bitmap;
            tile.rendered = true;
            // Once every tile of the new zoom level is ready, the previous tiles are no longer needed.
            if (pageTileManager.allTilesRendered()) {
                pageTileManager.recycleTiles();
                pageTileManager.pageView.setRenderQuality(PageView.RenderQuality.Detail);
                ViewCompat.postInvalidateOnAnimation(pageTileManager.pageView);
            }
            ViewCompat.postInvalidateOnAnimation(pageTileManager.pageView);
        }
    }

    /**
     * Only logs the failure; the tile stays unrendered, so allTilesRendered stays false and
     * previousTiles survive until the next refresh or recycle.
     */
    static final class TileErrorHandler implements Consumer<Throwable> {
        private final Rect bounds;

        TileErrorHandler(Rect rect) {
            bounds = rect;
        }

        @Override
        public final void accept(@NonNull Throwable error) throws Exception {
            PdfLog.e("PSPDFKit.PdfView", "Failed when trying to render a tile at position " + bounds.toString() + ", reason: " + error.getMessage());
        }
    }

    public final class Tile {
        public Bitmap bitmap;
        public final Rect bounds;
        private final Consumer<Throwable> errorHandler;
        public boolean rendered;
        private Disposable subscription;
        private final Consumer<Bitmap> successHandler;

        private Tile(@NonNull Rect rect) {
            rendered = false;
            bounds = rect;
            bitmap = ServiceRegistry.getBitmapPool().obtain();
            errorHandler = new TileErrorHandler(bounds);
            successHandler = new TileBitmapHandler(PageTileManager.this, this);
        }

        /**
         * Disposing the subscription drops a pending result, so a stale bitmap never lands on the
         * tile after it is re-requested or recycled.
         */
        private void cancelRender() {
            subscription = DisposableUtils.disposeAndRun(subscription, null);
            rendered = false;
        }

        final void recycleBitmap() {
            cancelRender();
            BitmapPool bitmapPool = ServiceRegistry.getBitmapPool();
            Bitmap bitmap = this.bitmap;
            // Only bitmaps matching the pool's tile size are handed back to it.
            if (bitmap != null && !bitmap.isRecycled() && bitmapPool.handle != 0L && BitmapPool.enabled
                    && bitmap.getHeight() == BitmapPool.bitmapHeight && bitmap.getWidth() == BitmapPool.bitmapWidth) {
                Completable completable = Completable.fromAction(new BitmapPool.RecycleAction(bitmapPool, bitmap));
                // recycleAsync chooses between returning the bitmap on the computation scheduler
                // and blocking the caller until it is back in the pool.
                if (bitmapPool.recycleAsync) {
                    completable.subscribeOn(Schedulers.computation()).subscribe();
                } else {
                    completable.blockingAwait();
                }
            }
            // Cleared in every case; updateTiles and refreshTiles never render a recycled tile
            // again and build new Tile objects instead.
            this.bitmap = null;
        }

        private void render() {
            cancelRender();
            // The request covers the whole page at the current zoom, shifted by the tile's origin,
            // so a tile-sized bitmap receives just that window: bounds.left 540 makes page pixel
            // 540 land at bitmap x 0.
            int scaledWidth = (int) (page.pageSize.width * zoom);
            int scaledHeight = (int) (page.pageSize.height * zoom);
            // Pages that barely exceed the visible area get a different render priority.
            boolean nearlyFullyVisible = visibleRect.width() * 1.2f > scaledWidth || visibleRect.height() * 1.2f > scaledHeight;
            RegionRenderRequest.Builder builder = new RegionRenderRequest.Builder(page.document, pageIndex).setPriority(nearlyFullyVisible ? 3 : 10).configure(renderConfiguration).setReuseBitmap(bitmap).setWidth(bitmap.getWidth()).setHeight(bitmap.getHeight());
            builder.regionWidth = scaledWidth;
            builder.regionHeight = scaledHeight;
            builder.regionX = -bounds.left;
            builder.regionY = -bounds.top;
            // The 100 ms delay lets cancelRender dispose a request before rendering starts when
            // updates follow each other quickly.
            subscription = PageRenderer.renderPageRegion(builder.applyConfiguration(page.getConfiguration()).configure(page.pageConfiguration).setOptions(options).build()).delaySubscription(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(successHandler, errorHandler);
        }
    }

    public final void updateTiles(boolean forceRefresh) {
        boolean localVisibleRect = pageView.getLocalVisibleRect(visibleRect);
        // Tiles are used above 1.1, and between 0.9 and 1.1 only while not scrolling.
        boolean aboveLowZoom = page.zoom > 0.9f;
        boolean aboveHighZoom = page.zoom > 1.1f;
        boolean isScrolling = pageView.getParentView().getParentView().isScrolling();
        // A stored zoom of 0 means nothing is laid out yet, so it does not count as a change.
        boolean zoomChanged = zoom != 0.0f && zoom != page.zoom;
        if (!localVisibleRect || (!aboveHighZoom && (!aboveLowZoom || isScrolling))) {
            // Visible and not scrolling here means zoom ≤ 0.9, and the existing tiles are left
            // alone; off-screen, or scrolling at zoom ≤ 1.1, drops everything.
            if (localVisibleRect && !isScrolling) {
                return;
            }
            recycle();
        } else if (zoomChanged) {
            // While zoom differs, the old tiles stay as they are unless the caller forces a
            // rebuild.
            if (forceRefresh) {
                refreshTiles();
            }
        } else if (tiles.isEmpty()) {
            refreshTiles();
        } else {
            zoom = page.zoom;
            List<Rect> visibleBounds = new ArrayList<>();
            Iterator<Tile> iterator = tiles.iterator();
            boolean removedTile = false;
            while (iterator.hasNext()) {
                Tile tile = iterator.next();
                if (!Rect.intersects(tile.bounds, visibleRect)) {
                    tile.recycleBitmap();
                    iterator.remove();
                    removedTile = true;
                    continue;
                }
                visibleBounds.add(tile.bounds);
            }
            for (Rect rect : tileBounds) {
                // contains relies on Rect.equals; tile bounds are the same rects held in
                // tileBounds, so cells that already have tiles are skipped.
                if (Rect.intersects(rect, visibleRect) && !visibleBounds.contains(rect)) {
                    Tile tile = new Tile(rect);
                    tiles.add(tile);
                    tile.render();
                }
            }
            if (removedTile) {
                ViewCompat.postInvalidateOnAnimation(pageView);
            }
        }
    }

    /**
     * Clearing previousZoom to 0 marks that there is no previous layer.
     */
    final void recycleTiles() {
        if (previousTiles == null) {
            return;
        }
        for (Tile tile : previousTiles) {
            tile.recycleBitmap();
        }
        previousTiles.clear();
        previousZoom = 0.0f;
    }

    private void computeTileGrid() {
        tileBounds.clear();
        // A grid line is placed half a tile before the visible left and top edges, then moved back
        // by whole tiles so the origin is at or before 0. Example: tileWidth 540, visible left
        // 2000 gives 1730, minus 4·540, so the origin is -430.
        int offsetX = visibleRect.left - (tileWidth / 2);
        int offsetY = visibleRect.top - (tileHeight / 2);
        // Start the grid at or before the page origin.
        if (offsetX > 0) {
            offsetX -= ((offsetX / tileWidth) + 1) * tileWidth;
        }
        if (offsetY > 0) {
            offsetY -= ((offsetY / tileHeight) + 1) * tileHeight;
        }
        float pageZoom = page.zoom;
        int scaledWidth = (int) (page.pageSize.width * pageZoom);
        int totalHeight = ((int) (pageZoom * page.pageSize.height)) + Math.abs(offsetY);
        // Enough columns to pass the right edge: offsetX -430 and scaledWidth 3000 give 3430/540 +
        // 1 = 7 columns, spanning -430 to 3350.
        int columns = ((Math.abs(offsetX) + scaledWidth) / tileWidth) + 1;
        int rows = (totalHeight / tileHeight) + 1;
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                int left = (tileWidth * column) + offsetX;
                int top = (tileHeight * row) + offsetY;
                tileBounds.add(new Rect(left, top, left + tileWidth, top + tileHeight));
            }
        }
    }

    public final void refreshTiles() {
        // Keep fully rendered tiles on screen until the new ones are ready.
        if (allTilesRendered()) {
            recycleTiles();
            previousTiles = tiles;
            previousZoom = zoom;
        } else {
            for (Tile tile : tiles) {
                tile.recycleBitmap();
            }
            tiles.clear();
        }
        // A new list is needed because previousTiles may now hold the old one.
        tiles = new ArrayList<>(9);
        computeTileGrid();
        // Set after the grid is computed; updateTiles compares it with page.zoom to detect a zoom
        // change.
        zoom = page.zoom;
        for (Rect rect : tileBounds) {
            if (Rect.intersects(rect, visibleRect)) {
                Tile newTile = new Tile(rect);
                tiles.add(newTile);
                newTile.render();
            }
        }
    }

    /**
     * Returns true when there are no tiles.
     */
    final boolean allTilesRendered() {
        for (Tile tile : tiles) {
            if (!tile.rendered) {
                return false;
            }
        }
        return true;
    }
}
