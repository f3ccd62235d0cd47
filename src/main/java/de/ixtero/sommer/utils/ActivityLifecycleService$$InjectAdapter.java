/*
 * Dagger binding that builds the single ActivityLifecycleService by constructor injection. attach
 * resolves the MainApplication and SignalFactory bindings. getDependencies reports both as
 * constructor dependencies so the graph can check them. get passes their values to the constructor
 * in that order.
 */
package de.ixtero.sommer.utils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.signal.SignalFactory;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityLifecycleService$$InjectAdapter extends Binding<de.ixtero.sommer.utils.ActivityLifecycleService> implements Provider<de.ixtero.sommer.utils.ActivityLifecycleService> {
  private Binding<MainApplication> app;
  private Binding<SignalFactory> signalFactory;

  public ActivityLifecycleService$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the class's @Singleton
    // annotation.
    super("de.ixtero.sommer.utils.ActivityLifecycleService", "members/de.ixtero.sommer.utils.ActivityLifecycleService", true, de.ixtero.sommer.utils.ActivityLifecycleService.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<MainApplication>) linker.requestBinding("de.ixtero.sommer.MainApplication", de.ixtero.sommer.utils.ActivityLifecycleService.class);
    signalFactory = (Binding<SignalFactory>) linker.requestBinding("de.ixtero.sommer.signal.SignalFactory", de.ixtero.sommer.utils.ActivityLifecycleService.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(app);
    getBindings.add(signalFactory);
  }

  @Override
  public de.ixtero.sommer.utils.ActivityLifecycleService get() {
    return new de.ixtero.sommer.utils.ActivityLifecycleService(app.get(), signalFactory.get());
  }
}
