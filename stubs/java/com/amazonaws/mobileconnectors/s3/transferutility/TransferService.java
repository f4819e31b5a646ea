// Stand-in for the AWS transfer service: a Service that does nothing.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransferService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
