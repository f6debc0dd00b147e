package helper;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * One Picasso for the whole app, with a memory cache of a quarter of the heap.
 */
public enum PicassoBigCache {
    INSTANCE;

    private Picasso picasso;

    public synchronized Picasso getPicassoBigCache(Context context) {
        if (picasso == null) {
            int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, Integer.MAX_VALUE);
            picasso = new Picasso.Builder(context.getApplicationContext()).memoryCache(new LruCache(cacheSize)).build();
        }
        return picasso;
    }
}
