/*
 * Dagger binding for ModelObjectCache. attach requests the ObjectGraph and the
 * ReferenceObjectCache member binding. get calls the no-argument constructor, then injectMembers
 * sets applicationGraph and runs supertype injection. Both are member dependencies because the
 * constructor takes no arguments.
 */
package de.ixtero.sommer.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModelObjectCache$$InjectAdapter extends Binding<ModelObjectCache> implements Provider<ModelObjectCache>, MembersInjector<ModelObjectCache> {
  private Binding<ObjectGraph> applicationGraph;
  private Binding<ReferenceObjectCache> supertype;

  public ModelObjectCache$$InjectAdapter() {
    super("de.ixtero.sommer.persistence.ModelObjectCache", "members/de.ixtero.sommer.persistence.ModelObjectCache", true, ModelObjectCache.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationGraph = (Binding<ObjectGraph>) linker.requestBinding("dagger.ObjectGraph", ModelObjectCache.class);
    supertype = (Binding<ReferenceObjectCache>) linker.requestBinding("members/com.j256.ormlite.dao.ReferenceObjectCache", ModelObjectCache.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(applicationGraph);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ModelObjectCache get() {
    ModelObjectCache result = new ModelObjectCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModelObjectCache object) {
    // applicationGraph must be set before the cache takes any put, because put injects
    // PostConstruct objects from it.
    object.applicationGraph = applicationGraph.get();
    supertype.injectMembers(object);
  }
}
