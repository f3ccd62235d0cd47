/*
 * Supplies DirectEntitlementService instances by resolving five bindings and passing their values
 * to the service constructor. attach resolves the bindings by key and must run before get, which
 * reads them; getDependencies reports all five as constructor dependencies.
 */
package de.ixtero.sommer.entitlement;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.HttpUtils;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to create instances of DirectEntitlementService.
 */
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService> implements Provider<DirectEntitlementService>
{
    /**
     * One binding per constructor parameter, resolved in attach and read in get.
     */
    private Binding<SignalFactory> signalFactory;
    private Binding<HttpUtils> httpUtils;
    private Binding<SettingsService> settingsService;
    private Binding<DeviceUtils> deviceUtils;
    private Binding<DirectEntitlementParser> xmlParser;

    public DirectEntitlementService$$InjectAdapter()
    {
        super("de.ixtero.sommer.entitlement.DirectEntitlementService", "members/de.ixtero.sommer.entitlement.DirectEntitlementService", true,
            de.ixtero.sommer.entitlement.DirectEntitlementService.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // Each request names the dependency's key and this service class as the requester.
        signalFactory = (Binding<SignalFactory>) linker.requestBinding("de.ixtero.sommer.signal.SignalFactory",
            de.ixtero.sommer.entitlement.DirectEntitlementService.class);
        httpUtils = (Binding<HttpUtils>) linker.requestBinding("de.ixtero.sommer.utils.HttpUtils",
            de.ixtero.sommer.entitlement.DirectEntitlementService.class);
        settingsService = (Binding<SettingsService>) linker.requestBinding("de.ixtero.sommer.configuration.SettingsService",
            de.ixtero.sommer.entitlement.DirectEntitlementService.class);
        deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.ixtero.sommer.utils.DeviceUtils",
            de.ixtero.sommer.entitlement.DirectEntitlementService.class);
        xmlParser = (Binding<DirectEntitlementParser>) linker.requestBinding("de.ixtero.sommer.entitlement.DirectEntitlementParser",
            de.ixtero.sommer.entitlement.DirectEntitlementService.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All five go into getBindings, because each value is needed to construct the service
        // rather than to fill a field; nothing is added for member injection.
        getBindings.add(signalFactory);
        getBindings.add(httpUtils);
        getBindings.add(settingsService);
        getBindings.add(deviceUtils);
        getBindings.add(xmlParser);
    }

    @Override
    public DirectEntitlementService get()
    {
        // Arguments are passed in the constructor's parameter order: signal factory, HTTP
        // utilities, settings, device utilities, parser. A new service is built on every call to
        // get.
        return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
    }
}
