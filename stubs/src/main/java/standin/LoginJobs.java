/*
 * Jobs of the stand-in server (see StandInServer): the app version, merchants, logins and shops.
 */
package standin;

import com.google.gson.JsonObject;

class LoginJobs {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.openJob("getAppVersion", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                // the update file: plain bytes standing for the new version's package
                String name = "qianzhanggui-" + store.latestVersion + ".apk";
                if (!store.files.containsKey(name)) {
                    store.files.put(name, new byte[200 * 1024]);
                }
                JsonObject reply = StandInServer.ok("获取成功");
                reply.addProperty("version", store.latestVersion);
                reply.addProperty("download_url", store.baseUrl + "/files/" + name);
                return reply;
            }
        });
    }
}
