// Stand-in for the API server's system contents: the texts and pictures each screen asks for by sysContentType.
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class ContentApi {

    static void register(StubServer s) {
        // Rows of table sysContents: {type, sysContent, imageUrl}; each area's seed file adds its types.
        s.on("GET", "/api/sysContent/getByType", r -> {
            JsonObject content = s.find("sysContents", "type", r.get("sysContentType"));
            if (content == null) {
                return fail("暂无内容");
            }
            return ok("获取成功", "type", content.get("type"), "sysContent", content.get("sysContent"),
                    "imageUrl", content.get("imageUrl"));
        });
    }
}
