// Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService: a plain Service; nothing in the app starts Getui.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
