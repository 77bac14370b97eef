/*
 * Checks two runtime permissions, phone state and external storage write, and asks in one system
 * request for whichever are not yet granted; the Google Play account plugin calls it from its
 * onCreate.
 */
package com.drateno.plugin.account.channel;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.LinkedList;
import java.util.List;

public class Utils {

    /**
     * Returns true when at least one permission was missing and a request was sent. The request is
     * asynchronous, so true means the user was asked, not that anything was granted; the answer
     * arrives through the activity's permission result callback under request code 0.
     */
    public static boolean dynamicCheckAndRequestPermissions(Activity activity)
    {
        boolean flag = false;
        String requestPermissions[] = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        List<String> permissions = new LinkedList<String>();
        for (int i = 0; i < requestPermissions.length; ++i) {
            if (ContextCompat.checkSelfPermission(activity, requestPermissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(requestPermissions[i]);
            }
        }

        int needCount = permissions.size();
        if (needCount > 0) {
            flag = true;
            String[] toArray = new String[needCount];
            for (int i = 0; i < permissions.size(); ++i) {
                toArray[i] = permissions.get(i);
            }
            ActivityCompat.requestPermissions(activity, toArray,0);
        }

        return flag;
    }
}
