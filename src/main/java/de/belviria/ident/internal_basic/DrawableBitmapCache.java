/*
 * loadBitmap is the only entry point. It looks up the instance's LRU map. On a miss it draws the
 * resource at its intrinsic size through the instance's context, and it stores the bitmap only
 * when a drawable was found.
 */
package de.belviria.ident.internal_basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

/**
 * Renders drawable resources into bitmaps and caches them.
 */
public final class DrawableBitmapCache {
    public final Context context;
    public final LruCache<Integer, Bitmap> bitmapCache;

    public DrawableBitmapCache(Context context) {
        this.context = context;
        // The default entry size is one, so two bitmaps fit and a third evicts the least recently
        // used one.
        bitmapCache = new LruCache<>(2);
    }

    public static final Bitmap loadBitmap(DrawableBitmapCache cache, int resid) {
        // The cache key combines the resource id with a second part that is always 0
        Integer secondKeyPart = 0;
        // Int overflow wraps, yet multiplying by the odd 31 keeps distinct ids distinct; resid 1
        // gives 528 * 31 = 16368.
        int key = (resid + 527) * 31 + (secondKeyPart != null ? secondKeyPart.intValue() : 0);
        LruCache<Integer, Bitmap> bitmapCache = cache.bitmapCache;
        if (bitmapCache.get(key) == null) {
            Drawable drawable = ContextCompat.getDrawable(cache.context, resid);
            Bitmap bitmap;
            if (drawable == null) {
                bitmap = null;
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                drawable.draw(new Canvas(bitmap));
            }
            if (bitmap != null) {
                bitmapCache.put(key, bitmap);
            }
        }
        // A resource that resolves to no drawable yields null here and is looked up again on the
        // next call.
        return bitmapCache.get(key);
    }
}
