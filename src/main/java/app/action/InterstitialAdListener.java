/*
 * Interstitial ad listener tied to the main activity. Every callback logs its name under this
 * class's simple name. Only onAdClosed does more: it asks the activity's interstitial ad to load a
 * fresh ad.
 */
package app.action;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.taldezo.deskfit.DeskFitActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener extends AdListener {

  public final DeskFitActivity activity;

  public InterstitialAdListener(DeskFitActivity activity) {
    this.activity = activity;
  }

  // Loads the next ad as soon as the shown one is closed.
  @Override public void onAdClosed() {
    Log.d(InterstitialAdListener.class.getSimpleName(), "onAdClosed()");
    // The activity's interstitialAd must be set before an ad can close; if it was never set, an
    // UninitializedPropertyAccessException is thrown.
    InterstitialAd interstitialAd = activity.interstitialAd;
    if (interstitialAd != null) {
      // Each reload uses a new default AdRequest with no extra targeting.
      interstitialAd.loadAd(new AdRequest.Builder().build());
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
      throw null;
    }
  }

  /**
   * A failed load is only logged, and no retry is made; the error code is not recorded.
   */
  @Override public void onAdFailedToLoad(int i) {
    Log.d(InterstitialAdListener.class.getSimpleName(), "onAdFailedToLoad()");
  }

  @Override public void onAdLeftApplication() {
    Log.d(InterstitialAdListener.class.getSimpleName(), "onAdLeftApplication()");
  }

  @Override public void onAdOpened() {
    Log.d(InterstitialAdListener.class.getSimpleName(), "onAdOpened()");
  }

  @Override public void onAdLoaded() {
    Log.d(InterstitialAdListener.class.getSimpleName(), "onAdLoaded()");
  }
}
