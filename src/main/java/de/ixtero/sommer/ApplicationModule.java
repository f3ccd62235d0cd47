/*
 * Declares the application-wide Dagger module. Its annotation lists the classes the graph may
 * members-inject or hand out through get and inject, and the classes whose static fields get
 * injected. Its provider methods supply application-level objects. The application passed to the
 * constructor backs the Application, MainApplication and Context bindings, the Resources lookup
 * and the graph lookup. The singleton providers build shared services once per graph: an OrmLite
 * database helper that is then members-injected, a download manager, an animator factory, the
 * connectivity service, an authentication provider chosen from settings, a configured image loader
 * and a scheduled thread pool. Several providers call back into the application's graph, so that
 * graph must exist before they are first requested.
 */
package de.ixtero.sommer;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import de.ixtero.sommer.analytics.AnalyticsAppStartCloseMonitor;
import de.ixtero.sommer.analytics.AnalyticsFolioController;
import de.ixtero.sommer.analytics.AnalyticsOverlayTrackingMonitor;
import de.ixtero.sommer.analytics.OmnitureTracker;
import de.ixtero.sommer.analytics.TrackerService;
import de.ixtero.sommer.analytics.TrackerServiceUtils;
import de.ixtero.sommer.analytics.overlays.OverlayStartTracker;
import de.ixtero.sommer.analytics.overlays.OverlayTracker;
import de.ixtero.sommer.analytics.overlays.VideoOverlayTracker;
import de.ixtero.sommer.auth.AuthProgressDialogFactory;
import de.ixtero.sommer.auth.AuthenticationFragment;
import de.ixtero.sommer.auth.AuthenticationHandler;
import de.ixtero.sommer.auth.AuthenticationHandlerFactory;
import de.ixtero.sommer.auth.AuthenticationProvider;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.content.AssetView;
import de.ixtero.sommer.content.ContentFactory;
import de.ixtero.sommer.content.CrossfadeView;
import de.ixtero.sommer.content.HtmlAssetView;
import de.ixtero.sommer.content.MediaPlaybackManager;
import de.ixtero.sommer.content.MemoryManager;
import de.ixtero.sommer.content.RendererFactory;
import de.ixtero.sommer.content.delegates.ContentLifecycleDelegateFactory;
import de.ixtero.sommer.content.overlays.AnimatorSetFactory;
import de.ixtero.sommer.content.overlays.BackgroundAudioService;
import de.ixtero.sommer.content.overlays.ButtonOverlayView;
import de.ixtero.sommer.content.overlays.CrossfadeOverlayView;
import de.ixtero.sommer.content.overlays.CustomVideoControls;
import de.ixtero.sommer.content.overlays.CustomVideoView;
import de.ixtero.sommer.content.overlays.FullscreenCustomVideoControls;
import de.ixtero.sommer.content.overlays.FullscreenVideoActivity;
import de.ixtero.sommer.content.overlays.ImageOverlayView;
import de.ixtero.sommer.content.overlays.ImagePanOverlayView;
import de.ixtero.sommer.content.overlays.ImageSequenceOverlayView;
import de.ixtero.sommer.content.overlays.MultiStateOverlayView;
import de.ixtero.sommer.content.overlays.ScrollableFrameOverlayView;
import de.ixtero.sommer.content.overlays.SlideshowAnimator;
import de.ixtero.sommer.content.overlays.VideoOverlayView;
import de.ixtero.sommer.content.overlays.binding.OverlayActionTasks;
import de.ixtero.sommer.content.overlays.binding.OverlayBindingActionService;
import de.ixtero.sommer.content.overlays.web.WebOverlayView;
import de.ixtero.sommer.distribution.DistributionService;
import de.ixtero.sommer.entitlement.DirectEntitlementParser;
import de.ixtero.sommer.entitlement.DirectEntitlementService;
import de.ixtero.sommer.entitlement.EntitlementService;
import de.ixtero.sommer.entitlement.EntitlementXmlParser;
import de.ixtero.sommer.foliomodel.parser.FolioXmlReader;
import de.ixtero.sommer.folioview.FolioActivity;
import de.ixtero.sommer.folioview.controller.ArticleContentViewController;
import de.ixtero.sommer.folioview.controller.ArticleViewController;
import de.ixtero.sommer.folioview.controller.FolioViewController;
import de.ixtero.sommer.folioview.controller.FolioViewUtils;
import de.ixtero.sommer.folioview.controller.NavigationController;
import de.ixtero.sommer.folioview.controller.ViewControllerFactory;
import de.ixtero.sommer.folioview.model.ContentViewModel;
import de.ixtero.sommer.folioview.model.FolioViewModel;
import de.ixtero.sommer.folioview.model.VideoOverlayViewModel;
import de.ixtero.sommer.folioview.toc.TocListAdapter;
import de.ixtero.sommer.folioview.toc.TocListItemView;
import de.ixtero.sommer.folioview.toc.TocListView;
import de.ixtero.sommer.folioview.view.ArticleInfoView;
import de.ixtero.sommer.folioview.view.ScrollView2D;
import de.ixtero.sommer.image.BitmapFactory;
import de.ixtero.sommer.image.BitmapPool;
import de.ixtero.sommer.jsapi.AnalyticsApi;
import de.ixtero.sommer.jsapi.ConfigurationApi;
import de.ixtero.sommer.jsapi.DeviceApi;
import de.ixtero.sommer.jsapi.DialogApi;
import de.ixtero.sommer.jsapi.FolioDataApi;
import de.ixtero.sommer.jsapi.JsApiMediator;
import de.ixtero.sommer.jsapi.LibraryApi;
import de.ixtero.sommer.jsapi.LibraryApiMediator;
import de.ixtero.sommer.jsapi.ReadingApi;
import de.ixtero.sommer.jsapi.ReadingApiMediator;
import de.ixtero.sommer.jsapi.SettingsApi;
import de.ixtero.sommer.jsapi.TransactionApi;
import de.ixtero.sommer.library.CoverGridView;
import de.ixtero.sommer.library.CoverView;
import de.ixtero.sommer.library.EntitlementBannerView;
import de.ixtero.sommer.library.FolioOpenController;
import de.ixtero.sommer.library.HtmlLibraryView;
import de.ixtero.sommer.library.PreviewCachingStrategyFactory;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.library.model.LibraryViewModel;
import de.ixtero.sommer.library.operation.ArticleParse;
import de.ixtero.sommer.library.operation.BaseFolioDownload;
import de.ixtero.sommer.library.operation.BaseSectionDownload;
import de.ixtero.sommer.library.operation.DownloadManager;
import de.ixtero.sommer.library.operation.FolioArchive;
import de.ixtero.sommer.library.operation.FolioDownload;
import de.ixtero.sommer.library.operation.FolioParse;
import de.ixtero.sommer.library.operation.FolioPurchase;
import de.ixtero.sommer.library.operation.FolioUpdate;
import de.ixtero.sommer.library.operation.GetFolioInfo;
import de.ixtero.sommer.library.operation.LibraryUpdate;
import de.ixtero.sommer.library.operation.LoadPreview;
import de.ixtero.sommer.library.operation.OperationFactory;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.library.operation.PartDownload;
import de.ixtero.sommer.library.operation.PersistenceUtils;
import de.ixtero.sommer.library.operation.RegisterReceipt;
import de.ixtero.sommer.library.operation.SectionDownload;
import de.ixtero.sommer.library.operation.SectionUpdate;
import de.ixtero.sommer.library.operation.SignIn;
import de.ixtero.sommer.library.operation.SignOut;
import de.ixtero.sommer.library.operation.StackDownloadManager;
import de.ixtero.sommer.library.operation.Subscribe;
import de.ixtero.sommer.library.operation.ViewFolio;
import de.ixtero.sommer.library.preview.FolioPreviewProvider;
import de.ixtero.sommer.library.preview.FolioPreviewProviderDependencyFactory;
import de.ixtero.sommer.library.settings.SettingsActivity;
import de.ixtero.sommer.library.settings.SettingsFragment;
import de.ixtero.sommer.library.settings.StorageSelectorFragment;
import de.ixtero.sommer.logging.LoggingService;
import de.ixtero.sommer.model.Article;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.FolioFactory;
import de.ixtero.sommer.model.OtherFolioPart;
import de.ixtero.sommer.model.Section;
import de.ixtero.sommer.model.Subscription;
import de.ixtero.sommer.net.HttpUrlConnectionFactory;
import de.ixtero.sommer.pdf.MuPdfLibrary;
import de.ixtero.sommer.pdf.PdfManager;
import de.ixtero.sommer.persistence.ApplicationOpenHelper;
import de.ixtero.sommer.persistence.ModelObjectCache;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.persistence.UpgradeHelper;
import de.ixtero.sommer.placeholder.SdcardBrowserActivity;
import de.ixtero.sommer.purchasing.PurchasingServiceFactory;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.signal.collection.SignalingArrayList;
import de.ixtero.sommer.signal.collection.SignalingHashMap;
import de.ixtero.sommer.utils.ActivityLifecycleService;
import de.ixtero.sommer.utils.AlertUtils;
import de.ixtero.sommer.utils.BitmapUtils;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.ExternalIntentHandler;
import de.ixtero.sommer.utils.FileUtils;
import de.ixtero.sommer.utils.FolioDescriptorUtils;
import de.ixtero.sommer.utils.HttpUtils;
import de.ixtero.sommer.utils.JsonUtils;
import de.ixtero.sommer.utils.MediaUtils;
import de.ixtero.sommer.utils.NetworkUtils;
import de.ixtero.sommer.utils.NotificationHelper;
import de.ixtero.sommer.utils.PreferencesService;
import de.ixtero.sommer.utils.RenditionUtils;
import de.ixtero.sommer.utils.SharedPreferencesFactory;
import de.ixtero.sommer.utils.StorageLocation;
import de.ixtero.sommer.utils.StorageLocationFactory;
import de.ixtero.sommer.utils.concurrent.BackgroundExecutor;
import de.ixtero.sommer.utils.concurrent.ThreadUtils;
import de.ixtero.sommer.utils.factories.ScrollerFactory;
import de.ixtero.sommer.utils.factories.StreamFactory;
import de.ixtero.sommer.utils.factories.ViewFactory;
import de.ixtero.sommer.web.WebViewUtils;
import de.ixtero.sommer.webview.DpsAbstractWebView;
import de.ixtero.sommer.webview.DpsWebViewClient;
import de.ixtero.sommer.webview.DpsWebViewGestureListener;
import de.ixtero.sommer.webview.DpsWebViewJavascriptInterface;
import de.ixtero.sommer.webview.InAppBrowserFragment;
import de.ixtero.sommer.webview.JavascriptEventToViewerGesture;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * A class may be members-injected, or fetched by class from the graph, only if it appears in
 * injects. Adding a class with injected fields without listing it makes ObjectGraph.inject or get
 * fail at runtime. library = true lets bindings go unused without validation errors.
 * staticInjections lists classes whose injected static fields are set only when injectStatics is
 * called on the graph.
 */
