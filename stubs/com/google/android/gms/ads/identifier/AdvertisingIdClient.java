// Stand-in for Google's advertising id: the system property adid, else one random id per run;
// an empty adid is a device without Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String runId = UUID.randomUUID().toString();

    public static class Info {
        public String getId() {
            return System.getProperty("adid", runId);
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // There is no main-thread check here; Google's call throws IllegalStateException on the
        // main thread.
        if ("".equals(System.getProperty("adid"))) {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
        return new Info();
    }
}
