package de.ixtero.sommer.purchasing;

import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.library.model.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

import store.StoreService;

/**
 * The purchasing service of the store that the Marketplace setting names.
 */
@Singleton
public class PurchasingServiceFactory {
    private final SettingsService _settingsService;
    private StoreService _purchasingService;

    @Inject
    public PurchasingServiceFactory(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    /**
     * Null when the Marketplace setting is NONE or absent.
     */
    public synchronized StoreService getPurchasingService() {
        String marketplace = _settingsService.getString("Marketplace");
        // Spaces around the value are trimmed first, so " NONE " also gives null. valueOf throws
        // IllegalArgumentException for a name that is not a Marketplace.
        if (marketplace == null || Marketplace.valueOf(marketplace.trim()) == Marketplace.NONE) {
            return null;
        }
        // The service is built once and kept. A later change to another store still returns this
        // one, while a change to NONE returns null.
        if (_purchasingService == null) {
            _purchasingService = new StoreService(marketplace.trim());
        }
        return _purchasingService;
    }
}
