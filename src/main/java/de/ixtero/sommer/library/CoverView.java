/*
 * Shows one folio's cover in the library grid and turns taps into folio operations. The
 * constructor injects its services from the application graph and installs the click handlers.
 * setFolio fills in the title and asks the preview provider to load the image with the next
 * priority from the generator, so setLoadPriorityGenerator must run before the first non-null
 * setFolio. A tap on an uninstalled folio with no running operation starts a download after the
 * metered-connection warning. A long press on an installed folio with no running operation starts
 * archiving it.
 */
package de.ixtero.sommer.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.R;
import de.ixtero.sommer.library.operation.FolioArchive;
import de.ixtero.sommer.library.operation.FolioDownload;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.library.preview.FolioPreviewProvider;
import de.ixtero.sommer.library.preview.PreviewLoadPriority;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.utils.AlertUtils;

import javax.inject.Inject;

/**
 * The cover of one folio in the grid: its preview and its title. A tap downloads a folio that is
 * not installed; a long press archives an installed one.
 */
public class CoverView extends LinearLayout {
    @Inject
    AlertUtils _alertUtils;

    @Inject
    OperationManager _operationManager;

    @Inject
    FolioPreviewProvider _previewProvider;

    private Folio _folio;

    private PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The folio is copied so the download runnable keeps the tapped folio even if
                // setFolio changes the cell before the user answers the warning.
                final Folio folio = _folio;
                if (folio != null && !folio.isInstalled() && folio.getCurrentStateChangingOperation() == null) {
                    // The download starts only when this runnable runs, after the
                    // metered-connection warning.
                    _alertUtils.warnUserIfMeteredConnectionBeforeDownload(new Runnable() {
                        @Override
                        public void run() {
                            _operationManager.start(new FolioDownload(folio));
                        }
                    }, null);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false when nothing is archived reports the long press as unhandled.
                boolean archivable = _folio != null && _folio.isInstalled() && _folio.getCurrentStateChangingOperation() == null;
                if (archivable) {
                    _operationManager.start(new FolioArchive(_folio));
                }
                return archivable;
            }
        });
    }

    /**
     * Null leaves an empty cell.
     */
    public void setFolio(Folio folio) {
        _folio = folio;
        // INVISIBLE rather than GONE keeps the empty cell's space in the grid.
        setVisibility(folio == null ? INVISIBLE : VISIBLE);
        if (folio != null) {
            ((TextView) findViewById(R.id.coverTitle)).setText(folio.getMagazineTitle());
            // The generator is called once for each non-null folio set, so each call draws a new
            // priority.
            _previewProvider.displayPreview(folio, findViewById(R.id.coverPreview), _loadPriorityGenerator.next());
        }
    }

    /**
     * The preview keeps the portrait proportion of a page, 3:4.
     */
    public void setCoverWidth(int width) {
        // Integer arithmetic: a width of 300 gives a height of 400, and a width of 100 gives 133.
        findViewById(R.id.coverPreview).getLayoutParams().height = width * 4 / 3;
    }

    public void setLoadPriorityGenerator(PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator) {
        _loadPriorityGenerator = loadPriorityGenerator;
    }
}
