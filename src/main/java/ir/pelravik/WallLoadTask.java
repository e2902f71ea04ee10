/*
 * Fills the shared AppWall object from one request and posts building to the wall's handler only
 * after every field is set. Any exception, including a JSON error, ends in AdFailed. That call,
 * like the early failures, runs directly on whatever thread runs this task.
 */
package ir.pelravik;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Loads the wall of the AppWall's mode: its title, colours and items, and the images it shows,
 * then builds it on the handler. No items, a failed request or a full ad whose image did not
 * arrive is AdFailed.
 */
final class WallLoadTask implements Runnable {
    final AppWall wall;

    WallLoadTask(AppWall wall) {
        this.wall = wall;
    }

    @Override
    public final void run() {
        try {
            // The wall's own HttpRequest is reused, so its url and params are overwritten on every
            // load.
            HttpRequest request = wall.httpRequest;
            request.url = "https://api.adnetwork.example/v2/wall.php";
            request.params = ApiClient.baseParams(wall.activity);
            request.params.add(new BasicNameValuePair("mode", String.valueOf(wall.mode)));
            request.params.add(ApiClient.createSignature());
            request.useCache = false;
            JSONObject answer = new JSONObject(request.setConnectTimeout(10000).setSocketTimeout(10000).refresh());
            wall.items = AdItem.parse(answer.getJSONArray("items"));
            if (wall.items.isEmpty()) {
                wall.listener.AdFailed();
                return;
            }
            wall.isOffline = answer.optBoolean("offline");
            wall.title = answer.optString("title");
            // Each colour is read with optString, so a missing key does not fail the load.
            wall.titleBackgroundColor = answer.optString("titleBackgroundColor");
            wall.titleColor = answer.optString("titleColor");
            wall.itemBackgroundColor = answer.optString("itemBackgroundColor");
            wall.backgroundColor = answer.optString("backgroundColor");
            wall.borderColor = answer.optString("borderColor");
            wall.itemBorderColor = answer.optString("itemBorderColor");
            wall.itemTitleColor = answer.optString("itemTitleColor");
            wall.itemDescriptionColor = answer.optString("itemDescriptionColor");
            wall.separatorColor = answer.optString("separatorColor");
            // pendingShow is true when saving the images failed. An offline wall then fails
            // outright, while an online one is still built with pendingShow set.
            wall.pendingShow = !DeviceUtils.saveImages(wall.activity, answer.optJSONObject("images"));
            if (wall.isOffline && wall.pendingShow) {
                wall.listener.AdFailed();
                return;
            }
            wall.measureTexts();
            wall.itemCount = wall.items.size();
            // isLoaded and itemCount are set before the build is posted, so the builder sees a
            // complete wall.
            wall.isLoaded = true;
            wall.handler.post(new AdLayoutBuilder(wall));
        } catch (Exception e) {
            wall.listener.AdFailed();
        }
    }
}
