/*
 * Dagger members injector for CoverGridView. attach looks up bindings for DeviceUtils,
 * SettingsService, LibraryModel and AssetUtils, and getDependencies reports them for linking.
 * injectMembers assigns their values to the view's package-visible fields. There is no provide key
 * and no supertype binding, so the view is constructed elsewhere and then passed in for injection.
 */
package de.ixtero.sommer.library;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.utils.AssetUtils;
import de.ixtero.sommer.utils.DeviceUtils;

import java.util.Set;

/**
 * A binding to inject members of {@link CoverGridView}.
 */
public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView>
        implements MembersInjector<CoverGridView>
{
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<SettingsService> _settingsService;
    private Binding<LibraryModel> _libraryModel;
    private Binding<AssetUtils> _assetUtils;


    public CoverGridView$$InjectAdapter()
    {
        // The null provide key means the graph never constructs a CoverGridView itself. The view's
        // own constructors call inject on the application graph instead.
        super(null,
                "members/de.ixtero.sommer.library.CoverGridView", false,
                CoverGridView.class);
    }

    @Override
    public void attach(Linker linker)
    {
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
                "de.ixtero.sommer.utils.DeviceUtils",
                CoverGridView.class);
        _settingsService = (Binding<SettingsService>) linker.requestBinding(
                "de.ixtero.sommer.configuration.SettingsService",
                CoverGridView.class);
        _libraryModel = (Binding<LibraryModel>) linker.requestBinding(
                "de.ixtero.sommer.library.model.LibraryModel",
                CoverGridView.class);
        _assetUtils = (Binding<AssetUtils>)linker.requestBinding(
            "de.ixtero.sommer.utils.AssetUtils", CoverGridView.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_settingsService);
        injectMembersBindings.add(_libraryModel);
        injectMembersBindings.add(_assetUtils);
    }

    @Override
    public void injectMembers(CoverGridView coverGridView)
    {
        // These values must be in place before the constructor reads them, which is why
        // CoverGridView calls inject right after super and ahead of processAttributes.
        coverGridView._deviceUtils = _deviceUtils.get();
        coverGridView._settingsService = _settingsService.get();
        coverGridView._libraryModel = _libraryModel.get();
        coverGridView._assetUtils = _assetUtils.get();
    }
}
