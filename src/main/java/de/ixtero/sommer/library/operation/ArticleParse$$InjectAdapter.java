/*
 * Dagger members-only binding for ArticleParse, which is built by its own constructor and only has
 * its fields filled here. attach looks up the five service bindings plus the members binding of
 * the superclass Operation. injectMembers assigns the five fields and then delegates to that
 * superclass binding so Operation's injected fields are filled too. getDependencies reports all
 * six as field-injection dependencies.
 */
package de.ixtero.sommer.library.operation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.foliomodel.parser.FolioXmlReader;
import de.ixtero.sommer.logging.LoggingService;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.utils.FileUtils;
import de.ixtero.sommer.utils.factories.StreamFactory;

import java.util.Set;

/**
 * Dagger Binding class for {@link ArticleParse}.
 *
 */
public final class ArticleParse$$InjectAdapter
    extends Binding<ArticleParse>
    implements MembersInjector<ArticleParse>
{
    /**
     * Each field holds a resolved binding that is set in attach and read in injectMembers.
     */
    private Binding<FileUtils> _fileUtils;
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<LoggingService> _loggingService;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<StreamFactory> _streamFactory;
    /**
     * Members binding of Operation, used to chain injection into the superclass fields.
     */
    private Binding<Operation> supertype;

    @SuppressWarnings("unchecked")
    public ArticleParse$$InjectAdapter() {
        // A null provide key means this binding cannot construct ArticleParse; false marks it as
        // not a singleton.
        super(null, "members/de.ixtero.sommer.library.operation.ArticleParse", false, ArticleParse.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        _folioXmlReader =
                (Binding<FolioXmlReader>) linker.requestBinding("de.ixtero.sommer.foliomodel.parser.FolioXmlReader", ArticleParse.class);
        _streamFactory = (Binding<StreamFactory>) linker.requestBinding("de.ixtero.sommer.utils.factories.StreamFactory", ArticleParse.class);
        _fileUtils = (Binding<FileUtils>) linker.requestBinding("de.ixtero.sommer.utils.FileUtils", ArticleParse.class);
        _persistenceManager =
                (Binding<PersistenceManager>) linker.requestBinding("de.ixtero.sommer.persistence.PersistenceManager", ArticleParse.class);
        _loggingService = (Binding<LoggingService>) linker.requestBinding("de.ixtero.sommer.logging.LoggingService", ArticleParse.class);
        // Uses the "members/" key of Operation because only field injection is wanted from the
        // superclass, not construction.
        supertype =
                (Binding<Operation>) linker.requestBinding("members/de.ixtero.sommer.library.operation.Operation", ArticleParse.class, false,
                                      true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_folioXmlReader);
        injectMembersBindings.add(_streamFactory);
        injectMembersBindings.add(_fileUtils);
        injectMembersBindings.add(_persistenceManager);
        injectMembersBindings.add(_loggingService);
        // The supertype binding is listed as a dependency so it is linked before injectMembers can
        // delegate to it.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ArticleParse object) {
        object._folioXmlReader = _folioXmlReader.get();
        object._streamFactory = _streamFactory.get();
        object._fileUtils = _fileUtils.get();
        object._persistenceManager = _persistenceManager.get();
        object._loggingService = _loggingService.get();
        // Runs after the subclass fields are set, so both levels are filled by the time
        // injectMembers returns.
        supertype.injectMembers(object);
    }
}
