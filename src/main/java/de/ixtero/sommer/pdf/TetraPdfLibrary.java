/*
 * Wraps the Adobe Reader native engine as a PdfLibrary. The constructor loads the native library
 * and, only if that succeeds, initializes the app and creates the viewer. newPdfDocument keeps one
 * TetraPdfDocument per file path in the inherited map. Posting work and trimming caches go to the
 * viewer and do nothing when it was never created.
 */
package de.ixtero.sommer.pdf;

import android.content.Context;

import com.adobe.reader.ARApp;
import com.adobe.reader.ARDocViewManager;
import com.adobe.reader.ARViewer;
import com.adobe.reader.JNIInitializer;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;

public class TetraPdfLibrary extends PdfLibrary
{
    /**
     * Static, so it is shared by every instance, and a later successful construction replaces it.
     */
    private static ARViewer _arViewer = null;

    public TetraPdfLibrary( final Context appContext_ )
    {
        super( appContext_ );

        // If the native load fails, _initialized stays false, and newPdfDocument then returns null
        // instead of throwing.
        _initialized =
                JNIInitializer.ensureInit( appContext_.getApplicationInfo().dataDir + "/lib/libAdobeReader.so" );

        if( _initialized )
        {
            ARApp.init( _appContext );
            _arViewer = new ARViewer( _appContext, this );
        }
        else
        {
            DpsLog.e( DpsLogCategory.PDF, "PdfLibrary initialization failed." );
        }
    }

    @Override
    public synchronized PdfDocument newPdfDocument( final String filePath_ )
    {
        if(( filePath_ == null ) || filePath_.isEmpty()
                )
        {
            throw new IllegalArgumentException( "PDF filePath argument is invalid." );
        }

        // A repeated path returns the cached document, but AddRef still runs on each call, so
        // every caller gets its own AddRef.
        PdfDocument pdfDoc = null;
        if( _initialized )
        {
            // The bitmap pool is notified on every initialized call, including cache hits.
            ARApp.getBitmapPool().onNewPDFDocument();

            pdfDoc = _pdfDocMap.get( filePath_ );
            if( pdfDoc == null )
            {
                DpsLog.d( DpsLogCategory.PDF, "PdfLibrary.newPdfDocument %s", filePath_ );

                pdfDoc = new TetraPdfDocument( this, filePath_ );
                _pdfDocMap.put( filePath_, pdfDoc );
            }

            pdfDoc.AddRef();
        }

        return pdfDoc;
    }

    @Override
    public void postToWorkerThread( final Runnable runnable_ )
    {
        if( _arViewer != null )
        {
            _arViewer.postToWorkerThread( runnable_ );
        }
    }

    @Override
    public synchronized void releaseResources()
    {
        super.releaseResources();
        trimCache( null );
        ARApp.getBitmapPool().releaseResource();
    }

    public synchronized void trimCache( final ARDocViewManager docViewMgr_ )
    {
        if( _arViewer != null )
        {
            _arViewer.trimCache( docViewMgr_ );
        }
    }
}
