// Stand-in for the Pushe push-notification service: there is no push service here, so initialize does nothing
// more. Push payloads reach the app only as the extras a test puts on SplashActivity's intent.
package co.ronash.pushe;

import android.content.Context;

public class Pushe {

    public static void initialize(Context context, boolean showDialog) {
    }
}
