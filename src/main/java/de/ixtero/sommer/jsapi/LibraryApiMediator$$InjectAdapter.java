/*
 * Dagger members injector for LibraryApiMediator. It has no provide key, so it only fills the
 * fields of an existing instance and never constructs one. attach resolves one binding per
 * injected service plus the members binding of JsApiMediator. injectMembers then reads each
 * binding, assigns the eight service fields, and passes the object to the supertype binding for
 * the field declared in JsApiMediator.
 */
package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link LibraryApiMediator}'s members.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator>
    implements MembersInjector<LibraryApiMediator> {
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // The null provide key and the false singleton flag make this a members-only binding, keyed by
    // "members/" plus the class name.
    super(null, "members/de.ixtero.sommer.jsapi.LibraryApiMediator", false,
        LibraryApiMediator.class);
  }

  /**
   * Requests the bindings for the injected fields and the supertype members binding from the linker.
   */
  @Override
  public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding(
        "de.ixtero.sommer.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding(
        "de.ixtero.sommer.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding(
        "de.ixtero.sommer.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding(
        "de.ixtero.sommer.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding(
        "de.ixtero.sommer.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding(
        "de.ixtero.sommer.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding(
        "de.ixtero.sommer.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding(
        "de.ixtero.sommer.jsapi.AnalyticsApi", LibraryApiMediator.class);
    // Requested by its members key, so that injectMembers can hand the superclass's _threadUtils
    // field to JsApiMediator's own adapter.
    supertype = (Binding<JsApiMediator>) linker.requestBinding(
        "members/de.ixtero.sommer.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  /**
   * Reports the bindings this binding's injections depend on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectBindingsNeeds,
      Set<Binding<?>> injectBindingsOptional) {
    // All nine bindings are reported as optional, and injectBindingsNeeds is left empty because
    // this binding has no constructor dependencies.
    injectBindingsOptional.add(_authenticationApi);
    injectBindingsOptional.add(_libraryApi);
    injectBindingsOptional.add(_transactionApi);
    injectBindingsOptional.add(_dialogApi);
    injectBindingsOptional.add(_deviceApi);
    injectBindingsOptional.add(_settingsApi);
    injectBindingsOptional.add(_configurationApi);
    injectBindingsOptional.add(_analyticsApi);
    injectBindingsOptional.add(supertype);
  }

  /**
   * Injects annotated fields on {@code LibraryApiMediator}.
   */
  @Override
  public void injectMembers(LibraryApiMediator object) {
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // The superclass field is filled last, after all of the subclass fields.
    supertype.injectMembers(object);
  }
}
