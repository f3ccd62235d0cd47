package de.ixtero.sommer.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.utils.concurrent.ThreadUtils;

import java.util.Set;

/**
 * A binding for {@link JsApiMediator}'s members.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator>
    implements MembersInjector<JsApiMediator> {
  private Binding<ThreadUtils> _threadUtils;

  public JsApiMediator$$InjectAdapter() {
    // There is no provider key because the mediator is constructed directly. Only members are
    // injected, and not as a singleton.
    super(null, "members/de.ixtero.sommer.jsapi.JsApiMediator", false, JsApiMediator.class);
  }

  /**
   * Requests the binding for the {@code _threadUtils} field from the linker.
   */
  @Override
  public void attach(Linker linker) {
    // The key is the fully qualified class name of the field's type.
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding(
        "de.ixtero.sommer.utils.concurrent.ThreadUtils", JsApiMediator.class);
  }

  /**
   * Reports the bindings this binding's injections depend on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectBindingsNeeds,
      Set<Binding<?>> injectBindingsOptional) {
    // This is a field injection, so it is reported in the second set.
    injectBindingsOptional.add(_threadUtils);
  }

  /**
   * Injects annotated fields on {@code JsApiMediator}.
   */
  @Override
  public void injectMembers(JsApiMediator object) {
    // Runs from JsApiMediator's constructor through inject(this), before any subclass constructor
    // body.
    object._threadUtils = _threadUtils.get();
  }
}
