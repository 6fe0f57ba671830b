package saverlisteners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ads SDK has started; the saver screen needs nothing from it.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    /**
     * Nothing is read from the status, so the outcome of initialization changes nothing here.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
