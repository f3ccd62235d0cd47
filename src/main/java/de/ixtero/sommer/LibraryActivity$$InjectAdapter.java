/*
 * Dagger 1 binding that creates and fills LibraryActivity instances with eight services, then with
 * whatever PurchasingActivity needs. attach looks up each service binding by type name, plus a
 * members-only binding for the superclass. getDependencies lists all nine so the graph can link
 * them. injectMembers copies the service values into the activity's package-private fields and
 * then hands the same object to the superclass binding. attach has to run first, since every
 * binding field is null until it does.
 */
package de.ixtero.sommer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.auth.AuthProgressDialogFactory;
import de.ixtero.sommer.auth.AuthenticationHandlerFactory;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.purchasing.PurchasingActivity;
import de.ixtero.sommer.utils.AssetUtils;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.ExternalIntentHandler;
import de.ixtero.sommer.utils.NetworkUtils;

import java.util.Set;

import javax.inject.Provider;

public final class LibraryActivity$$InjectAdapter extends Binding<LibraryActivity> implements MembersInjector<LibraryActivity>, Provider<LibraryActivity> {
  private Binding<AssetUtils> _assetUtils;
  private Binding<AuthProgressDialogFactory> _authProgressDialogFactory;
  private Binding<AuthenticationHandlerFactory> _authenticationHandlerFactory;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<ExternalIntentHandler> _externalIntentHandler;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<SettingsService> _settingsService;
  /**
   * Members-injection binding for PurchasingActivity, used only to fill the fields LibraryActivity
   * inherits.
   */
  private Binding<PurchasingActivity> supertype;

  public LibraryActivity$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so get returns a new activity on each
    // call.
    super("de.ixtero.sommer.LibraryActivity", "members/de.ixtero.sommer.LibraryActivity", false, LibraryActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Passing LibraryActivity.class as the requiring object lets linker errors name the class that
    // asked for each binding.
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.ixtero.sommer.utils.DeviceUtils", LibraryActivity.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("de.ixtero.sommer.library.model.LibraryModel", LibraryActivity.class);
    _externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("de.ixtero.sommer.utils.ExternalIntentHandler", LibraryActivity.class);
    _authenticationHandlerFactory = (Binding<AuthenticationHandlerFactory>) linker.requestBinding("de.ixtero.sommer.auth.AuthenticationHandlerFactory", LibraryActivity.class);
    _authProgressDialogFactory = (Binding<AuthProgressDialogFactory>) linker.requestBinding("de.ixtero.sommer.auth.AuthProgressDialogFactory", LibraryActivity.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("de.ixtero.sommer.utils.NetworkUtils", LibraryActivity.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("de.ixtero.sommer.configuration.SettingsService", LibraryActivity.class);
    _assetUtils = (Binding<AssetUtils>) linker.requestBinding("de.ixtero.sommer.utils.AssetUtils", LibraryActivity.class);
    // The members/ prefix asks only for field injection of the superclass, not for a way to
    // construct it. The two extra flags let linking go through even when PurchasingActivity
    // declares no injected fields of its own.
    supertype = (Binding<PurchasingActivity>) linker.requestBinding("members/de.ixtero.sommer.purchasing.PurchasingActivity", LibraryActivity.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into the members-injection set and nothing into getBindings, because get
    // uses the no-argument constructor.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_authenticationHandlerFactory);
    injectMembersBindings.add(_authProgressDialogFactory);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_assetUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LibraryActivity get() {
    LibraryActivity result = new LibraryActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryActivity object) {
    object._deviceUtils = _deviceUtils.get();
    object._libraryModel = _libraryModel.get();
    object._externalIntentHandler = _externalIntentHandler.get();
    object._authenticationHandlerFactory = _authenticationHandlerFactory.get();
    object._authProgressDialogFactory = _authProgressDialogFactory.get();
    object._networkUtils = _networkUtils.get();
    object._settingsService = _settingsService.get();
    object._assetUtils = _assetUtils.get();
    // The superclass binding runs after this class's own fields are set, so a single injectMembers
    // call covers the whole class hierarchy.
    supertype.injectMembers(object);
  }
}
