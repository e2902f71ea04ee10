/*
 * Runs on the worker thread that OpenRunnable starts. It posts the selected wall item to the click
 * endpoint with 10-second connect and socket timeouts. It then posts the JSON reply to the wall's
 * handler as an AdClickTask, so the reply is handled on the handler's thread rather than here.
 */
package ir.pelravik;

import org.json.JSONArray;

final class ClickTask implements Runnable {
    final OpenRunnable owner;

    ClickTask(final OpenRunnable openRunnable) {
        owner = openRunnable;
    }

    @Override
    public final void run() {
        try {
            if (owner.owner.selectedItem == null)
                owner.owner.listener.AdFailed();
            else {
                // Overwrites the item's parsed type before the parameters are built: 6 when
                // offline, otherwise 5.
                owner.owner.selectedItem.type = owner.owner.isOffline ? 6 : 5;
                HttpRequest apiService = owner.owner.httpRequest;
                apiService.url = "https://api.adnetwork.example/v2/click.php";
                apiService.params = owner.owner.apiClient.buildParams(owner.owner.selectedItem, owner.owner.packageReceiver);
                apiService.useCache = false;

                JSONArray jsonResult = apiService.setConnectTimeout(10000).setSocketTimeout(10000).getJsonArray();
                AdClickTask clickTask = new AdClickTask(this, jsonResult);
                owner.owner.handler.post(clickTask);
            }
        } catch (Exception ignored) {
            // A network, timeout or parse failure is reported as AdFailed from this worker thread.
            owner.owner.listener.AdFailed();
        }
    }
}
