/*
 * Wires ApplicationModule into Dagger's object graph. The adapter hands the base class the
 * module's entry keys and static-injection classes, then getBindings registers one binding per
 * provider method under the provided type's fully qualified name. Each nested binding keeps the
 * module instance and forwards get() to the matching module method. The AuthenticationProvider and
 * ApplicationOpenHelper bindings have dependencies: they request them from the linker in attach,
 * report them in getDependencies for validation, and read them in get, so attach must run before
 * get. The third constructor argument of each binding decides whether the linker caches the first
 * result or calls the module on every request.
 */
package de.ixtero.sommer;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import de.ixtero.sommer.auth.AuthenticationProvider;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.content.overlays.AnimatorSetFactory;
import de.ixtero.sommer.folioview.controller.FolioViewUtils;
import de.ixtero.sommer.image.BitmapFactory;
import de.ixtero.sommer.library.operation.BaseFolioDownload;
import de.ixtero.sommer.library.operation.BaseSectionDownload;
import de.ixtero.sommer.library.operation.DownloadManager;
import de.ixtero.sommer.library.operation.FolioArchive;
import de.ixtero.sommer.model.Article;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.OtherFolioPart;
import de.ixtero.sommer.model.Section;
import de.ixtero.sommer.model.Subscription;
import de.ixtero.sommer.pdf.MuPdfLibrary;
import de.ixtero.sommer.persistence.ApplicationOpenHelper;
import de.ixtero.sommer.signal.collection.SignalingArrayList;
import de.ixtero.sommer.signal.collection.SignalingHashMap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApplicationModule.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * One "members/"-prefixed key per class in the module's injects list, in the same order as the
   * annotation. ObjectGraph.get and ObjectGraph.inject look up these entry keys and reject a class
   * that no module lists. A class added to the annotation without a matching key here would
   * therefore be unavailable as an entry point.
   */
  private static final String[] INJECTS = { "members/de.ixtero.sommer.utils.ActivityLifecycleService", "members/de.ixtero.sommer.utils.AlertUtils", "members/de.ixtero.sommer.analytics.AnalyticsAppStartCloseMonitor", "members/de.ixtero.sommer.jsapi.AnalyticsApi", "members/de.ixtero.sommer.analytics.AnalyticsFolioController", "members/de.ixtero.sommer.analytics.AnalyticsOverlayTrackingMonitor", "members/de.ixtero.sommer.persistence.ApplicationOpenHelper", "members/de.ixtero.sommer.model.Article", "members/de.ixtero.sommer.folioview.controller.ArticleContentViewController", "members/de.ixtero.sommer.folioview.view.ArticleInfoView", "members/de.ixtero.sommer.library.operation.ArticleParse", "members/de.ixtero.sommer.folioview.controller.ArticleViewController", "members/de.ixtero.sommer.content.AssetView", "members/de.ixtero.sommer.auth.AuthenticationFragment", "members/de.ixtero.sommer.auth.AuthenticationHandler", "members/de.ixtero.sommer.auth.AuthenticationHandlerFactory", "members/de.ixtero.sommer.auth.AuthProgressDialogFactory", "members/de.ixtero.sommer.content.overlays.BackgroundAudioService", "members/de.ixtero.sommer.utils.concurrent.BackgroundExecutor", "members/de.ixtero.sommer.image.BitmapFactory", "members/de.ixtero.sommer.image.BitmapPool", "members/de.ixtero.sommer.utils.BitmapUtils", "members/de.ixtero.sommer.content.overlays.ButtonOverlayView", "members/de.ixtero.sommer.configuration.SettingsService", "members/de.ixtero.sommer.content.ContentFactory", "members/de.ixtero.sommer.content.delegates.ContentLifecycleDelegateFactory", "members/de.ixtero.sommer.folioview.model.ContentViewModel", "members/de.ixtero.sommer.library.CoverGridView", "members/de.ixtero.sommer.library.CoverView", "members/de.ixtero.sommer.content.overlays.CrossfadeOverlayView", "members/de.ixtero.sommer.content.CrossfadeView", "members/de.ixtero.sommer.content.overlays.CustomVideoControls", "members/de.ixtero.sommer.content.overlays.CustomVideoView", "members/de.ixtero.sommer.jsapi.DeviceApi", "members/de.ixtero.sommer.jsapi.ConfigurationApi", "members/de.ixtero.sommer.utils.DeviceUtils", "members/de.ixtero.sommer.jsapi.DialogApi", "members/de.ixtero.sommer.entitlement.DirectEntitlementParser", "members/de.ixtero.sommer.entitlement.DirectEntitlementService", "members/de.ixtero.sommer.distribution.DistributionService", "members/de.ixtero.sommer.webview.DpsAbstractWebView", "members/de.ixtero.sommer.webview.DpsWebViewClient", "members/de.ixtero.sommer.webview.DpsWebViewGestureListener", "members/de.ixtero.sommer.webview.DpsWebViewJavascriptInterface", "members/de.ixtero.sommer.library.EntitlementBannerView", "members/de.ixtero.sommer.entitlement.EntitlementService", "members/de.ixtero.sommer.entitlement.EntitlementXmlParser", "members/de.ixtero.sommer.utils.ExternalIntentHandler", "members/de.ixtero.sommer.utils.FileUtils", "members/de.ixtero.sommer.model.Folio", "members/de.ixtero.sommer.folioview.FolioActivity", "members/de.ixtero.sommer.library.operation.FolioArchive", "members/de.ixtero.sommer.utils.FolioDescriptorUtils", "members/de.ixtero.sommer.model.FolioFactory", "members/de.ixtero.sommer.jsapi.FolioDataApi", "members/de.ixtero.sommer.library.operation.FolioDownload", "members/de.ixtero.sommer.library.FolioOpenController", "members/de.ixtero.sommer.library.operation.FolioParse", "members/de.ixtero.sommer.library.preview.FolioPreviewProvider", "members/de.ixtero.sommer.library.preview.FolioPreviewProviderDependencyFactory", "members/de.ixtero.sommer.library.operation.FolioPurchase", "members/de.ixtero.sommer.library.operation.FolioUpdate", "members/de.ixtero.sommer.folioview.controller.FolioViewController", "members/de.ixtero.sommer.folioview.model.FolioViewModel", "members/de.ixtero.sommer.folioview.controller.FolioViewUtils", "members/de.ixtero.sommer.foliomodel.parser.FolioXmlReader", "members/de.ixtero.sommer.library.operation.GetFolioInfo", "members/de.ixtero.sommer.content.overlays.FullscreenCustomVideoControls", "members/de.ixtero.sommer.content.overlays.FullscreenVideoActivity", "members/de.ixtero.sommer.HtmlLibraryFragment", "members/de.ixtero.sommer.library.HtmlLibraryView", "members/de.ixtero.sommer.content.HtmlAssetView", "members/de.ixtero.sommer.net.HttpUrlConnectionFactory", "members/de.ixtero.sommer.utils.HttpUtils", "members/de.ixtero.sommer.content.overlays.ImageOverlayView", "members/de.ixtero.sommer.content.overlays.ImagePanOverlayView", "members/de.ixtero.sommer.content.overlays.ImageSequenceOverlayView", "members/de.ixtero.sommer.webview.JavascriptEventToViewerGesture", "members/de.ixtero.sommer.jsapi.JsApiMediator", "members/de.ixtero.sommer.utils.JsonUtils", "members/de.ixtero.sommer.LibraryActivity", "members/de.ixtero.sommer.jsapi.LibraryApi", "members/de.ixtero.sommer.jsapi.LibraryApiMediator", "members/de.ixtero.sommer.library.model.LibraryModel", "members/de.ixtero.sommer.library.operation.LibraryUpdate", "members/de.ixtero.sommer.library.model.LibraryViewModel", "members/de.ixtero.sommer.library.operation.LoadPreview", "members/de.ixtero.sommer.logging.LoggingService", "members/de.ixtero.sommer.content.MediaPlaybackManager", "members/de.ixtero.sommer.utils.MediaUtils", "members/de.ixtero.sommer.content.MemoryManager", "members/de.ixtero.sommer.persistence.ModelObjectCache", "members/de.ixtero.sommer.content.overlays.MultiStateOverlayView", "members/de.ixtero.sommer.NativeLibraryFragment", "members/de.ixtero.sommer.folioview.controller.NavigationController", "members/de.ixtero.sommer.utils.NetworkUtils", "members/de.ixtero.sommer.utils.NotificationHelper", "members/de.ixtero.sommer.analytics.OmnitureTracker", "members/de.ixtero.sommer.library.operation.OperationFactory", "members/de.ixtero.sommer.library.operation.OperationManager", "members/de.ixtero.sommer.model.OtherFolioPart", "members/de.ixtero.sommer.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/de.ixtero.sommer.content.overlays.binding.OverlayActionTasks$ParallelActionTask", "members/de.ixtero.sommer.content.overlays.binding.OverlayBindingActionService", "members/de.ixtero.sommer.analytics.overlays.OverlayStartTracker", "members/de.ixtero.sommer.analytics.overlays.OverlayTracker", "members/de.ixtero.sommer.library.operation.PartDownload", "members/de.ixtero.sommer.pdf.PdfManager", "members/de.ixtero.sommer.persistence.PersistenceManager", "members/de.ixtero.sommer.library.operation.PersistenceUtils", "members/de.ixtero.sommer.library.PreviewCachingStrategyFactory", "members/de.ixtero.sommer.utils.PreferencesService", "members/de.ixtero.sommer.purchasing.PurchasingServiceFactory", "members/de.ixtero.sommer.jsapi.ReadingApi", "members/de.ixtero.sommer.jsapi.ReadingApiMediator", "members/de.ixtero.sommer.library.operation.RegisterReceipt", "members/de.ixtero.sommer.content.RendererFactory", "members/de.ixtero.sommer.utils.RenditionUtils", "members/de.ixtero.sommer.content.overlays.ScrollableFrameOverlayView", "members/de.ixtero.sommer.utils.factories.ScrollerFactory", "members/de.ixtero.sommer.folioview.view.ScrollView2D", "members/de.ixtero.sommer.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/de.ixtero.sommer.model.Section", "members/de.ixtero.sommer.library.operation.SectionDownload", "members/de.ixtero.sommer.library.operation.SectionUpdate", "members/de.ixtero.sommer.library.settings.SettingsActivity", "members/de.ixtero.sommer.jsapi.SettingsApi", "members/de.ixtero.sommer.library.settings.SettingsFragment", "members/de.ixtero.sommer.utils.SharedPreferencesFactory", "members/de.ixtero.sommer.signal.SignalFactory", "members/de.ixtero.sommer.library.operation.SignIn", "members/de.ixtero.sommer.library.operation.SignOut", "members/de.ixtero.sommer.utils.StorageLocation", "members/de.ixtero.sommer.utils.StorageLocationFactory", "members/de.ixtero.sommer.library.settings.StorageSelectorFragment", "members/com.nostra13.universalimageloader.utils.StorageUtils", "members/de.ixtero.sommer.webview.InAppBrowserFragment", "members/de.ixtero.sommer.content.overlays.SlideshowAnimator", "members/de.ixtero.sommer.library.operation.StackDownloadManager", "members/de.ixtero.sommer.utils.factories.StreamFactory", "members/de.ixtero.sommer.model.Subscription", "members/de.ixtero.sommer.library.operation.Subscribe", "members/de.ixtero.sommer.jsapi.TransactionApi", "members/de.ixtero.sommer.utils.concurrent.ThreadUtils", "members/de.ixtero.sommer.folioview.toc.TocListAdapter", "members/de.ixtero.sommer.folioview.toc.TocListView", "members/de.ixtero.sommer.folioview.toc.TocListItemView", "members/de.ixtero.sommer.analytics.TrackerService", "members/de.ixtero.sommer.analytics.TrackerServiceUtils", "members/android.support.v4.util.TimeUtils", "members/de.ixtero.sommer.persistence.UpgradeHelper", "members/de.ixtero.sommer.analytics.overlays.VideoOverlayTracker", "members/de.ixtero.sommer.content.overlays.VideoOverlayView", "members/de.ixtero.sommer.folioview.model.VideoOverlayViewModel", "members/de.ixtero.sommer.folioview.controller.ViewControllerFactory", "members/com.adobe.dps.sdk.ViewerSdkService", "members/de.ixtero.sommer.utils.factories.ViewFactory", "members/de.ixtero.sommer.library.operation.ViewFolio", "members/de.ixtero.sommer.content.overlays.web.WebOverlayView", "members/de.ixtero.sommer.WebViewActivity", "members/de.ixtero.sommer.web.WebViewUtils" };
  /**
   * Classes whose injectable static fields are filled in only when injectStatics is called on the
   * graph; before that call those fields keep their Java defaults. The list matches the module
   * annotation's staticInjections.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class };
  /**
   * Empty, so this module includes no other modules, and every dependency its bindings request
   * must come from modules passed to the same graph.
   */
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    // Arguments in order: entry keys, static classes, overrides false so these bindings cannot
    // replace others with the same key, includes, complete true so validation reports any
    // dependency left unsatisfied, and library true so bindings nothing uses are not reported as
    // errors.
    super(INJECTS, STATIC_INJECTIONS, /*overrides=*/false, INCLUDES, /*complete=*/true, /*library=*/true);
  }

  /**
   * Uses the no-argument constructor, which leaves the module's application field null. Every
   * provider that reads that field therefore needs the module instance built with the application.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /** Registers a binding for each {@code @Provides} method, keyed by the provided type. */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    // Each map key must equal the provide key the binding passes to its own super constructor and
    // the key that dependents request. For example, the open-helper binding asks for
    // "android.content.Context", which the Context entry below satisfies.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    // Application and MainApplication are separate keys even though both module methods return the
    // same stored application. Code may depend on either type.
    map.put("de.ixtero.sommer.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Lets injected code hold the graph itself and fetch objects from it later instead of at
    // injection time.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // Its only dependency is the Context key registered above, so linking this entry needs no
    // other module.
    map.put("de.ixtero.sommer.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("de.ixtero.sommer.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("de.ixtero.sommer.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // The SettingsService key this binding requests is not registered in this map, so the linker
    // must find it elsewhere in the graph.
    map.put("de.ixtero.sommer.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    // Like most entries after Resources, this binding is marked singleton in its constructor.
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    /**
     * The same module instance that every binding from this adapter receives; its
     * provideScheduledExecutor builds the pool.
     */
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // True marks the binding singleton, so the linker keeps the first executor and the
      // six-thread pool is created once per graph rather than once per injection. The null second
      // argument means this binding has no members key. The last string names the provider method
      // in error messages.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "de.ixtero.sommer.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // As a library binding, it is not reported as unused when nothing injects a
      // ScheduledExecutorService.
      setLibrary(true);
    }

    @Override public ScheduledExecutorService get() {
      // The binding needs no dependencies, so there is no attach override; the module builds the
      // pool from constants alone.
      return module.provideScheduledExecutor();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // Singleton matters here because the module's provider configures the process-wide loader.
      // The linker calls it once per graph and reuses that instance.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "de.ixtero.sommer.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      // Returns the shared ImageLoader that the module has just configured.
      return module.provideImageLoader();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    /**
     * Null until the linker calls attach. Calling get before linking would throw
     * NullPointerException when it reads this field.
     */
    private Binding<SettingsService> settingsService;
    private final ApplicationModule module;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      // Singleton, so the module picks an implementation from the settings at the first request
      // and the graph keeps that choice. A later change to the setting does not switch providers
      // within this graph.
      super("de.ixtero.sommer.auth.AuthenticationProvider", null, true, "de.ixtero.sommer.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The second argument names this module as the requester in linker error messages. The
      // unchecked cast relies on the key naming SettingsService.
      settingsService = (Binding<SettingsService>) linker.requestBinding("de.ixtero.sommer.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets graph validation confirm that it exists and detect cycles.
      // The members set stays untouched because this binding injects no fields.
      getBindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // Resolves the settings first, then lets the module choose between the distribution and
      // entitlement services from the graph.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the system-service lookup and cast in the module run once per graph.
      super("android.net.ConnectivityManager", null, true, "de.ixtero.sommer.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      // The module reads the static application context rather than the stored application.
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton, so every injection point shares the one AnimatorSetFactory the module creates
      // with its no-argument constructor.
      super("de.ixtero.sommer.content.overlays.AnimatorSetFactory", null, true, "de.ixtero.sommer.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      // The factory is constructed with no arguments, so this binding has no attach step.
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // Bound under the DownloadManager key, while the module returns a StackDownloadManager.
      // Because it is singleton, all consumers in a graph share one download manager.
      super("de.ixtero.sommer.library.operation.DownloadManager", null, true, "de.ixtero.sommer.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      // The module passes its stored application to the StackDownloadManager constructor.
      return module.provideDownloadManager();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    /**
     * Binding for the application Context; it stays null until attach runs.
     */
    private Binding<Context> appContext;
    private final ApplicationModule module;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // Singleton, so the module's OrmLite lookup and the manual member injection of the helper
      // run once per graph.
      super("de.ixtero.sommer.persistence.ApplicationOpenHelper", null, true, "de.ixtero.sommer.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves to the Context entry registered in getBindings, which returns the module's
      // application.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lets validation see that the helper depends on Context before anything calls get.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Gets the context first; the module uses it to obtain the OrmLite helper and then injects
      // the helper's fields.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // False means not singleton, so each injection calls the module, which asks the application
      // for its Resources again.
      super("android.content.res.Resources", null, false, "de.ixtero.sommer.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // No dependencies; the value comes straight from the stored application.
      return module.provideResources();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not singleton, so each request reads the application's graph again and returns whatever
      // graph the application holds at that moment.
      super("dagger.ObjectGraph", null, false, "de.ixtero.sommer.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // The module calls getApplicationGraph on the stored application; with no application stored
      // this throws NullPointerException.
      return module.provideGraph();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not singleton, but the module returns the same stored application each time, so every
      // Context injection sees one object.
      super("android.content.Context", null, false, "de.ixtero.sommer.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // This is the Context that the open-helper binding receives through attach.
      return module.provideContext();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Not singleton; the module returns the stored application typed as MainApplication.
      super("de.ixtero.sommer.MainApplication", null, false, "de.ixtero.sommer.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      // Same object as the Application and Context bindings.
      return module.provideMainApplication();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Not singleton; each call returns the same stored application, so caching would change
      // nothing.
      super("android.app.Application", null, false, "de.ixtero.sommer.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // Returns the application that was passed to the module's one-argument constructor.
      return module.provideApplication();
    }
  }
}
