package de.ixtero.sommer.library.operation;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.ixtero.sommer.auth.AuthenticationProvider;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.entitlement.Entitlement;
import de.ixtero.sommer.entitlement.EntitlementService;
import de.ixtero.sommer.entitlement.exceptions.EntitlementException;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Logs out the user.
 */
public class SignOut extends Operation<Void> {

    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    EntitlementService _entitlementService;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    NetworkUtils _networkUtils;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    SettingsService _settingsService;

    /**
     * Creates a new instance of the SignOut class.
     */
    protected SignOut() {
        // Signing out changes the state of the library.
        super(true);
    }

    @Override
    public void postConstruct() {
        super.postConstruct();

        // the library model owns this operation
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        boolean hasChanges = false;

        // log out in any case
        _authenticationProvider.logout();

        // folios are handled according to the workflow the AdobeContentViewer expects
        if (_settingsService.isAdobeContentViewer()) {
            this.doWorkForAdobeContentViewer();
        } else {
            final Multimap<String, Folio> folios = HashMultimap.create();

            // 1. Step: cancel running downloads, collect folios by product id
            for (final Folio folio : _libraryModel.getFolios().values()) {

                // folios without product id cannot be matched to entitlement info, so skip them
                if (Strings.isNullOrEmpty(folio.getProductId())) {
                    // Such folios are neither cancelled nor updated, because all later steps look
                    // folios up by product id.
                    continue;
                }

                // collect folios by product id
                folios.put(folio.getProductId(), folio);

                // free folios are skipped,
                // also we only deal with folios if they are already downloading...
                if (folio.isFree() || !folio.isDownloading() || folio.getEntitlementType() == null) {
                    // Cancelling is limited to paid folios that are downloading and already carry
                    // an entitlement type; every other folio is still collected above for the
                    // entitlement match.
                    continue;
                }

                // ...have them stopped
                final Operation currentStateChangingOperation = folio.getCurrentStateChangingOperation();
                if (currentStateChangingOperation instanceof BaseFolioDownload) {
                    currentStateChangingOperation.cancel();
                }
            }

            // 2. Step: match up entitlements with folios and update folios
            if (_networkUtils.isOnline()) {
                boolean entitlementChanges = false;
                try {
                    final List<Entitlement> entitlements = _entitlementService.getEntitlements();
                    if (entitlements != null) {

                        // update folios with given entitlements
                        for (final Entitlement entitlement : entitlements) {
                            // Multimap.get never returns null, so a product id with no collected
                            // folios yields an empty collection and is only logged.
                            final Collection<Folio> matchedFolios = folios.get(entitlement.productId);

                            if (matchedFolios.isEmpty()) {
                                DpsLog.e(DpsLogCategory.AUTHENTICATION,
                                        "A pending update for folio with product id %s" + "could not complete because the folio could not be found.",
                                        entitlement.productId);
                                continue;
                            }

                            for (final Folio folio : matchedFolios) {
                                FolioDescriptor data = new FolioDescriptor();
                                data.id = folio.getId();
                                data.entitlementType = Strings.nullToEmpty(entitlement.type);
                                data.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
                                data.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
                                // The |= keeps the flag true once any folio reports a change, so a
                                // later unchanged folio cannot hide an earlier update.
                                entitlementChanges |= folio.updateWith(_key, data);
                            }

                            // Removing the matched product id here is what leaves only
                            // entitlement-less folios for the reset loop below; without it every
                            // matched folio would be cleared again.
                            folios.removeAll(entitlement.productId);
                        }

                        // the remaining folios don't have entitlements, so reset them
                        for (final Folio folio : folios.values()) {
                            FolioDescriptor data = new FolioDescriptor();
                            data.id = folio.getId();
                            data.entitlementType = "";
                            entitlementChanges |= folio.updateWith(_key, data);
                        }

                        // model must be persisted if there are changes
                        if (entitlementChanges) {
                            // This persists right away inside the online path; hasChanges stays
                            // false here, so the persist at the end runs only for the offline or
                            // failure paths.
                            _libraryModel.persist();
                        }
                    }
                } catch (EntitlementException exception) {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, exception, "exception while trying to get entitlements.");
                    // Only folios with the integrator entitlement are cleared when the entitlement
                    // request fails; changes already made before the exception still count toward
                    // persisting.
                    if (clearIntegratorEntitlements(folios.values()) || entitlementChanges) {
                        hasChanges = true;
                    }
                }

            } else if (clearIntegratorEntitlements(folios.values())) {

                // no internet connection, but if we could reset all integrator folios,
                // the model must be persisted
                hasChanges = true;
            }

            // persist if there are changes
            if (hasChanges) {
                _libraryModel.persist();
            }
        }
    }

    /**
     * Cancels running downloads and removes all folios that are not installed.
     */
    private void doWorkForAdobeContentViewer() throws Throwable {
        List<Folio> uninstalledFolios = new ArrayList<>();
        for (Folio folio : _libraryModel.getFolios().values()) {
            // stops a download if we have one
            final Operation currentStateChangingOperation = folio.getCurrentStateChangingOperation();
            // instanceof is false for null, so folios without a running operation are skipped.
            if (currentStateChangingOperation instanceof BaseFolioDownload) {
                currentStateChangingOperation.cancel();
            }

            // folios that are not installed get removed from the library
            if (!folio.isInstalled()) {
                uninstalledFolios.add(folio);
            }
        }

        if (uninstalledFolios.size() > 0) {
            // Folios leave the model and the model is persisted before each folio's own stored
            // data is removed.
            _libraryModel.removeFolios(_key, uninstalledFolios);
            _libraryModel.persist();

            for (Folio folio: uninstalledFolios) {
                folio.unpersist();
            }
        }
    }

    /**
     * Clears the entitlements for all given folios,
     * if they have the integrator entitlement.
     *
     * @param folios
     *         the folios to clear
     *
     * @return <code>true</code> if any folio was changed
     */
    private boolean clearIntegratorEntitlements(final Collection<Folio> folios) {
        boolean hasChanges = false;

        for (final Folio folio : folios) {
            // The constant is compared first so a null entitlement type counts as not integrator
            // instead of throwing.
            if (!"integrator".equals(folio.getEntitlementType())) {
                continue;
            }

            FolioDescriptor data = new FolioDescriptor();
            data.id = folio.getId();
            data.entitlementType = "";
            hasChanges |= folio.updateWith(_key, data);
        }

        return hasChanges;
    }

}
