package de.ixtero.sommer.library;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import de.ixtero.sommer.library.model.LibraryViewModel;
import de.ixtero.sommer.library.preview.FolioPreviewProvider;
import de.ixtero.sommer.library.preview.PreviewLoadPriority;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.signal.Signal;

import java.util.List;

/**
 * Each list row holds _numColumns folios, so list positions are rows, not folios.
 */
public class CoverAdapter extends BaseAdapter implements Filterable
{
    FolioPreviewProvider _previewProvider;
    private int _horizontalSpacing;
    private int _verticalSpacing;
    private final Activity _activity;

    /**
     * All the books (folios)
     */
    private List<Folio> _folioList = null;

    private CoverFilter _coverFilter = null;

    /**
     * Number of columns visualized for this grid
     */
    private int _numColumns = 1;

    private LibraryViewModel _libraryViewModel;

    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;

    private final Signal.Handler<Void> _changeHandler;

    public CoverAdapter(Activity activity, LibraryViewModel libraryViewModel,
                        FolioPreviewProvider previewProvider, List<Folio> searchResults)
    {
        _previewProvider = previewProvider;
        _activity = activity;
        _folioList = searchResults;
        _libraryViewModel = libraryViewModel;

        _changeHandler = new Signal.Handler<Void>()
        {
            @Override
            public void onDispatch(Void param)
            {
                setFolioList(libraryViewModel.getDisplayableFolios());
            }
        };
        // Any view model change replaces the list with the current displayable folios.
        libraryViewModel.getChangedSignal().add(_changeHandler);

        _loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(
            PreviewLoadPriority.LoadReason.IN_VIEW);
    }

    /**
     * The list registers while it is attached, so the view model's handler is kept only as long.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        super.registerDataSetObserver(observer);
        _libraryViewModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        super.unregisterDataSetObserver(observer);
        _libraryViewModel.getChangedSignal().remove(_changeHandler);
    }

    public void setNumColumns(int num)
    {
        // Values of zero or less are ignored, which keeps the division in getCount safe. An
        // unchanged value skips a needless refresh.
        if (num > 0 && _numColumns != num)
        {
            _numColumns = num;
            notifyDataSetChanged();
        }
    }

    /**
     * Sets divider spacing
     */
    public void setSpacing(int width, int height)
    {
        _verticalSpacing = height;
        _horizontalSpacing = width;
    }

    @Override
    public int getCount()
    {
        // The row count rounds up. For example, 7 folios in 3 columns gives ceil(7/3) = 3 rows,
        // and the last row holds one folio.
        double count = 0.0;

        if (_folioList != null)
            count = Math.ceil((double) _folioList.size() / (double) _numColumns);

        return (int) count;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the folios of one row. With 7 folios and 3 columns, position 2 gives subList(6,
        // 7).
        int firstElement = position * _numColumns;
        int lastElement = Math.min(firstElement + _numColumns, _folioList.size());
        return (_folioList == null) ? null : _folioList.subList(firstElement, lastElement);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        /*
         Check first if the passed view is already a Coverview container (does not have to be
         if it is the first creation of the View)
         */
        CoverGroup coverGroup;

        /*
         Check also the number of columns - if the value is different, it will have to
         be all set again as well
         */
        if (convertView instanceof CoverGroup && ((CoverGroup)convertView).getNumColumns() == _numColumns)
        {
            // A recycled row is reused only when its column count matches; otherwise a new group
            // is built with the current spacing.
            coverGroup = (CoverGroup) convertView;
        }
        else
        {
            coverGroup = new CoverGroup(_activity, _numColumns, _horizontalSpacing,
                _verticalSpacing, _loadPriorityGenerator, _previewProvider);
        }

        /*
         Create as many covers as requested in each row and insert
         empty placeholders (folio = null) to fill the rest.
         */
        for (int col = 0; col < _numColumns; col++)
        {
            /*
             Index of the folio which can be taken from the passed position in the ListView
             and the location in the grid row
             */
            int folioIndex = _numColumns * position + col;
            // folioIndex is _numColumns * position + col. For example, position 2, 3 columns and
            // col 1 give index 7. Indexes past the end get a null placeholder.
            CoverView cover = coverGroup.getCoverView(col);

            if (folioIndex < _folioList.size())
                cover.setFolio(_folioList == null ? null : _folioList.get(folioIndex));
            else
                cover.setFolio(null);
        }


        return coverGroup;
    }

    private void setFolioList(final List<Folio> folios)
    {
        // The swap and notifyDataSetChanged run on the UI thread. A null list or an equal list
        // (compared element by element) leaves the adapter unchanged.
        _activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (folios != null && !folios.equals(_folioList))
                {
                    _folioList = folios;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public Filter getFilter()
    {
        // Created lazily; the same filter instance is returned on every call.
        if (_coverFilter == null)
            _coverFilter = new CoverFilter();

        return _coverFilter;
    }

    private class CoverFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // Filter runs this off the UI thread. The view model update fires its changed signal,
            // which reaches setFolioList, so no FilterResults are needed.
            _libraryViewModel.updateDisplayableFolios();
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // do nothing here, see performFiltering
        }
    }
}
