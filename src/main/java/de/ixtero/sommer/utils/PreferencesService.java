package de.ixtero.sommer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application's default shared preferences, keyed by the text of a string resource.
 */
@Singleton
public class PreferencesService {
    private final Context _context;
    private final SharedPreferences _preferences;

    @Inject
    public PreferencesService(Context context) {
        _context = context;
        _preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null when nothing was ever stored under the key.
     */
    public Boolean getBoolean(int keyId) {
        String key = _context.getString(keyId);
        // contains is checked first, because getBoolean alone cannot tell a stored false from a
        // missing key.
        return _preferences.contains(key) ? _preferences.getBoolean(key, false) : null;
    }

    public boolean getBoolean(int keyId, boolean defaultValue) {
        return _preferences.getBoolean(_context.getString(keyId), defaultValue);
    }

    public void setBoolean(int keyId, boolean value) {
        // commit writes synchronously, so the value is stored when this returns.
        _preferences.edit().putBoolean(_context.getString(keyId), value).commit();
    }

    public String getString(int keyId) {
        // This is null when nothing was stored. A value of another type under the key throws
        // ClassCastException.
        return _preferences.getString(_context.getString(keyId), null);
    }

    /**
     * A null value removes the key.
     */
    public void setString(int keyId, String value) {
        _preferences.edit().putString(_context.getString(keyId), value).commit();
    }
}
