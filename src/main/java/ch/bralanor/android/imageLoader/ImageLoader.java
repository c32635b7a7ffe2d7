/*
 * DisplayImage tags the view with its url, then either shows a bitmap already in the memory cache
 * or shows the placeholder and hands load to the thread pool. A loaded bitmap is cached from the
 * pool thread and then posted to the main thread, where it is set only if the view's tag still
 * equals that url. The cache is static, so every loader instance, ImageLoader_Document included,
 * reads and fills the same map.
 */
package ch.bralanor.android.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from urls into image views, off the main thread, and keeps them in memory. The
 * placeholder shows until the image is there, and stays if it can't be loaded.
 */
public class ImageLoader {
    /**
     * Synchronized because pool threads put into it while the main thread reads it; keyed by the
     * exact url string.
     */
    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * At most three downloads run at once; later ones wait in the pool's queue. Each loader
     * instance creates its own pool.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView, int placeholder) {
        // Set first, even on a cache hit, so a download still pending from an earlier call for
        // this view finds a different tag and leaves the view alone.
        imageView.setTag(url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(placeholder);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = load(url);
                // On failure nothing is cached or posted, so the placeholder stays and the next
                // DisplayImage for this url tries again.
                if (loaded == null) {
                    return;
                }
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been reused for another url meanwhile.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null when the url is malformed, can't be read, or isn't decodable image data
     * (decodeStream gives null then); the stream is closed either way.
     */
    private static Bitmap load(String url) {
        try (InputStream inputStream = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
