/*
 * Dagger binding that builds LibraryViewModel and fills its injected fields. attach runs first and
 * looks up every dependency by its key string, and the fields it fills are the only state shared
 * with the other methods. getDependencies then reports which bindings feed the constructor and
 * which feed field injection. get() builds the instance from the two constructor bindings and
 * passes it to injectMembers, which sets the five @Inject fields. Because LibraryModel is both a
 * constructor argument and an injected field, it is requested twice under two separate binding
 * fields.
 */
package de.ixtero.sommer.library.model;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.RenditionUtils;
import de.ixtero.sommer.utils.concurrent.BackgroundExecutor;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger Binding class for {@link LibraryViewModel}.
 *
 */
public final class LibraryViewModel$$InjectAdapter
    extends Binding<LibraryViewModel>
    implements Provider<LibraryViewModel>, MembersInjector<LibraryViewModel>
{
    /**
     * Supplies the LibraryModel passed to the constructor, while _libraryModelBinding supplies the
     * injected field of the same type.
     */
    private Binding<LibraryModel> _constructorLibraryModelBinding;
    private Binding<OperationManager> _operationManagerBinding;
    private Binding<SignalFactory> _signalFactoryBinding;
    private Binding<BackgroundExecutor> _executorBinding;
    private Binding<LibraryModel> _libraryModelBinding;
    private Binding<RenditionUtils> _renditionUtilsBinding;
    private Binding<SettingsService> _settingsServiceBinding;

    @SuppressWarnings("unchecked")
    public LibraryViewModel$$InjectAdapter() {
        // The first key is used for provision and the "members/" key for field injection; true
        // marks the binding as a singleton, matching @Singleton on LibraryViewModel.
        super("de.ixtero.sommer.library.model.LibraryViewModel", "members/de.ixtero.sommer.library.model.LibraryViewModel",
              true, LibraryViewModel.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each lookup names LibraryViewModel as the requester, and the bindings are only usable
        // once the linker has resolved them, so get() and injectMembers must not run before
        // attach.
        _signalFactoryBinding = (Binding<SignalFactory>) linker.requestBinding("de.ixtero.sommer.signal.SignalFactory",
                                                     LibraryViewModel.class);
        // Same key as _libraryModelBinding below; both resolve to the same LibraryModel binding,
        // one for the constructor argument and one for the field.
        _constructorLibraryModelBinding =
                (Binding<LibraryModel>) linker.requestBinding("de.ixtero.sommer.library.model.LibraryModel",
                                      LibraryViewModel.class);
        _libraryModelBinding = (Binding<LibraryModel>) linker.requestBinding("de.ixtero.sommer.library.model.LibraryModel",
                                                    LibraryViewModel.class);
        _executorBinding = (Binding<BackgroundExecutor>) linker.requestBinding("de.ixtero.sommer.utils.concurrent.BackgroundExecutor",
                                                LibraryViewModel.class);
        _renditionUtilsBinding = (Binding<RenditionUtils>) linker.requestBinding("de.ixtero.sommer.utils.RenditionUtils",
                                                      LibraryViewModel.class);
        _settingsServiceBinding = (Binding<SettingsService>) linker.requestBinding("de.ixtero.sommer.configuration.SettingsService",
                                                       LibraryViewModel.class);
        _operationManagerBinding = (Binding<OperationManager>) linker.requestBinding("de.ixtero.sommer.library.operation.OperationManager",
                                                        LibraryViewModel.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor arguments are listed as get-time dependencies.
        getBindings.add(_signalFactoryBinding);
        getBindings.add(_constructorLibraryModelBinding);
        // Field dependencies are listed separately because they are only needed by injectMembers.
        injectMembersBindings.add(_libraryModelBinding);
        injectMembersBindings.add(_executorBinding);
        injectMembersBindings.add(_renditionUtilsBinding);
        injectMembersBindings.add(_settingsServiceBinding);
        injectMembersBindings.add(_operationManagerBinding);
    }

    @Override
    public LibraryViewModel get() {
        // Argument order must match the constructor signature (SignalFactory, LibraryModel).
        LibraryViewModel result = new LibraryViewModel(_signalFactoryBinding.get(),
                                                           _constructorLibraryModelBinding.get());
        // The constructor has already run, so the fields are assigned after any work it does.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryViewModel object) {
        // Each assignment overwrites whatever the field held, including values set inside the
        // constructor.
        object._libraryModel = _libraryModelBinding.get();
        object._executor = _executorBinding.get();
        object._renditionUtils = _renditionUtilsBinding.get();
        object._settingsService = _settingsServiceBinding.get();
        object._operationManager = _operationManagerBinding.get();
    }
}
