package com.adobe.reader;

import android.content.Context;

import de.ixtero.sommer.pdf.TetraPdfLibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the PDF engine's viewer: one worker thread on which documents are drawn.
 */
public class ARViewer {
    private final ExecutorService _worker = Executors.newSingleThreadExecutor();

    public ARViewer(Context context, TetraPdfLibrary library) {
    }

    public void postToWorkerThread(Runnable runnable) {
        _worker.execute(runnable);
    }

    /**
     * The stand-in draws each page afresh and caches none, so there is nothing to trim.
     */
    public void trimCache(ARDocViewManager docViewManager) {
    }
}
