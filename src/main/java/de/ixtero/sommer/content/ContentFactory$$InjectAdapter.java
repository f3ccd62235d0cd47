/*
 * Builds and field-injects ContentFactory instances for Dagger. attach() looks up the seven
 * collaborator bindings by fully qualified class-name key, and getDependencies() reports them as
 * members-injection dependencies. get() runs the no-arg constructor and then injectMembers() fills
 * each field from its binding. attach() must run before get() or injectMembers(), because the
 * binding fields stay null until then.
 */
package de.ixtero.sommer.content;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtero.sommer.folioview.controller.FolioViewUtils;
import de.ixtero.sommer.folioview.model.FolioViewModel;
import de.ixtero.sommer.image.BitmapFactory;
import de.ixtero.sommer.pdf.PdfManager;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.ActivityLifecycleService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ContentFactory>} implementation used by Dagger.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory>
		implements MembersInjector<ContentFactory>, Provider<ContentFactory> {
	private Binding<RendererFactory> _rendererFactory;
	private Binding<FolioViewUtils> _folioViewUtils;
	private Binding<BitmapFactory> _bitmapFactory;
	private Binding<PdfManager> _pdfManager;
	private Binding<FolioViewModel> _folioViewModel;
	private Binding<SignalFactory> _signalFactory;
	private Binding<ActivityLifecycleService> _activityLifecycleService;

	public ContentFactory$$InjectAdapter() {
		// The arguments are the provide key, the members key, the singleton flag and the class it
		// is required by; true marks the binding as singleton, matching @Singleton on
		// ContentFactory.
		super("de.ixtero.sommer.content.ContentFactory", "members/de.ixtero.sommer.content.ContentFactory", true,
				ContentFactory.class);
	}

	/**
	 * Retrieves references to the bindings needed to inject instances of this type.
	 */
	@Override
	public void attach(Linker linker) {
		// Each key is the dependency's fully qualified class name, and ContentFactory.class is
		// passed as the requiring type for linker error reports; the cast is unchecked because
		// requestBinding returns a raw binding.
		_rendererFactory = (Binding<RendererFactory>)linker.requestBinding(
				"de.ixtero.sommer.content.RendererFactory", ContentFactory.class);
		_folioViewUtils = (Binding<FolioViewUtils>)linker.requestBinding(
				"de.ixtero.sommer.folioview.controller.FolioViewUtils", ContentFactory.class);
		_bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("de.ixtero.sommer.image.BitmapFactory",
				ContentFactory.class);
		_pdfManager = (Binding<PdfManager>)linker.requestBinding("de.ixtero.sommer.pdf.PdfManager", ContentFactory.class);
		_folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("de.ixtero.sommer.folioview.model.FolioViewModel",
				ContentFactory.class);
		_signalFactory = (Binding<SignalFactory>)linker.requestBinding("de.ixtero.sommer.signal.SignalFactory",
				ContentFactory.class);
		_activityLifecycleService = (Binding<ActivityLifecycleService>)linker.requestBinding("de.ixtero.sommer.utils.ActivityLifecycleService",
				ContentFactory.class);
	}

	/**
	 * Adds the dependencies of this type to {@code injectMembersBindings}.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All seven go to injectMembersBindings and none to getBindings, since the constructor
		// takes no arguments and every dependency arrives through a field.
		injectMembersBindings.add(_rendererFactory);
		injectMembersBindings.add(_folioViewUtils);
		injectMembersBindings.add(_bitmapFactory);
		injectMembersBindings.add(_pdfManager);
		injectMembersBindings.add(_folioViewModel);
		injectMembersBindings.add(_signalFactory);
		injectMembersBindings.add(_activityLifecycleService);
	}

	/**
	 * Returns a fully-injected instance of this {@code Binding}'s type.
	 */
	@Override
	public ContentFactory get() {
		// The object exists before any dependency is set, so no field is usable until
		// injectMembers returns.
		ContentFactory result = new ContentFactory();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects dependencies into the fields of {@code object}. Also invoked by {@link #get()}.
	 */
	@Override
	public void injectMembers(ContentFactory object) {
		// The fields are assigned directly, which works because they are package-private and this
		// adapter is in the same package.
		object._rendererFactory = _rendererFactory.get();
		object._folioViewUtils = _folioViewUtils.get();
		object._bitmapFactory = _bitmapFactory.get();
		object._pdfManager = _pdfManager.get();
		object._folioViewModel = _folioViewModel.get();
		object._signalFactory = _signalFactory.get();
		object._activityLifecycleService = _activityLifecycleService.get();
	}
}