@dagger.Module(
        injects = {
                ActivityLifecycleService.class,
                AlertUtils.class,
                AnalyticsAppStartCloseMonitor.class,
                AnalyticsApi.class,
                AnalyticsFolioController.class,
                AnalyticsOverlayTrackingMonitor.class,
                ApplicationOpenHelper.class,
                Article.class,
                ArticleContentViewController.class,
                ArticleInfoView.class,
                ArticleParse.class,
                ArticleViewController.class,
                AssetView.class,
                AuthenticationFragment.class,
                AuthenticationHandler.class,
                AuthenticationHandlerFactory.class,
                AuthProgressDialogFactory.class,
                BackgroundAudioService.class,
                BackgroundExecutor.class,
                BitmapFactory.class,
                BitmapPool.class,
                BitmapUtils.class,
                ButtonOverlayView.class,
                SettingsService.class,
                ContentFactory.class,
                ContentLifecycleDelegateFactory.class,
                ContentViewModel.class,
                CoverGridView.class,
                CoverView.class,
                CrossfadeOverlayView.class,
                CrossfadeView.class,
                CustomVideoControls.class,
                CustomVideoView.class,
                DeviceApi.class,
                ConfigurationApi.class,
                DeviceUtils.class,
                DialogApi.class,
                DirectEntitlementParser.class,
                DirectEntitlementService.class,
                DistributionService.class,
                DpsAbstractWebView.class,
                DpsWebViewClient.class,
                DpsWebViewGestureListener.class,
                DpsWebViewJavascriptInterface.class,
                EntitlementBannerView.class,
                EntitlementService.class,
                EntitlementXmlParser.class,
                ExternalIntentHandler.class,
                FileUtils.class,
                Folio.class,
                FolioActivity.class,
                FolioArchive.class,
                FolioDescriptorUtils.class,
                FolioFactory.class,
                FolioDataApi.class,
                FolioDownload.class,
                FolioOpenController.class,
                FolioParse.class,
                FolioPreviewProvider.class,
                FolioPreviewProviderDependencyFactory.class,
                FolioPurchase.class,
                FolioUpdate.class,
                FolioViewController.class,
                FolioViewModel.class,
                FolioViewUtils.class,
                FolioXmlReader.class,
                GetFolioInfo.class,
                FullscreenCustomVideoControls.class,
                FullscreenVideoActivity.class,
                HtmlLibraryFragment.class,
                HtmlLibraryView.class,
                HtmlAssetView.class,
                HttpUrlConnectionFactory.class,
                HttpUtils.class,
                ImageOverlayView.class,
                ImagePanOverlayView.class,
                ImageSequenceOverlayView.class,
                JavascriptEventToViewerGesture.class,
                JsApiMediator.class,
                JsonUtils.class,
                LibraryActivity.class,
                LibraryApi.class,
                LibraryApiMediator.class,
                LibraryModel.class,
                LibraryUpdate.class,
                LibraryViewModel.class,
                LoadPreview.class,
                LoggingService.class,
                MediaPlaybackManager.class,
                MediaUtils.class,
                MemoryManager.class,
                ModelObjectCache.class,
                MultiStateOverlayView.class,
                NativeLibraryFragment.class,
                NavigationController.class,
                NetworkUtils.class,
                NotificationHelper.class,
                OmnitureTracker.class,
                OperationFactory.class,
                OperationManager.class,
                OtherFolioPart.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                OverlayActionTasks.ParallelActionTask.class,
                OverlayBindingActionService.class,
                OverlayStartTracker.class,
                OverlayTracker.class,
                PartDownload.class,
                PdfManager.class,
                PersistenceManager.class,
                PersistenceUtils.class,
                PreviewCachingStrategyFactory.class,
                PreferencesService.class,
                PurchasingServiceFactory.class,
                ReadingApi.class,
                ReadingApiMediator.class,
                RegisterReceipt.class,
                RendererFactory.class,
                RenditionUtils.class,
                ScrollableFrameOverlayView.class,
                ScrollerFactory.class,
                ScrollView2D.class,
                SdcardBrowserActivity.class,
                ViewerSdkService.SdkBinder.class,
                Section.class,
                SectionDownload.class,
                SectionUpdate.class,
                SettingsActivity.class,
                SettingsApi.class,
                SettingsFragment.class,
                SharedPreferencesFactory.class,
                SignalFactory.class,
                SignIn.class,
                SignOut.class,
                StorageLocation.class,
                StorageLocationFactory.class,
                StorageSelectorFragment.class,
                StorageUtils.class,
                InAppBrowserFragment.class,
                SlideshowAnimator.class,
                StackDownloadManager.class,
                StreamFactory.class,
                Subscription.class,
                Subscribe.class,
                TransactionApi.class,
                ThreadUtils.class,
                TocListAdapter.class,
                TocListView.class,
                TocListItemView.class,
                TrackerService.class,
                TrackerServiceUtils.class,
                UpgradeHelper.class,
                VideoOverlayTracker.class,
                VideoOverlayView.class,
                VideoOverlayViewModel.class,
                ViewControllerFactory.class,
                ViewerSdkService.class,
                ViewFactory.class,
                ViewFolio.class,
                WebOverlayView.class,
                WebViewActivity.class,
                WebViewUtils.class
        },
        library = true,
        staticInjections = {
                BitmapFactory.class,
                FolioViewUtils.class,
                BaseFolioDownload.class,
                BaseSectionDownload.class,
                FolioArchive.class,
                Article.class,
                Folio.class,
                MuPdfLibrary.class,
                OtherFolioPart.class,
                Section.class,
                SignalingHashMap.class,
                SignalingArrayList.class,
                Subscription.class,
                ARApp.class
        }
)
public class ApplicationModule {
    // The application behind most providers. It is null after the no-argument constructor, and
    // then the providers that read it return null or throw NullPointerException.
    private MainApplication _app;

