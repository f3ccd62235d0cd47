/*
 * Supplies DirectEntitlementParser instances and fills their inherited members through the
 * BaseXmlParser members binding. attach must run before get or injectMembers, because both read
 * the supertype binding that attach sets; until then it is null.
 */
package de.ixtero.sommer.entitlement;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.utils.BaseXmlParser;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding to inject members of the DirectEntitlementParser object.
 */
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser> implements MembersInjector<DirectEntitlementParser>, Provider<DirectEntitlementParser>
{
    /**
     * Members binding of the BaseXmlParser superclass; all member injection for this type is
     * delegated to it.
     */
    private Binding<BaseXmlParser> supertype;

    public DirectEntitlementParser$$InjectAdapter()
    {
        super("de.ixtero.sommer.entitlement.DirectEntitlementParser", "members/de.ixtero.sommer.entitlement.DirectEntitlementParser", true,
            de.ixtero.sommer.entitlement.DirectEntitlementParser.class);
    }

    @Override
    public void attach(Linker linker)
    {
        supertype = (Binding<BaseXmlParser>) linker.requestBinding("members/de.ixtero.sommer.utils.BaseXmlParser",
            de.ixtero.sommer.entitlement.DirectEntitlementParser.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Only a members dependency is reported, since the no-argument constructor needs no
        // provided values.
        injectMembersBindings.add(supertype);
    }

    @Override
    public DirectEntitlementParser get()
    {
        DirectEntitlementParser result = new DirectEntitlementParser();
        // Each new instance gets its superclass members filled before it is returned.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DirectEntitlementParser object)
    {
        supertype.injectMembers(object);
    }
}
