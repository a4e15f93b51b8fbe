// Stand-in for Google's advertising id: the system property adid, else one random id per run;
// an empty adid is a device without Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.c_2;
import com.google.android.gms.common.d;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String runId = UUID.randomUUID().toString();

    public static class Info {
        public String getId() {
            return System.getProperty("adid", runId);
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException, c_2, d {
        if ("".equals(System.getProperty("adid"))) {
            throw new c_2();
        }
        return new Info();
    }
}
