// Stands in for the PDF SDK: a pool of equally sized bitmaps (the size of a tile) to render tiles into.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import io.reactivex.functions.Action;

import java.util.ArrayDeque;
import java.util.Deque;

public class BitmapPool {
    /** Whether pooled bitmaps are taken back at all. */
    public static boolean enabled = true;
    /** The size of the pool's bitmaps, set by setSize. */
    public static int bitmapWidth;
    public static int bitmapHeight;
    /** Non-zero while the pool is open; the stand-in's is always open. */
    public long handle = 1L;
    /** Whether bitmaps are taken back off the calling thread. */
    public boolean recycleAsync = false;
    private final Deque<Bitmap> free = new ArrayDeque<>();

    /** A new size drops the bitmaps of the old one. */
    public synchronized void setSize(int width, int height) {
        if (width != bitmapWidth || height != bitmapHeight) {
            free.clear();
        }
        bitmapWidth = width;
        bitmapHeight = height;
    }

    /** A free bitmap of the pool's size, or a new one. */
    public synchronized Bitmap obtain() {
        Bitmap bitmap = free.poll();
        return bitmap != null ? bitmap : Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    }

    /** Takes a bitmap back into the pool. */
    public static class RecycleAction implements Action {
        private final BitmapPool pool;
        private final Bitmap bitmap;

        public RecycleAction(BitmapPool pool, Bitmap bitmap) {
            this.pool = pool;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            synchronized (pool) {
                pool.free.push(bitmap);
            }
        }
    }
}
