/*
 * Callback contract for HTTP results: raw response text, parsed bean, or failure with code.
 */
package com.lc.jiwo.app.net.xutl3_http;

import com.lc.jiwo.app.entity.BaseBean;

public interface ICallbackLisener {

	public void onSuccess(String json);

	public void onSuccess(BaseBean t);

	public void onErrorHappened(int statusCode, String exceptionName);
}
