/*
 * Held by AppWall. It takes the package name from a broadcast's data URI by removing "package:",
 * and checks that the package is installed. It then sends that name through the wall's ApiClient
 * as a one-element JSON array, so "package:com.example.app" becomes ["com.example.app"]. Any
 * exception, such as missing data, is dropped.
 */
package ir.pelravik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;

final class PackageAddedReceiver extends BroadcastReceiver {
    final AppWall owner;

    PackageAddedReceiver(AppWall appWall) {
        super();
        owner = appWall;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String app = intent.getData().toString().replace("package:", "");
            if (DeviceUtils.isPackageInstalled(context, app)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(app);
                JSONArray items = new JSONArray(list);
                owner.apiClient.send(owner.httpRequest, owner.apiClient, items.toString());
            }
        } catch (Exception ignored) {
        }
    }
}
