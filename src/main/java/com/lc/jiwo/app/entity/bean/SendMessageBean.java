package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/addre/sendMessage: {"state":true,"msg":"","mobileCode":"123456"}. The code is a
 * String because callers compare it with the typed text through equals.
 */
public class SendMessageBean extends BaseBean {
    private String mobileCode;

    public String getMobileCode() {
        return mobileCode;
    }
}
