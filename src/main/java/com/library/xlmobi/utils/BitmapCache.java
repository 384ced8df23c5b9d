/*
 * Gives Volley's ImageLoader an in-memory store keyed by request URL.
 */
package com.library.xlmobi.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of Volley's ImageLoader, up to 8 MB of bitmaps, least recently used first out.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Counting bytes instead of the default one unit per entry turns the 8 MB limit into a
            // byte budget. A 100×100 ARGB_8888 bitmap counts 40,000.
            return bitmap.getByteCount();
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
