// Stand-in for the API server's app endpoints: the latest app version and its download.
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class AppApi {

    static void register(StubServer s) {
        // The update the app downloads: bytes enough to show download progress.
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        s.files.put("/download/app.apk", apk);

        // The Android (appType 1) record with the highest versionCode; tests add or change records.
        s.on("GET", "/api/user/getMaxAppVersion", r -> {
            JsonObject latest = null;
            for (JsonObject version : s.findAll("appVersions", "appType", 1)) {
                if (latest == null || version.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                    latest = version;
                }
            }
            if (latest == null) {
                return fail("暂无版本信息");
            }
            JsonObject apkInfo = latest.deepCopy();
            apkInfo.addProperty("updateLog", URLEncoder.encode(latest.get("updateLog").getAsString(), "UTF-8"));
            return ok("获取成功", "apk", apkInfo);
        });
    }
}
