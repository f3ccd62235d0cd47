package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.folioview.model.FolioViewModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ReadingApi}'s constructor and members.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements MembersInjector<ReadingApi>, Provider<ReadingApi> {
  /**
   * This is the constructor argument. It is listed as a needed binding.
   */
  private Binding<FolioViewModel> folioViewModel;
  /**
   * Members binding of FolioApiService, so that fields declared there are injected as well.
   */
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // The provider key and members key are both given, and the singleton flag matches @Singleton
    // on ReadingApi.
    super("de.ixtero.sommer.jsapi.ReadingApi", "members/de.ixtero.sommer.jsapi.ReadingApi", true, ReadingApi.class);
  }

  /**
   * Requests the constructor dependency and the supertype members binding from the linker.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding(
        "de.ixtero.sommer.folioview.model.FolioViewModel", ReadingApi.class);
    // This is requested under the "members/" key, which covers field injection only and not
    // construction of a FolioApiService.
    supertype = (Binding<FolioApiService>) linker.requestBinding(
        "members/de.ixtero.sommer.jsapi.FolioApiService", ReadingApi.class,
        false, true);
  }

  /**
   * Reports the bindings this binding's injections depend on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectBindingsNeeds,
      Set<Binding<?>> injectBindingsOptional) {
    injectBindingsNeeds.add(folioViewModel);
    injectBindingsOptional.add(supertype);
  }

  /**
   * Invokes the {@code @Inject}-annotated constructor and injects the members of the new instance.
   */
  @Override
  public ReadingApi get() {
    // The constructor runs before members are injected. Inherited @Inject fields are still unset
    // inside the constructor.
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects annotated fields on {@code result}.
   */
  @Override
  public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }
}
