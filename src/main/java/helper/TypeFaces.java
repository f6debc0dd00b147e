/*
 * Caches each asset Typeface by path in a static table and creates it on the first request.
 * Locking the table makes the check and the put a single step, so two threads never both load the
 * same path.
 */
package helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Asset fonts, each loaded once per path.
 */
public class TypeFaces {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface getTypeFace(Context context, String assetPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
            }
            return cache.get(assetPath);
        }
    }
}
