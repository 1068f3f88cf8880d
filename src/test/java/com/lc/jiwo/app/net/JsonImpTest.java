/*
 * Checks JsonImp's parsing into VersionUpdateBean, covering both the common state, msg and code
 * fields and the nested apk object. It also checks that non-JSON text gives null rather than an
 * exception.
 */
package com.lc.jiwo.app.net;

import com.lc.jiwo.app.entity.bean.VersionUpdateBean;
import com.lc.jiwo.app.net.xutl3_http.JsonImp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class JsonImpTest {

    @Test
    public void toObjectReadsTheCommonHeadAndTheBeansOwnFields() {
        VersionUpdateBean bean = JsonImp.toObject(
                "{\"state\":false,\"msg\":\"无\",\"code\":3,\"apk\":{\"versionName\":\"1.2\",\"isForce\":1}}",
                VersionUpdateBean.class);

        assertFalse(bean.isState());
        assertEquals("无", bean.getMsg());
        assertEquals(3, bean.getCode());
        assertEquals("1.2", bean.getApk().getVersionName());
        assertEquals(1, bean.getApk().getIsForce());
        // Round trip: serializing, parsing and serializing again must give the same JSON text.
        assertEquals(bean.toJson(), JsonImp.toJsonFromObj(JsonImp.toObject(bean.toJson(), VersionUpdateBean.class)));
    }

    @Test
    public void toObjectAnswersNullForTextThatIsNotJson() {
        // Text such as an HTML error page from a proxy must give null rather than a thrown
        // exception.
        assertNull(JsonImp.toObject("<html>502</html>", VersionUpdateBean.class));
    }
}
