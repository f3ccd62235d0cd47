/*
 * Every download registers itself here from postConstruct and is dropped when its removed signal
 * fires. Failures other than cancellation are shown as a toast on the main thread. It can cancel
 * every download except the newest, or every download of one folio. All access to the deque is
 * synchronized on this instance.
 */
package de.ixtero.sommer.library.operation;

import android.os.Handler;
import android.widget.Toast;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.R;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.signal.Signal;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

/**
 * Keeps the running downloads as a stack, newest on top, and tells the user of a failed one.
 */
public class StackDownloadManager implements DownloadManager {
    private final MainApplication _application;
    private final Deque<BaseFolioDownload<?>> _downloads = new ArrayDeque<BaseFolioDownload<?>>();

    public StackDownloadManager(MainApplication application) {
        _application = application;
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public synchronized void monitor(final BaseFolioDownload<?> download) {
        // Push adds at the front, so iterating starts with the newest download.
        _downloads.push(download);
        download.getRemovedSignal().addOnce(new Signal.Handler() {
            @Override
            public void onDispatch(Object unused) {
                synchronized (StackDownloadManager.this) {
                    _downloads.remove(download);
                }
                final Throwable throwable = download.getThrowable();
                if (throwable != null && !(throwable instanceof CancellationException)) {
                    // Posted to the main looper because the removed signal fires on the background
                    // executor's thread, and a toast must be shown from the main thread.
                    new Handler(_application.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(_application, _application.getString(R.string.downloadFailed,
                                    download.getFolio().getMagazineTitle(), throwable.getMessage()), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public synchronized void clearDownloadQueueExceptTop() {
        // The first element is the newest download, which is kept. Each older one is cancelled and
        // removed. Its later removed signal then finds nothing to remove.
        Iterator<BaseFolioDownload<?>> downloads = _downloads.iterator();
        if (downloads.hasNext()) {
            downloads.next();
        }
        while (downloads.hasNext()) {
            downloads.next().cancel();
            downloads.remove();
        }
    }

    @Override
    public synchronized void informOfArchive(Folio folio) {
        Iterator<BaseFolioDownload<?>> downloads = _downloads.iterator();
        while (downloads.hasNext()) {
            BaseFolioDownload<?> download = downloads.next();
            // Matches by identity, so only downloads of that same Folio object are cancelled.
            if (download.getFolio() == folio) {
                download.cancel();
                downloads.remove();
            }
        }
    }
}
