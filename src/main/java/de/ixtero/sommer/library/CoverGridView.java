/*
 * List view for the library that lays out folio covers in rows through a CoverAdapter, choosing
 * the column count from its measured width in dp and the device orientation. Both constructors
 * inject it from the application graph, read the spacing attributes, and add the header views: an
 * optional entitlement banner and an empty spacer. A LibraryModel change handler toggles the
 * banner on the UI thread when the signed-in state changes. That handler is added in the
 * constructors and on attach, and removed on detach.
 */
package de.ixtero.sommer.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.R;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.model.Orientation;
import de.ixtero.sommer.model.PropertyChange;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.utils.AssetUtils;
import de.ixtero.sommer.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

public class CoverGridView extends ListView
{
    private int _verticalSpacing = 0;
    private int _horizontalSpacing = 0;
    private boolean _bannerAvailable = false;
    private CoverAdapter _adapter;
    private EntitlementBannerView _entitlementBanner;
    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>()
    {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> changes)
        {
            for (PropertyChange<LibraryModel> change : changes)
            {
                // Only isSignedIn changes are acted on, and only when the wanted visibility
                // differs from the current one.
                if (change.getPropertyName().equals("isSignedIn") && canShowEntitlementBanner() != isShowingEntitlementBanner())
                {
                    // post queues the toggle on the view's UI thread. When it runs, it inverts
                    // whatever visibility it finds rather than re-checking
                    // canShowEntitlementBanner.
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (isShowingEntitlementBanner())
                                _entitlementBanner.setVisibility(GONE);
                            else
                                _entitlementBanner.setVisibility(VISIBLE);
                        }
                    });
                }
            }
        }
    };

    @Inject
    SettingsService _settingsService;

    @Inject
    LibraryModel _libraryModel;

    /**
     * Boxed; canShowEntitlementBanner treats null the same as false.
     */
    private Boolean _bannerAutoHide;

    @Inject
    DeviceUtils _deviceUtils;

    @Inject
    AssetUtils _assetUtils;

    /**
     * Relationship between dp/pt and px
     */
    private float _dpiMultiplier;

    private Context _context;

    private AttributeSet _attrs;

    public CoverGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

        _context = context;

        _attrs = attrs;

        // processAttributes needs the injected services as well as _context and _attrs, so it must
        // come after the inject call and the two assignments above.
        processAttributes();

        // xdpi / DENSITY_DEFAULT (160) converts px to dp. For example, at 320 xdpi the multiplier is
        // 2, so 1080 px becomes 540 dp.
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    public CoverGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

        _context = context;

        _attrs = attrs;

        processAttributes();

        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The model outlives the view, so its handler must not keep the view and its context.
        _libraryModel.getChangedSignal().remove(_changeHandler);
    }

    private void processAttributes()
    {
        _bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
        _bannerAvailable = _assetUtils.evaluateBannerAvailability();

        final TypedArray attributeSet = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
        _horizontalSpacing = attributeSet.getDimensionPixelOffset(R.styleable.CoverGridView_android_horizontalSpacing, 0);
        _verticalSpacing = attributeSet.getDimensionPixelOffset(R.styleable.CoverGridView_android_verticalSpacing, 0);
        // The headers are added in the constructor, before any adapter is set. The spacer's height
        // comes from _verticalSpacing, so that value must be read first.
        addHeaders();
        // Recycled only after all reads, since a recycled TypedArray must not be used again.
        attributeSet.recycle();
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // Adapters of any other type are ignored. The spacing is handed over before
        // super.setAdapter, so the CoverGroups created afterwards use it.
        if (adapter instanceof CoverAdapter)
        {
            ((CoverAdapter)adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
            super.setAdapter(adapter);
            _adapter = (CoverAdapter) adapter;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /* Compute width in dp */
        float scaledWidth = getMeasuredWidth() / _dpiMultiplier;

        if (_adapter != null)
        {
            // setNumColumns ignores an unchanged count, so calling it on every measure pass
            // refreshes the rows only when the width crosses into another bracket.
            if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT)
            {
                if (scaledWidth < 300)
                    _adapter.setNumColumns(1);
                else if (scaledWidth < 512)
                    _adapter.setNumColumns(2);
                else if (scaledWidth < 1024)
                    _adapter.setNumColumns(3);
                else
                    _adapter.setNumColumns(4);
            }
            else
            {
                // Landscape starts at 2 columns and uses narrower brackets, so any given width
                // gets at least as many columns as in portrait.
                if (scaledWidth < 400)
                    _adapter.setNumColumns(2);
                else if (scaledWidth < 500)
                    _adapter.setNumColumns(3);
                else if (scaledWidth < 700)
                    _adapter.setNumColumns(4);
                else if (scaledWidth < 1024)
                    _adapter.setNumColumns(5);
                else
                    _adapter.setNumColumns(6);
            }
        }
    }

    private void addHeaders()
    {
        addEntitlementBanner();

        View emptyHeader = new View(getContext());
        AbsListView.LayoutParams headerLayoutParams =
            new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _verticalSpacing);
        emptyHeader.setLayoutParams(headerLayoutParams);
        addHeaderView(emptyHeader);
    }

    private void addEntitlementBanner()
    {
        if (entitlementBannerConfigured())
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
            // The banner starts out GONE and is made visible after it is added, but only if
            // canShowEntitlementBanner allows it for the current sign-in state.
            View headerWrapper = inflater.inflate(R.layout.cell_entitlement_banner, null);
            _entitlementBanner = headerWrapper.findViewById(R.id.entitlementBanner);
            _entitlementBanner.setVisibility(View.GONE);

            addHeaderView(headerWrapper);

            if (canShowEntitlementBanner())
                _entitlementBanner.setVisibility(View.VISIBLE);
        }
    }

    private boolean canShowEntitlementBanner()
    {
        // The banner is shown when it is configured and the user is signed out or auto-hide is off
        // or unset. For example, a signed-in user with auto-hide set to true sees no banner.
        return entitlementBannerConfigured()
            && (!_libraryModel.isSignedIn() || _bannerAutoHide == null || !_bannerAutoHide);
    }

    private boolean entitlementBannerConfigured()
    {
        return _bannerAvailable && !_settingsService.isAdobeContentViewer();
    }

    private boolean isShowingEntitlementBanner()
    {
        // _entitlementBanner is assigned only when the banner is configured, and the && skips the
        // getVisibility call whenever entitlementBannerConfigured returns false.
        return entitlementBannerConfigured() && _entitlementBanner.getVisibility() != View.GONE;
    }
}
