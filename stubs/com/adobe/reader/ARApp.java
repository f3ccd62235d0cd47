package com.adobe.reader;

import android.content.Context;

import de.ixtero.sommer.image.BitmapPool;

import javax.inject.Inject;

/**
 * Stand-in for the PDF engine's application object: it keeps the application context and uses the
 * viewer's bitmap pool, which ApplicationModule injects.
 */
public class ARApp {
    @Inject
    static BitmapPool _bitmapPool;

    private static Context _context;

    public static synchronized void init(Context context) {
        _context = context;
    }

    public static BitmapPool getBitmapPool() {
        return _bitmapPool;
    }
}
