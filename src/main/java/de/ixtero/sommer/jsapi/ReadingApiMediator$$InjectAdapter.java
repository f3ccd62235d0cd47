/*
 * Dagger binding that fills the injectable fields of a ReadingApiMediator built elsewhere. attach
 * looks up one binding for each field plus the members binding of JsApiMediator. getDependencies
 * reports these bindings so the graph can link them. injectMembers copies each binding's value
 * into the object and then hands it to the superclass injector. attach must run before
 * injectMembers, because the binding fields start out null.
 */
package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link dagger.MembersInjector} for {@link ReadingApiMediator}, needed to inject properties
 * of super classes.
 */
public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator>
    implements MembersInjector<ReadingApiMediator>
{
    private Binding<TransactionApi> _transactionApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<ReadingApi> _readingApi;
    private Binding<FolioDataApi> _folioDataApi;
    private Binding<JsApiMediator> supertype;

    public ReadingApiMediator$$InjectAdapter()
    {
        // A null provide key means the graph cannot create a ReadingApiMediator through this
        // binding. It only injects the members of an instance that already exists, such as one
        // constructed with a WebView.
        super(null, "members/de.ixtero.sommer.jsapi.ReadingApiMediator", false,
            ReadingApiMediator.class);
    }


    @Override
    public void attach(Linker linker)
    {
        // Each key is the fully qualified type name, and ReadingApiMediator is passed as the class
        // that requires it.
        _transactionApi = (Binding<TransactionApi>) linker.requestBinding(
            "de.ixtero.sommer.jsapi.TransactionApi", ReadingApiMediator.class);
        _dialogApi = (Binding<DialogApi>) linker.requestBinding(
            "de.ixtero.sommer.jsapi.DialogApi", ReadingApiMediator.class);
        _deviceApi = (Binding<DeviceApi>) linker.requestBinding(
            "de.ixtero.sommer.jsapi.DeviceApi", ReadingApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding(
            "de.ixtero.sommer.jsapi.ConfigurationApi", ReadingApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding(
            "de.ixtero.sommer.jsapi.AnalyticsApi", ReadingApiMediator.class);
        _readingApi = (Binding<ReadingApi>)linker.requestBinding(
            "de.ixtero.sommer.jsapi.ReadingApi", ReadingApiMediator.class);
        _folioDataApi = (Binding<FolioDataApi>)linker.requestBinding(
            "de.ixtero.sommer.jsapi.FolioDataApi", ReadingApiMediator.class);
        // The members/ prefix asks for the superclass's members injector rather than a provider,
        // so the fields declared on JsApiMediator are filled by that binding.
        supertype = (Binding<JsApiMediator>) linker
            .requestBinding("members/de.ixtero.sommer.jsapi.JsApiMediator",
                ReadingApiMediator.class, false, true);
    }


    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All eight go into the members set because none is needed to construct the object; they
        // are read only inside injectMembers.
        injectMembersBindings.add(_transactionApi);
        injectMembersBindings.add(_dialogApi);
        injectMembersBindings.add(_deviceApi);
        injectMembersBindings.add(_configurationApi);
        injectMembersBindings.add(_analyticsApi);
        injectMembersBindings.add(_readingApi);
        injectMembersBindings.add(_folioDataApi);
        injectMembersBindings.add(supertype);
    }


    @Override
    public void injectMembers(ReadingApiMediator object)
    {
        object._transactionApi = _transactionApi.get();
        object._dialogApi = _dialogApi.get();
        object._deviceApi = _deviceApi.get();
        object._configurationApi = _configurationApi.get();
        object._analyticsApi = _analyticsApi.get();
        object._readingApi = _readingApi.get();
        object._folioDataApi = _folioDataApi.get();
        // The superclass fields are injected after this class's own seven fields.
        supertype.injectMembers(object);
    }
}
