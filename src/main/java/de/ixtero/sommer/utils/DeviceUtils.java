/*
 * Answers questions about the device and the installed package through the injected Context and
 * the static Build fields. It reports the package name, the manifest version name, the secure
 * Android ID, the manufacturer and model, the current orientation, and the orientation lock that
 * the manifest gives an activity. A failure to read package or activity info is logged under the
 * ACTIVITY category and does not reach the caller.
 */
package de.ixtero.sommer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the device and the installed application say about themselves.
 */
@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    /**
     * The versionName of the manifest; null when the package cannot be read.
     */
    public String getMarketingVersion() {
        try {
            // Flags 0 ask for no extra package data, since only versionName is read.
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged and turned into null, so callers must handle a null version.
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
            return null;
        }
    }

    public String getDeviceId() {
        // The ID is read from the secure settings through the context's content resolver.
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        // Joined with a single space: a manufacturer "Foo" and a model "Bar" give "Foo Bar".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public Orientation getCurrentOrientation() {
        // Only a landscape configuration maps to LANDSCAPE, and every other value falls to
        // PORTRAIT, including square and undefined.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Applies the screenOrientation that the manifest gives the activity.
     */
    public void setOrientationFromManifestLock(Activity activity) {
        try {
            // The manifest's screenOrientation is passed on unchanged, so an activity declared
            // without a lock gets the unspecified value back.
            activity.setRequestedOrientation(
                    activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        } catch (PackageManager.NameNotFoundException e) {
            // A component that cannot be found is only logged, and the requested orientation stays
            // as it was.
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
        }
    }
}