    // Stores the application that the Application, MainApplication and Context providers return as
    // is, and that the graph-based providers read.
    public ApplicationModule(MainApplication app) {
        _app = app;
    }

    /**
     * Used by the generated module adapter's newModule().
     */
    public ApplicationModule() {

    }

    // Not singleton, but each call returns the same stored application, so every injection still
    // receives one object.
    @Provides
    Application provideApplication() {
        return _app;
    }

    // Same object as provideApplication, exposed under the subclass type for code that needs
    // MainApplication members.
    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

    // Context is the application itself, so an injected Context is not tied to any activity's
    // lifetime. The open-helper provider receives this value as its parameter.
    @Provides
    Context provideContext() {
        return _app;
    }

    // Returns the application's current graph on each request. Holders can look objects up lazily,
    // as the open-helper and authentication providers below do with the same call.
    @Provides
    ObjectGraph provideGraph() {
        return _app.getApplicationGraph();
    }

    // Looked up afresh per injection because the binding is not singleton.
    @Provides
    Resources provideResources() {
        return _app.getResources();
    }

    // Singleton because OrmLite, not Dagger, constructs the helper. Its fields are injected by
    // hand below, and this happens once per graph.
    @Singleton
    @Provides
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // Must run before getHelper, because it tells OrmLite which helper class getHelper should
        // create for this process.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // Returns OrmLite's shared helper for this context, creating it on the first call.
        ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
        // Fills the helper's injected fields through the graph. This works only because
        // ApplicationOpenHelper is in the injects list above, and it requires the application's
        // graph to be set already.
        _app.getApplicationGraph().inject(helper);

