package de.ixtero.sommer.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.ixtero.sommer.R;
import de.ixtero.sommer.foliomodel.Dimension;
import de.ixtero.sommer.library.preview.FolioPreviewProvider;
import de.ixtero.sommer.library.preview.PreviewLoadPriority;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for a row of CoverViews.
 * All covers in the row get the same width; the height of the group follows the
 * tallest cover plus the vertical spacing.
 */
public class CoverGroup extends ViewGroup
{
    private int _numColumns;

    private List<CoverView> _coverViews;

    private final int _paddingLeft;

    private final int _paddingRight;

    /**
     * Relevant for the positions and padding inside the 'ListView'
     */
    private final int _verticalSpacing;

    /**
     * Dimension of covers
     */
    private Dimension _coverDimension = new Dimension(0,0);

    /**
     * Width of every cover inside a row
     */
    private int _coverWidth = 0;

    /**
     * Space between columns
     */
    private final int _horizontalSpacing;

    private FolioPreviewProvider _previewProvider;

    /**
     * @param context         context surrounding view
     * @param numColumns      length of row
     * @param horizontalSpacing   space between covers inside row
     * @param verticalSpacing space between cells
     */
    public CoverGroup(Context context, int numColumns, int horizontalSpacing, int verticalSpacing,
                      PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
                      FolioPreviewProvider previewProvider)
    {
        super(context);
        _numColumns = numColumns;
        // One CoverView is inflated per column. The left and right padding both equal the
        // horizontal spacing.
        _coverViews = new ArrayList<CoverView>(_numColumns);
        _previewProvider = previewProvider;
        _horizontalSpacing = horizontalSpacing;
        _verticalSpacing = verticalSpacing;
        _paddingLeft = _horizontalSpacing;
        _paddingRight = _horizontalSpacing;

        for (int i = 0; i < numColumns; i++)
        {
            CoverView currentCover;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
            currentCover = (CoverView) inflater.inflate(R.layout.cell_cover, null);
            currentCover.setLoadPriorityGenerator(loadPriorityGenerator);
            _coverViews.add(currentCover);
            addView(currentCover);
        }
    }

    public CoverView getCoverView(int column)
    {
        return _coverViews.get(column);
    }

    public int getNumColumns()
    {
        return _numColumns;
    }

    public int getCoverWidth()
    {
        return _coverWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // first spacing on left side
        int currentCoverLeft = _paddingLeft;

        for (int i = 0; i < _numColumns; i++)
        {
            CoverView cover = getCoverView(i);
            cover.layout(currentCoverLeft,
                getMeasuredHeight() - cover.getMeasuredHeight() - _verticalSpacing,
                currentCoverLeft + cover.getMeasuredWidth(),
                getMeasuredHeight() - _verticalSpacing);
            currentCoverLeft += _coverWidth + _horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Example: w = 1000, spacing 20 and 3 columns give (1000 - 40 - 20 - 20) / 3 = 306. The
        // integer division drops the remainder.
        _coverWidth = (w - _horizontalSpacing * (_numColumns - 1) - _paddingLeft - _paddingRight) / _numColumns;

        if (_coverDimension.width != _coverWidth)
        {
            _previewProvider.setPortraitWidthToCache(_coverWidth);
        }

        int maxCoverHeight = 0; // for deciding final size of our group

        for (int i = 0; i < _numColumns; i++)
        {
            CoverView cover = getCoverView(i);
            cover.setCoverWidth(_coverWidth);
            // forceLayout makes each cover lay out again at the new width. The height is left
            // unspecified, so each cover picks its own.
            cover.forceLayout();
            cover.measure(MeasureSpec.makeMeasureSpec(_coverWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            if (cover.getMeasuredHeight() > maxCoverHeight)
                maxCoverHeight = cover.getMeasuredHeight();
        }

        // The row height is the tallest cover plus the vertical spacing, so covers of uneven
        // height still share one baseline.
        int maxCoverGroupHeight = maxCoverHeight + _verticalSpacing;
        setMeasuredDimension(w, maxCoverGroupHeight);
    }
}
