package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.library.model.LibraryModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link LibraryApi}'s constructor and members.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements MembersInjector<LibraryApi>, Provider<LibraryApi> {
  /**
   * This is the constructor argument. It is listed as a needed binding.
   */
  private Binding<LibraryModel> libraryModel;
  /**
   * Members binding of FolioApiService, so that fields declared there are injected as well.
   */
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // The provider key and members key are both given, and the singleton flag matches @Singleton
    // on LibraryApi.
    super("de.ixtero.sommer.jsapi.LibraryApi", "members/de.ixtero.sommer.jsapi.LibraryApi", true, LibraryApi.class);
  }

  /**
   * Requests the constructor dependency and the supertype members binding from the linker.
   */
  @Override
  public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding(
        "de.ixtero.sommer.library.model.LibraryModel", LibraryApi.class);
    // This is requested under the "members/" key, which covers field injection only and not
    // construction of a FolioApiService.
    supertype = (Binding<FolioApiService>) linker.requestBinding(
        "members/de.ixtero.sommer.jsapi.FolioApiService", LibraryApi.class,
        false, true);
  }

  /**
   * Reports the bindings this binding's injections depend on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectBindingsNeeds,
      Set<Binding<?>> injectBindingsOptional) {
    injectBindingsNeeds.add(libraryModel);
    injectBindingsOptional.add(supertype);
  }

  /**
   * Invokes the {@code @Inject}-annotated constructor and injects the members of the new instance.
   */
  @Override
  public LibraryApi get() {
    // The constructor runs before members are injected. Inherited @Inject fields are still unset
    // inside the constructor.
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects annotated fields on {@code result}.
   */
  @Override
  public void injectMembers(LibraryApi object) {
    supertype.injectMembers(object);
  }
}
