/*
 * Dagger binding adapter that creates SignOut operations and fills their six injected fields.
 * attach looks up one binding per field, plus the members binding of Operation, through the linker
 * by key. getDependencies reports those bindings for graph validation. get builds an instance and
 * hands it to injectMembers. attach must run first, or the binding fields are still null when get
 * or injectMembers uses them.
 */
package de.ixtero.sommer.library.operation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.auth.AuthenticationProvider;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.entitlement.EntitlementService;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.utils.NetworkUtils;

import java.util.Set;

import javax.inject.Provider;

public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>, Provider<SignOut> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<EntitlementService> _entitlementService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<SettingsService> _settingsService;
  private Binding<Operation> supertype;

  public SignOut$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a false singleton flag, and
    // SignOut as the requester. Because the flag is false, each get call builds a new SignOut.
    super("de.ixtero.sommer.library.operation.SignOut", "members/de.ixtero.sommer.library.operation.SignOut", false, SignOut.class);
  }

  @Override
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("de.ixtero.sommer.auth.AuthenticationProvider", SignOut.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("de.ixtero.sommer.entitlement.EntitlementService", SignOut.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("de.ixtero.sommer.library.model.LibraryModel", SignOut.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("de.ixtero.sommer.utils.NetworkUtils", SignOut.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("de.ixtero.sommer.persistence.PersistenceManager", SignOut.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("de.ixtero.sommer.configuration.SettingsService", SignOut.class);
    // The "members/" key asks only for Operation's field injection. The two flags make the request
    // without requiring Operation to have injectable members, and mark it as library use.
    supertype = (Binding<Operation>) linker.requestBinding("members/de.ixtero.sommer.library.operation.Operation", SignOut.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, because SignOut receives
    // its dependencies through fields rather than constructor parameters.
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignOut get() {
    // The no-argument constructor is protected, so only same-package code such as this adapter can
    // call it.
    SignOut result = new SignOut();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignOut object) {
    object._authenticationProvider = _authenticationProvider.get();
    object._entitlementService = _entitlementService.get();
    object._libraryModel = _libraryModel.get();
    object._networkUtils = _networkUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._settingsService = _settingsService.get();
    // This delegates to the Operation binding so that fields declared on the superclass are
    // injected as well.
    supertype.injectMembers(object);
  }

}
