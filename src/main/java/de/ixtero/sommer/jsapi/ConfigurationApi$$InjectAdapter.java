/*
 * Wires ConfigurationApi into the dependency graph with two constructor dependencies, DeviceUtils
 * and ExternalIntentHandler, plus field injection for the JsApiService superclass. attach resolves
 * all three bindings. getDependencies reports the two constructor bindings separately from the
 * superclass binding. get builds the object and then injects the inherited fields. attach must run
 * before get.
 */
package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.ExternalIntentHandler;

import java.util.Set;

import javax.inject.Provider;

public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // The false flag makes this binding unscoped, so each get builds a new ConfigurationApi,
    // unlike the other API adapters here.
    super("de.ixtero.sommer.jsapi.ConfigurationApi", "members/de.ixtero.sommer.jsapi.ConfigurationApi", false, de.ixtero.sommer.jsapi.ConfigurationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.ixtero.sommer.utils.DeviceUtils", de.ixtero.sommer.jsapi.ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("de.ixtero.sommer.utils.ExternalIntentHandler", de.ixtero.sommer.jsapi.ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.ixtero.sommer.jsapi.JsApiService", de.ixtero.sommer.jsapi.ConfigurationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> dependencies, Set<Binding<?>> supertypeDependencies) {
    dependencies.add(deviceUtils);
    dependencies.add(externalIntentHandler);
    supertypeDependencies.add(supertype);
  }

  @Override
  public de.ixtero.sommer.jsapi.ConfigurationApi get() {
    // Arguments are passed in the order the constructor declares them, with the device utilities
    // first.
    de.ixtero.sommer.jsapi.ConfigurationApi result = new de.ixtero.sommer.jsapi.ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(de.ixtero.sommer.jsapi.ConfigurationApi object) {
    supertype.injectMembers(object);
  }
}
