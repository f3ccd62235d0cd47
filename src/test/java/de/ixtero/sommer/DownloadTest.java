/*
 * Robolectric tests that drive the library activity's cover grid. They check what downloads and
 * archives leave behind: folio state, files on disk, the persisted row and the progress counts.
 * Each test resets the test support and starts the library, then waits until the cover "Im Garten"
 * can be found in the window. Operations run in the background, so results are awaited with
 * TestSupport.await and a condition. A download or archive is taken as finished once the operation
 * manager holds no current operations.
 */
package de.ixtero.sommer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.j256.ormlite.dao.Dao;

import de.ixtero.sommer.library.CoverView;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.library.operation.BaseFolioDownload;
import de.ixtero.sommer.library.operation.DownloadManager;
import de.ixtero.sommer.library.operation.FolioDownload;
import de.ixtero.sommer.library.operation.Operation;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.utils.PreferencesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.zip.ZipException;

/**
 * Downloads and archives from the cover grid.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private LibraryActivity _activity;
    private OperationManager _operations;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the library starts, so the activity is built on the reset state.
        TestSupport.reset();
        _activity = LibraryTest.startLibrary();
        _operations = TestSupport.get(OperationManager.class);
        // Waiting for one known cover makes sure the grid is populated before any test clicks.
        TestSupport.await("the covers", () -> LibraryTest.findCover(_activity.getWindow().getDecorView(), "Im Garten") != null);
    }

    private CoverView cover(String title) {
        return LibraryTest.findCover(_activity.getWindow().getDecorView(), title);
    }

    private Folio folio(String id) {
        return TestSupport.get(LibraryModel.class).getFolios().get(id);
    }

    /**
     * Taps the cover and waits for the download it starts.
     */
    private FolioDownload download(String title) throws InterruptedException {
        final Operation<?>[] started = new Operation<?>[1];
        // Registered before the click so the add of the new operation is not missed. addOnce drops
        // the handler after that first add, and the first added operation is kept.
        _operations.getCurrentOperations().getAddSignal().addOnce(added -> started[0] = added.get(0));
        cover(title).performClick();
        // Both conditions are needed. The list is already empty before the add, so only a seen
        // start plus an empty list again means the download ended.
        TestSupport.await("the download", () -> started[0] != null && _operations.getCurrentOperations().size() == 0);
        return (FolioDownload) started[0];
    }

    @Test
    public void tappingACoverDownloadsAndExtractsTheFolio() throws Exception {
        FolioDownload download = download("In den Bergen");

        // A null throwable means the download ended without an error.
        assertNull(download.getThrowable());
        Folio folio = folio("f2606");
        assertTrue(folio.isInstalled() && folio.isViewable());
        assertTrue(new File(folio.getLocalFolder(), "article1/Folio.xml").isFile());
        // The total matches the size of the stub content zip on disk, tying progress to the real
        // file.
        assertEquals(new File("stubs/publisher/data/content/f2606.zip").length(), download.getProgress().getTotalBytes());
        assertEquals(download.getProgress().getTotalBytes(), download.getProgress().getBytesDownloaded());
        assertEquals(download.getProgress().getTotalBytes(), download.getProgress().getBytesValidated());
        Dao<Folio, String> dao = TestSupport.get(PersistenceManager.class).createDao(Folio.class);
        // Clearing the object cache makes queryForId read the stored row rather than hand back the
        // cached folio.
        dao.clearObjectCache();
        assertTrue(dao.queryForId("f2606").isInstalled());
    }

    @Test
    public void onAMeteredNetworkTheDialogAsksFirstAndNoStartsNothing() throws Exception {
        // Switches the test network to a mobile one; the rest of the test expects the metered
        // warning under this setting.
        TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE, true);

        // in the background there is no activity to ask on, so nothing is asked or started
        MainApplication.setCurrentActivity(null);
        cover("Am Meer").performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, _operations.getCurrentOperations().size());
        // Restores the current activity so the following clicks have an activity to show the
        // dialog on.
        MainApplication.setCurrentActivity(_activity);

        cover("Am Meer").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message text identifies the dialog as the metered network warning.
        assertEquals(_activity.getString(R.string.downloadWarningMeteredNetwork),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // The negative answer leaves no operation queued and the folio uninstalled.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertEquals(0, _operations.getCurrentOperations().size());
        assertFalse(folio("f2607b").isInstalled());

        // "never ask again" downloads and is remembered
        cover("Am Meer").performClick();
        // The neutral button is the never-ask-again choice. It starts the download and stores the
        // preference checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.await("the download", () -> folio("f2607b").isInstalled());
        // The default is false, so this holds only when the preference was actually written as
        // true.
        assertTrue(TestSupport.get(PreferencesService.class).getBoolean(R.string.warningMobileNetworkNeverAskCheckBoxPref, false));
    }

    @Test
    public void aBrokenContentFileFailsTheDownloadAndTheFolioStaysNotInstalled() throws Exception {
        FolioDownload download = download("Im Garten");

        // The content zip of f2605 cannot be extracted, and the failure surfaces on the download
        // as a ZipException.
        assertTrue(download.getThrowable() instanceof ZipException);
        assertFalse(folio("f2605").isInstalled());
        // A failed extraction leaves no local folder behind.
        assertFalse(folio("f2605").getLocalFolder().exists());
    }

    @Test
    public void aLongPressArchivesAnInstalledFolio() throws Exception {
        // Installs the folio first, so the long press acts on an installed folio.
        download("In den Bergen");

        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(cover("In den Bergen").performLongClick());
        // Waits both for the folio to be uninstalled and for the archive operation to leave the
        // manager.
        TestSupport.await("the archive", () -> !folio("f2606").isInstalled() && _operations.getCurrentOperations().size() == 0);

        assertFalse(folio("f2606").getLocalFolder().exists());
        Dao<Folio, String> dao = TestSupport.get(PersistenceManager.class).createDao(Folio.class);
        dao.clearObjectCache();
        assertFalse(dao.queryForId("f2606").isInstalled());
    }

    @Test
    public void theDownloadManagerKeepsOnlyTheNewestDownloadWhenClearingAndDropsArchivedFolios() throws Exception {
        FolioDownload older = new FolioDownload(folio("f2606"));
        FolioDownload newer = new FolioDownload(folio("f2607b"));
        for (FolioDownload download : new FolioDownload[] { older, newer }) {
            // Downloads built by hand get their fields from the test graph, and postConstruct is
            // called by hand after injection.
            TestSupport.graph().inject(download);
            download.postConstruct();
        }
        // the module's download manager, as the downloads have it injected
        java.lang.reflect.Field field = BaseFolioDownload.class.getDeclaredField("_downloadManager");
        // field.get(null) reads a static field, so one manager serves every BaseFolioDownload.
        field.setAccessible(true);
        DownloadManager manager = (DownloadManager) field.get(null);

        // Only the newest download survives: the older one, created first, is cancelled.
        manager.clearDownloadQueueExceptTop();
        assertTrue(older.isCancelled());
        assertFalse(newer.isCancelled());

        // Archiving a folio cancels the download that is queued for it.
        manager.informOfArchive(folio("f2607b"));
        assertTrue(newer.isCancelled());
    }
}
