/*
 * Dagger binding for the AlertUtils singleton that uses field injection: get calls the empty
 * constructor, then injectMembers fills the three package-private fields. Because the dependencies
 * are fields, getDependencies reports them as members bindings rather than constructor bindings.
 * attach must run first, since injectMembers reads the bindings it stores.
 */
package de.ixtero.sommer.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.utils.concurrent.ThreadUtils;

import java.util.Set;

import javax.inject.Provider;

public final class AlertUtils$$InjectAdapter extends Binding<AlertUtils> implements MembersInjector<AlertUtils>, Provider<AlertUtils> {
  private Binding<PreferencesService> _preferencesService;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<ThreadUtils> _threadUtils;

  public AlertUtils$$InjectAdapter() {
    // The true argument marks the binding as a singleton.
    super("de.ixtero.sommer.utils.AlertUtils", "members/de.ixtero.sommer.utils.AlertUtils", true, AlertUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    _preferencesService = (Binding<PreferencesService>) linker.requestBinding("de.ixtero.sommer.utils.PreferencesService", AlertUtils.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("de.ixtero.sommer.utils.NetworkUtils", AlertUtils.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("de.ixtero.sommer.utils.concurrent.ThreadUtils", AlertUtils.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public AlertUtils get() {
    AlertUtils result = new AlertUtils();
    // The constructor leaves every field null, so the object is only usable after this call.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertUtils object) {
    object._preferencesService = _preferencesService.get();
    object._networkUtils = _networkUtils.get();
    object._threadUtils = _threadUtils.get();
  }
}
