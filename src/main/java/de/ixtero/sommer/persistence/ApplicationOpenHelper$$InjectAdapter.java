/*
 * Dagger binding for ApplicationOpenHelper. attach resolves the Context, the UpgradeHelper and the
 * superclass member binding through the linker. get builds the helper from the Context and then
 * injects its members.
 */
package de.ixtero.sommer.persistence;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationOpenHelper$$InjectAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper>, MembersInjector<ApplicationOpenHelper> {
  private Binding<Context> context;
  private Binding<UpgradeHelper> _upgradeHelper;
  private Binding<OrmLiteSqliteOpenHelper> supertype;

  public ApplicationOpenHelper$$InjectAdapter() {
    // The true argument marks the binding as a singleton, which matters because the helper's
    // constructor throws when a second instance is made.
    super("de.ixtero.sommer.persistence.ApplicationOpenHelper", "members/de.ixtero.sommer.persistence.ApplicationOpenHelper", true, ApplicationOpenHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationOpenHelper.class);
    _upgradeHelper = (Binding<UpgradeHelper>) linker.requestBinding("de.ixtero.sommer.persistence.UpgradeHelper", ApplicationOpenHelper.class);
    supertype = (Binding<OrmLiteSqliteOpenHelper>) linker.requestBinding("members/com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper", ApplicationOpenHelper.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is a get binding because it is passed to the constructor, while the other two are
    // only needed for member injection.
    getBindings.add(context);
    injectMembersBindings.add(_upgradeHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ApplicationOpenHelper get() {
    ApplicationOpenHelper result = new ApplicationOpenHelper(context.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationOpenHelper object) {
    // Fields are set only after construction, so _upgradeHelper is still null inside the
    // ApplicationOpenHelper constructor and is usable only from later callbacks such as onUpgrade.
    object._upgradeHelper = _upgradeHelper.get();
    supertype.injectMembers(object);
  }
}
