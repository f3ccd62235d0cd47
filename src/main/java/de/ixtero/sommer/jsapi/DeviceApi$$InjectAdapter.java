/*
 * Wires DeviceApi into the dependency graph as a singleton. It has three constructor dependencies,
 * DeviceUtils, NetworkUtils and PurchasingServiceFactory, plus field injection for the
 * JsApiService superclass. attach resolves each binding, and getDependencies lists the constructor
 * bindings apart from the superclass binding. get constructs the object in the declared argument
 * order and then injects the inherited fields. get and injectMembers rely on attach having run
 * first.
 */
package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.purchasing.PurchasingServiceFactory;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.NetworkUtils;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    super("de.ixtero.sommer.jsapi.DeviceApi", "members/de.ixtero.sommer.jsapi.DeviceApi", true, de.ixtero.sommer.jsapi.DeviceApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.ixtero.sommer.utils.DeviceUtils", de.ixtero.sommer.jsapi.DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("de.ixtero.sommer.utils.NetworkUtils", de.ixtero.sommer.jsapi.DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("de.ixtero.sommer.purchasing.PurchasingServiceFactory", de.ixtero.sommer.jsapi.DeviceApi.class);
    // Requests only members injection for JsApiService, so the superclass contributes fields but
    // is never constructed through this binding.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.ixtero.sommer.jsapi.JsApiService", de.ixtero.sommer.jsapi.DeviceApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> dependencies, Set<Binding<?>> supertypeDependencies) {
    dependencies.add(deviceUtils);
    dependencies.add(networkUtils);
    dependencies.add(purchasingServiceFactory);
    supertypeDependencies.add(supertype);
  }

  @Override
  public de.ixtero.sommer.jsapi.DeviceApi get() {
    // The factory itself is injected rather than a purchasing service, so DeviceApi asks for the
    // service only when it builds its init payload.
    de.ixtero.sommer.jsapi.DeviceApi result = new de.ixtero.sommer.jsapi.DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(de.ixtero.sommer.jsapi.DeviceApi object) {
    supertype.injectMembers(object);
  }
}
