/*
 * Wires AuthenticationApi into the dependency graph. attach resolves the AuthenticationProvider
 * binding and the members-only binding for the JsApiService superclass. get constructs the
 * instance with the provider and then applies the inherited field injection. attach has to run
 * first, since get and injectMembers use the bindings it stores.
 */
package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.auth.AuthenticationProvider;

import java.util.Set;

import javax.inject.Provider;

public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // Flagged as a singleton, which matches @Singleton on AuthenticationApi.
    super("de.ixtero.sommer.jsapi.AuthenticationApi", "members/de.ixtero.sommer.jsapi.AuthenticationApi", true, de.ixtero.sommer.jsapi.AuthenticationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("de.ixtero.sommer.auth.AuthenticationProvider", de.ixtero.sommer.jsapi.AuthenticationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.ixtero.sommer.jsapi.JsApiService", de.ixtero.sommer.jsapi.AuthenticationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> dependencies, Set<Binding<?>> supertypeDependencies) {
    dependencies.add(authenticationProvider);
    supertypeDependencies.add(supertype);
  }

  @Override
  public de.ixtero.sommer.jsapi.AuthenticationApi get() {
    // Fields are injected only after construction, so the AuthenticationApi constructor cannot
    // rely on inherited injected fields.
    de.ixtero.sommer.jsapi.AuthenticationApi result = new de.ixtero.sommer.jsapi.AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(de.ixtero.sommer.jsapi.AuthenticationApi object) {
    supertype.injectMembers(object);
  }
}
