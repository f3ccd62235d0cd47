/*
 * A folio row stored through ORMLite and kept up to date from descriptors. updateWith compares
 * each descriptor value with the current one and keeps the new value where it differs. It then
 * dispatches the names of the changed properties on the folio's own signal. persist and unpersist
 * write or delete the row through the injected persistence manager. Download state is not stored;
 * it is asked from the operation manager, and the content folder is derived from the id.
 */
package de.ixtero.sommer.model;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.library.operation.BaseFolioDownload;
import de.ixtero.sommer.library.operation.Operation;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.persistence.Persistable;
import de.ixtero.sommer.persistence.PostConstruct;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * One issue of the publication, as the library feed describes it and as far as it is on the
 * device.
 */
@DatabaseTable(tableName = "folio")
public class Folio implements Persistable, PostConstruct {
    /**
     * This static must be injected before any Folio is constructed, because the _changedSignal
     * initializer calls it.
     */
    @Inject
    static SignalFactory _signalFactory;

    @Inject
    static Context _context;

    /**
     * This field and the persistence manager are instance-injected, apart from construction. They
     * must be set before getCurrentStateChangingOperation, isDownloading, persist or unpersist is
     * called.
     */
    @Inject
    OperationManager _operationManager;

    @Inject
    PersistenceManager _persistenceManager;

    /**
     * This id is the primary key: persist updates the row with this id or creates one.
     */
    @DatabaseField(id = true)
    String _id;
    @DatabaseField
    String _productId;
    @DatabaseField
    String _magazineTitle;
    @DatabaseField
    String _folioNumber;
    @DatabaseField
    Date _date;
    @DatabaseField
    String _price;
    @DatabaseField
    boolean _free;
    @DatabaseField
    boolean _stage;
    @DatabaseField
    String _entitlementType;
    @DatabaseField
    String _subscriberId;
    @DatabaseField
    String _subscriberType;
    @DatabaseField
    String _previewUrl;
    @DatabaseField
    String _contentUrl;
    @DatabaseField
    String _contentMd5;
    @DatabaseField
    boolean _installed;
    @DatabaseField
    boolean _viewable;

    /**
     * Each folio gets its own signal at construction, including instances that ORMLite builds when
     * reading rows.
     */
    private final SignalFactory.SignalImpl<List<PropertyChange<Folio>>> _changedSignal = _signalFactory.createSignal();

    /**
     * This is not a database field, so it is false on every new instance, including each one
     * loaded from the database. shouldPostConstruct stays true until postConstruct has run once.
     */
    private boolean _postConstructed = false;

    Folio() {
        // for ORMLite
    }

    public Folio(String id) {
        _id = id;
    }

    @Override
    public boolean shouldPostConstruct() {
        return !_postConstructed;
    }

    @Override
    public void postConstruct() {
        _postConstructed = true;
    }

    /**
     * Applies the descriptor's values and dispatches what changed; true if anything did. The key
     * names the changer in the log.
     */
    public boolean updateWith(Object key, FolioDescriptor descriptor) {
        // The order of the checks below fixes the order of the property names in the dispatched
        // list.
        List<PropertyChange<Folio>> changes = new ArrayList<PropertyChange<Folio>>();
        _productId = changed(changes, "productId", _productId, descriptor.productId);
        _magazineTitle = changed(changes, "magazineTitle", _magazineTitle, descriptor.magazineTitle);
        _folioNumber = changed(changes, "folioNumber", _folioNumber, descriptor.folioNumber);
        _date = changed(changes, "date", _date, descriptor.date);
        _price = changed(changes, "price", _price, descriptor.price);
        // Booleans are boxed going into changed. A null descriptor value returns the boxed current
        // value, so null is never unboxed back into the field.
        _free = changed(changes, "isFree", _free, descriptor.free);
        _stage = changed(changes, "isStage", _stage, descriptor.stage);
        _entitlementType = changed(changes, "entitlementType", _entitlementType, descriptor.entitlementType);
        _subscriberId = changed(changes, "subscriberId", _subscriberId, descriptor.subscriberId);
        _subscriberType = changed(changes, "subscriberType", _subscriberType, descriptor.subscriberType);
        _previewUrl = changed(changes, "previewUrl", _previewUrl, descriptor.previewUrl);
        _contentUrl = changed(changes, "contentUrl", _contentUrl, descriptor.contentUrl);
        _contentMd5 = changed(changes, "contentMd5", _contentMd5, descriptor.contentMd5);
        _installed = changed(changes, "isInstalled", _installed, descriptor.installed);
        _viewable = changed(changes, "isViewable", _viewable, descriptor.viewable);

        // Listeners get one dispatch holding all changes from this update, and none when nothing
        // changed.
        if (!changes.isEmpty()) {
            DpsLog.v(DpsLogCategory.LIBRARY, "Folio %s: %d properties changed by %s", _id, changes.size(), key);
            _changedSignal.dispatch(changes);
        }
        // For example, if only price and isInstalled differ, listeners get two changes in that
        // order and this returns true.
        return !changes.isEmpty();
    }

    /**
     * Returns the value to keep. A null update, or one equal to the current value, keeps the
     * current value and adds nothing. For example, current 1.99 with update 2.99 adds price and
     * returns 2.99. A null current value with a non-null update counts as a change.
     */
    private static <V> V changed(List<PropertyChange<Folio>> changes, String name, V current, V update) {
        if (update == null || update.equals(current)) {
            return current;
        }
        changes.add(new PropertyChange<Folio>(name));
        return update;
    }

    /**
     * createOrUpdate matches on _id: it inserts when no row has that id and overwrites the row
     * otherwise.
     */
    public void persist() throws SQLException {
        _persistenceManager.createDao(Folio.class).createOrUpdate(this);
    }

    public void unpersist() throws SQLException {
        _persistenceManager.createDao(Folio.class).delete(this);
    }

    public Signal<List<PropertyChange<Folio>>> getChangedSignal() {
        return _changedSignal;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return _operationManager.getCurrentStateChangingOperation(this);
    }

    public boolean isDownloading() {
        // This is true only while the current state-changing operation for this folio is a
        // BaseFolioDownload. A null operation gives false.
        return getCurrentStateChangingOperation() instanceof BaseFolioDownload;
    }

    /**
     * Where the folio's content is extracted to.
     */
    public File getLocalFolder() {
        // For example, id f1 gives the folder folios/f1 under the app's files dir. The path
        // depends only on the id, not on whether the folio is installed.
        return new File(_context.getFilesDir(), "folios" + File.separator + _id);
    }

    public String getId() {
        return _id;
    }

    public String getProductId() {
        return _productId;
    }

    public String getMagazineTitle() {
        return _magazineTitle;
    }

    public String getFolioNumber() {
        return _folioNumber;
    }

    public Date getDate() {
        return _date;
    }

    public String getPrice() {
        return _price;
    }

    public boolean isFree() {
        return _free;
    }

    public boolean isStage() {
        return _stage;
    }

    public String getEntitlementType() {
        return _entitlementType;
    }

    public String getPreviewUrl() {
        return _previewUrl;
    }

    public String getContentUrl() {
        return _contentUrl;
    }

    public String getContentMd5() {
        return _contentMd5;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public boolean isViewable() {
        return _viewable;
    }
}
