/*
 * Deletes a folio's local folder, marks the folio neither installed nor viewable and persists it.
 * It then has the download manager cancel and drop any download still listed for that folio.
 */
package de.ixtero.sommer.library.operation;

import com.j256.ormlite.table.DatabaseTable;

import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.utils.FileUtils;

import javax.inject.Inject;

/**
 * Removes a folio's downloaded content; the folio stays in the library, not installed.
 */
@DatabaseTable(tableName = "folio_archive")
public class FolioArchive extends Operation<Void> {
    @Inject
    static DownloadManager _downloadManager;

    @Inject
    FileUtils _fileUtils;

    private final Folio _folio;

    FolioArchive() {
        // for ORMLite
        this(null);
    }

    public FolioArchive(Folio folio) {
        // State-changing, with the folio as owner, so while it runs it is the folio's current
        // state-changing operation.
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    @Override
    protected void doWork() throws Throwable {
        _fileUtils.delete(_folio.getLocalFolder());
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.installed = false;
        descriptor.viewable = false;
        _folio.updateWith(_key, descriptor);
        _folio.persist();
        // Runs after the folio is persisted as not installed.
        _downloadManager.informOfArchive(_folio);
    }
}
