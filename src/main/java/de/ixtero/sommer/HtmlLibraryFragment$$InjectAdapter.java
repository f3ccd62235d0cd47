/*
 * Dagger 1 binding that creates and fills HtmlLibraryFragment instances with three services.
 * attach looks up each service binding by its fully qualified type name, getDependencies reports
 * those bindings to the graph, and get or injectMembers copies each binding's value into the
 * fragment's package-private fields. attach must run before injectMembers, because the binding
 * fields stay null until it does.
 */
package de.ixtero.sommer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.analytics.TrackerServiceUtils;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.utils.PreferencesService;

import java.util.Set;

import javax.inject.Provider;

public final class HtmlLibraryFragment$$InjectAdapter extends Binding<HtmlLibraryFragment> implements MembersInjector<HtmlLibraryFragment>, Provider<HtmlLibraryFragment> {
  private Binding<PreferencesService> _preferencesService;
  private Binding<SettingsService> _settingsService;
  private Binding<TrackerServiceUtils> _trackerServiceUtils;

  public HtmlLibraryFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call builds a new fragment
    // instead of caching one.
    super("de.ixtero.sommer.HtmlLibraryFragment", "members/de.ixtero.sommer.HtmlLibraryFragment", false, HtmlLibraryFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Passing HtmlLibraryFragment.class as the requiring object lets linker errors name the class
    // that asked for the binding.
    _preferencesService = (Binding<PreferencesService>) linker.requestBinding("de.ixtero.sommer.utils.PreferencesService", HtmlLibraryFragment.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("de.ixtero.sommer.configuration.SettingsService", HtmlLibraryFragment.class);
    _trackerServiceUtils = (Binding<TrackerServiceUtils>) linker.requestBinding("de.ixtero.sommer.analytics.TrackerServiceUtils", HtmlLibraryFragment.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set and none into getBindings, because construction
    // uses the no-argument constructor and takes no injected parameters.
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_trackerServiceUtils);
  }

  @Override
  public HtmlLibraryFragment get() {
    HtmlLibraryFragment result = new HtmlLibraryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HtmlLibraryFragment object) {
    // Each field is set from its binding's get call; whether the instance is shared depends on how
    // that service itself is bound.
    object._preferencesService = _preferencesService.get();
    object._settingsService = _settingsService.get();
    object._trackerServiceUtils = _trackerServiceUtils.get();
  }
}
