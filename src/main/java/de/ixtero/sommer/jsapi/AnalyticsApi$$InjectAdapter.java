/*
 * Wires AnalyticsApi into the dependency graph. attach resolves a binding for TrackerService and a
 * members-only binding for the JsApiService superclass. get builds the instance with the resolved
 * tracker and then runs injectMembers to fill the inherited fields. attach must run before get or
 * injectMembers, because both read the bindings it stores.
 */
package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.analytics.TrackerService;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // The true flag marks this binding as a singleton, which matches @Singleton on AnalyticsApi.
    // The members key lets the graph inject fields into an instance that already exists.
    super("de.ixtero.sommer.jsapi.AnalyticsApi", "members/de.ixtero.sommer.jsapi.AnalyticsApi", true, de.ixtero.sommer.jsapi.AnalyticsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("de.ixtero.sommer.analytics.TrackerService", de.ixtero.sommer.jsapi.AnalyticsApi.class);
    // The members key asks only for field injection of the superclass, so no JsApiService instance
    // is ever constructed here.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.ixtero.sommer.jsapi.JsApiService", de.ixtero.sommer.jsapi.AnalyticsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> dependencies, Set<Binding<?>> supertypeDependencies) {
    dependencies.add(trackerService);
    supertypeDependencies.add(supertype);
  }

  @Override
  public de.ixtero.sommer.jsapi.AnalyticsApi get() {
    de.ixtero.sommer.jsapi.AnalyticsApi result = new de.ixtero.sommer.jsapi.AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(de.ixtero.sommer.jsapi.AnalyticsApi object) {
    supertype.injectMembers(object);
  }
}
