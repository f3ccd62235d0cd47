/*
 * Turns the application's activity lifecycle callbacks into signals. The constructor registers an
 * inner listener with the application and creates one signal per callback. Each callback then
 * dispatches on its matching signal: the activity itself, or, for create and save-state, the
 * activity paired with its bundle. Only the resumed, post-resumed, paused and destroyed signals
 * have getters here.
 */
package de.ixtero.sommer.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityLifecycleService {

   /**
    * Carries the activity together with its saved-state bundle, which the platform passes as null
    * when the activity is created fresh.
    */
   private final SignalFactory.SignalImpl<ActivityBundle> _activityCreatedSignal;
   private final SignalFactory.SignalImpl<Activity> _activityStartedSignal;
   private final SignalFactory.SignalImpl<Activity> _activityResumedSignal;
   private final SignalFactory.SignalImpl<Activity> _activityPostResumedSignal;
   private final SignalFactory.SignalImpl<Activity> _activityPausedSignal;
   private final SignalFactory.SignalImpl<Activity> _activityStoppedSignal;
   private final SignalFactory.SignalImpl<ActivityBundle> _activitySaveInstanceStateSignal;
   private final SignalFactory.SignalImpl<Activity> _activityDestroyedSignal;

   /**
    * Constructor.
    *
    * @param mainApplication
    *           A reference to the MainApplication object.
    * @param signalFactory
    *           A reference to the SignalFactory.
    */
   @Inject
   public ActivityLifecycleService(final MainApplication mainApplication, final SignalFactory signalFactory) {
      // Registration happens before the signal fields are assigned; the listener reads those
      // fields when a callback arrives, not when it is registered.
      mainApplication.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackListener());

      _activityCreatedSignal = signalFactory.createSignal();
      _activityStartedSignal = signalFactory.createSignal();
      _activityResumedSignal = signalFactory.createSignal();
      _activityPostResumedSignal = signalFactory.createSignal();
      _activityPausedSignal = signalFactory.createSignal();
      _activityStoppedSignal = signalFactory.createSignal();
      _activitySaveInstanceStateSignal = signalFactory.createSignal();
      _activityDestroyedSignal = signalFactory.createSignal();
   }

   public Signal<Activity> getActivityResumedSignal() {

      return _activityResumedSignal;
   }

   public Signal<Activity> getActivityPostResumedSignal() {

      return _activityPostResumedSignal;
   }

   public Signal<Activity> getActivityPausedSignal() {

      return _activityPausedSignal;
   }

   public Signal<Activity> getActivityDestroyedSignal() {

      return _activityDestroyedSignal;
   }

   /**
    * An inner class, so each callback can reach the outer service's signal fields; it keeps no
    * state of its own.
    */
   private class ActivityLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
         _activityCreatedSignal.dispatch(new ActivityBundle(activity, savedInstanceState));
      }

      @Override
      public void onActivityStarted(Activity activity) {
         _activityStartedSignal.dispatch(activity);
      }

      @Override
      public void onActivityResumed(Activity activity) {
         // Each resume dispatches two signals in this order, so the post-resumed signal is
         // dispatched after the resumed signal for the same activity.
         _activityResumedSignal.dispatch(activity);
         _activityPostResumedSignal.dispatch(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
         _activityPausedSignal.dispatch(activity);
      }

      @Override
      public void onActivityStopped(Activity activity) {
         _activityStoppedSignal.dispatch(activity);
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
         // outState is the bundle the platform saves this activity's state into.
         _activitySaveInstanceStateSignal.dispatch(new ActivityBundle(activity, outState));
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
         _activityDestroyedSignal.dispatch(activity);
      }
   }

   /**
    * Immutable pair used as the payload of the create and save-state signals, since a signal
    * carries a single value.
    */
   public static class ActivityBundle {
      public final Activity activity;
      public final Bundle bundle;

      public ActivityBundle(Activity activity, Bundle bundle) {
         this.activity = activity;
         this.bundle = bundle;
      }
   }

}
