/*
 * Dagger binding that both creates SettingsApi instances and injects their members. get builds an
 * instance through the @Inject constructor using the TrackerService binding, then runs
 * injectMembers. injectMembers only delegates to the JsApiService members binding.
 */
package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.analytics.TrackerService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to inject {@link SettingsApi}.
 */
public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi>
    implements Provider<SettingsApi>, MembersInjector<SettingsApi>
{
    private Binding<TrackerService> trackerService;
    private Binding<JsApiService> supertype;

    public SettingsApi$$InjectAdapter()
    {
        // Unlike the members-only adapters, this one has a non-null provide key, so the graph can
        // supply a SettingsApi wherever one is requested.
        super("de.ixtero.sommer.jsapi.SettingsApi",
            "members/de.ixtero.sommer.jsapi.SettingsApi", false,
            SettingsApi.class);
    }

    @Override
    public void attach(Linker linker)
    {
        trackerService = (Binding<TrackerService>) linker
            .requestBinding("de.ixtero.sommer.analytics.TrackerService",
                SettingsApi.class);
        supertype = (Binding<JsApiService>) linker
            .requestBinding("members/de.ixtero.sommer.jsapi.JsApiService",
                SettingsApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings)
    {
        // TrackerService is a get dependency because get() passes it as a constructor argument;
        // the supertype is used only for field injection.
        getBindings.add(trackerService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SettingsApi get()
    {
        SettingsApi result = new SettingsApi(trackerService.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SettingsApi object)
    {
        supertype.injectMembers(object);
    }
}
