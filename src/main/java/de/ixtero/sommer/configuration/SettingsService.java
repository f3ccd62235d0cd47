package de.ixtero.sommer.configuration;

import android.content.Context;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The publication's settings: key=value lines of assets/settings.properties, read once.
 */
@Singleton
public class SettingsService {
    /**
     * This stays empty when the file cannot be read, and every getter then sees the setting as
     * absent.
     */
    Properties _settings = new Properties();

    @Inject
    public SettingsService(Context context) {
        try {
            InputStream in = context.getAssets().open("settings.properties");
            try {
                _settings.load(in);
            } finally {
                // Closed in finally so the stream is released even when loading fails.
                in.close();
            }
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e, "The settings could not be read; all settings count as absent.");
        }
    }

    /**
     * Null when the setting is absent.
     */
    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Boolean.valueOf gives true only for "true" in any case. Any other text gives false, not
        // null.
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    /**
     * 0 when the setting is absent or not a number.
     */
    public int getInteger(String key) {
        try {
            // An absent value throws NullPointerException and bad text throws
            // NumberFormatException; both are caught below. " 12 " gives 12, and "12.5" gives 0.
            return Integer.parseInt(getString(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getString(String key) {
        return _settings.getProperty(key);
    }

    /**
     * Content-viewer mode: the library holds what is installed, and DistributionService signs in.
     */
    public boolean isAdobeContentViewer() {
        // An absent or non-true setting counts as false.
        return Boolean.TRUE.equals(getBoolean("ContentViewerMode"));
    }
}
