/*
 * Base for interstitial ad helpers that runs a caller's action at a moment set by the subclass's
 * getState: at once, after the request, when the ad is shown, or when it is shown or fails.
 * showWithAction stores the action, and onShown and onFailed are hooks the subclass calls later.
 * Static fields also hold an audio service receiver that saves the paused item when a pause is
 * awaited.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {
  boolean enabled = true;
  /**
   * While true, the next Paused broadcast stores its item in pausedItem and clears this flag.
   */
  static boolean pausedItemPending = false;
  static AudioItem pausedItem = null;

  // Audio service receiver
  static Context appContext = null;
  static AudioServiceReceiver serviceReceiver = null;

  static LocalBroadcastManager localBroadcastManager =  null;


  private Runnable pendingAction;

  public static class AudioServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

      if (intent != null && "".equals(intent.getAction())) {
        final String stateString = intent.getStringExtra("");
        final AudioService.PlaybackState state = AudioService.PlaybackState.valueOf(stateString);
        switch (state) {
          case Preparing:
            break;
          case Playing:
            break;
          case Paused:
            if(InterstitialHelperBase.pausedItemPending) {
              InterstitialHelperBase.pausedItem = intent
                  .<AudioItem>getParcelableExtra("");
              InterstitialHelperBase.pausedItemPending = false;
            }
            break;
          case Stopped:
            break;
        }
      }
    }
  }

  static void unregisterServiceReceiver() {
    // Unregister audio servcie broadcast receiver
    if(serviceReceiver != null) {
      try {
        // An IllegalArgumentException here is logged; the field is reset to null either way so
        // later calls do nothing.
        localBroadcastManager.unregisterReceiver
            (serviceReceiver);
      } catch (IllegalArgumentException iae) {
        Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + iae.getMessage());
        iae.printStackTrace();
      }
      serviceReceiver = null;
    }
  }

  public final boolean showWithAction(final Runnable action) {

    // With IMMEDIATE the action runs at once, and it also runs when no ad is available or timing
    // is AFTER_REQUEST. Because runPendingAction clears the stored action, it runs at most once;
    // the return value reports whether an ad was available.
    pendingAction = action;
    int state = getState();
    if (state == ActionTiming.IMMEDIATE) {
      runPendingAction();
      AdHelper.onInterstitialDone();
    }
    
    boolean isAvailable = isAvailable();
    if (!isAvailable || getState() == ActionTiming.AFTER_REQUEST) {
      runPendingAction();
      AdHelper.onInterstitialDone();
    }

    return isAvailable;
  }
  
  private void runPendingAction() {
    if (pendingAction != null) {
      pendingAction.run();
      // Cleared after running so a later onShown or onFailed does not run it again.
      pendingAction = null;
    }
  }

  protected void onClosed() {
    // Nop
  }

  protected final void onShown() {
    int state = getState();
    if (state == ActionTiming.ON_SHOWN || state == ActionTiming.ON_SHOWN_OR_FAILED) {
      runPendingAction();
    }
    AdHelper.onInterstitialDone();
  }

  protected final void onFailed() {
    int state = getState();
    // Only ON_SHOWN_OR_FAILED runs the action on failure; with other timings it is not run here.
    if (state == ActionTiming.ON_SHOWN_OR_FAILED) {
      runPendingAction();
    }
    AdHelper.onInterstitialDone();
  }

  protected abstract int getState();
  protected abstract boolean canShowFor(Activity activity);
  protected abstract boolean isAvailable();
  protected abstract void load();
  protected abstract boolean isLoaded();
  protected abstract boolean isReady();

}