        // The helper is returned after injection, so consumers never see it with unset fields.
        return helper;
    }

    // Declared as DownloadManager so consumers depend on that type, while one StackDownloadManager
    // per graph serves them all.
    @Singleton
    @Provides
    DownloadManager provideDownloadManager() {
        // Built with the stored application; a null application here is passed straight to the
        // constructor.
        return new StackDownloadManager(_app);
    }

    // One shared factory per graph, created without arguments.
    @Singleton
    @Provides
    AnimatorSetFactory provideAnimatorSetFactory() {
        return new AnimatorSetFactory();
    }

    @Singleton
    @Provides
    ConnectivityManager provideConnectivityManager() {
        // Uses the static MainApplication.getAppContext() rather than the stored application. The
        // cast holds because Android returns a ConnectivityManager for CONNECTIVITY_SERVICE.
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // Singleton, so the choice depends on the setting's value at the first request. Later changes
    // to the setting do not swap the provider within this graph.
    @Singleton
    @Provides
    AuthenticationProvider provideAuthenticationProvider(SettingsService settings) {
        // Both services are fetched by class from the graph, which works because each is in the
        // injects list. For example, when isAdobeContentViewer() is true, the graph's
        // DistributionService becomes the AuthenticationProvider; otherwise the EntitlementService
        // does.
        return settings.isAdobeContentViewer() ? _app.getApplicationGraph().get(DistributionService.class) :
                _app.getApplicationGraph().get(EntitlementService.class);
    }

    // Singleton, so the process-wide loader is configured once per graph and every consumer gets
    // that configured instance.
    @Singleton
    @Provides
    ImageLoader provideImageLoader() {
        // Uses the static application context, as the connectivity provider does, instead of the
        // stored application.
        Context applicationContext = MainApplication.getAppContext();

        // By default images are cached on disc but not in memory, so decoded bitmaps are not kept
        // in the loader's memory cache unless a caller's options ask for it.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();

        // Thread priority NORM_PRIORITY - 2 is 5 - 2 = 3, so loader threads run below
        // normal-priority threads. The disc cache has no size limit and lives in the app's own
        // cache directory from StorageUtils. LIFO processing starts the most recently queued
        // request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(applicationContext)
                .threadPriority(Thread.NORM_PRIORITY-2)
                .defaultDisplayImageOptions(defaultOptions)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(applicationContext), new Md5FileNameGenerator() {
                    // Derives cache file names from the URI with its query string removed, so URIs
                    // that differ only in their query share one cached file.
                    public String generate(String imageUri) {
                        // Cache key ignores the query string
                        int queryStart = imageUri.indexOf("?");
                        return super.generate(queryStart < 0 ? imageUri : imageUri.substring(0, queryStart));
                    }
                }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Applies the configuration to the process-wide singleton. The method returns that same
        // instance rather than building a separate loader.
        ImageLoader.getInstance().init(config);
        return ImageLoader.getInstance();
    }

    // Singleton, so every consumer in the graph shares one pool.
    @Singleton
    @Provides
    ScheduledExecutorService provideScheduledExecutor() {
        // Six core threads that stay alive after their tasks finish. Each comes from the thread
        // factory that ThreadUtils builds for the "ScheduledExecutor" name.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
