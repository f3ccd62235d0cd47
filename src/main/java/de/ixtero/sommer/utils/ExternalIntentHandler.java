/*
 * Asks the package manager whether any installed activity resolves an ACTION_VIEW intent for a
 * URI, without launching anything.
 */
package de.ixtero.sommer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExternalIntentHandler {
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    /**
     * True when an installed activity can view the uri.
     */
    public boolean canHandleUri(Uri uri) {
        // With flags 0 the query is not limited to default-category activities, so any resolving
        // activity counts.
        return !_context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
    }
}
