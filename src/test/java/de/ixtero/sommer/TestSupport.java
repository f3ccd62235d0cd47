package de.ixtero.sommer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.j256.ormlite.table.TableUtils;

import dagger.ObjectGraph;

import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.persistence.ApplicationOpenHelper;
import de.ixtero.sommer.persistence.PersistenceManager;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import publisher.PublisherServer;

/**
 * What the tests share: the running app's graph, the stand-in publisher server (started once, on
 * the port the settings name), an empty folio table, the network, and waiting for background work.
 */
final class TestSupport {
    /**
     * The field is static, so the server starts once for the whole test run and every test shares
     * it.
     */
    private static PublisherServer _server;

    private TestSupport() {
    }

    static ObjectGraph graph() {
        return MainApplication.getApplication().getApplicationGraph();
    }

    static <T> T get(Class<T> type) {
        return graph().get(type);
    }

    /**
     * The database outlives a test (see the build notes), so its folios are removed; the network
     * is an unmetered Wi-Fi.
     */
    static void reset() throws Exception {
        // Locking the class keeps two callers from starting two servers on the same port.
        synchronized (TestSupport.class) {
            if (_server == null) {
                // The port comes from the library endpoint setting, so the app's requests reach
                // this server. The data folder is relative to the working directory.
                _server = new PublisherServer(URI.create(get(SettingsService.class).getString("Endpoints/Library")).getPort(),
                        new File("stubs/publisher/data"));
            }
        }
        get(PersistenceManager.class).createDao(Folio.class);
        // Removes the folios left by earlier tests.
        TableUtils.clearTable(get(ApplicationOpenHelper.class).getConnectionSource(), Folio.class);
        // Every test starts on a connected Wi-Fi network. A test can change this afterwards
        // through setNetwork.
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
    }

    static void setNetwork(int type, boolean connected) {
        ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Subtype 0, and the network is always reported as available. Only the connected state
        // follows the argument.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static void setSetting(String key, String value) throws Exception {
        // Writes straight into the settings service held by the graph, so the value stays until
        // that service is rebuilt.
        Field settings = SettingsService.class.getDeclaredField("_settings");
        settings.setAccessible(true);
        ((Properties) settings.get(get(SettingsService.class))).setProperty(key, value);
    }

    /**
     * Runs the main looper's posted work until the condition holds.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 300 tries with 50 ms sleeps is about 15 seconds, plus the time spent idling, before the
        // test fails.
        for (int i = 0; i < 300; i++) {
            // Runs the work posted to the main thread, so that results handed over from background
            // threads can make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("Timed out waiting for " + what);
    }
}
