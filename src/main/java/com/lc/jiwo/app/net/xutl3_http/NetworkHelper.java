/*
 * Wraps xUtils3 HTTP calls: the send methods build RequestParams with a 15-second connect timeout,
 * may show the shared loading dialog, and run the request asynchronously through x.http().
 * Responses are logged, parsed with JsonImp into the class given to the constructor, and passed to
 * an ICallbackLisener; failures become a toast plus an onErrorHappened call. sendHttpPost,
 * sendHttpGet and uploadFiles first run addRequestHeader, which signs the request when a user id
 * is stored. uploadFile and downloadFile drive the progressDialog field instead, so overlapping
 * calls on one instance share that single dialog.
 */
package com.lc.jiwo.app.net.xutl3_http;

import android.app.ProgressDialog;
import android.content.Context;

import com.lc.jiwo.R;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.net.encrypt.SignUtil;
import com.lc.jiwo.app.net.encrypt.TokenProccessor;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.PhoneDeviceUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class NetworkHelper<T> {

	/**
	 * Target type for every response parse; it is cast to BaseBean, so it should be BaseBean or a
	 * subclass.
	 */
	private Class<T> clazz;
	private Context context;
	private boolean isShowLoading = false;
	/**
	 * Created afresh by uploadFile and downloadFile and read by their callbacks.
	 */
	private ProgressDialog progressDialog;

	public NetworkHelper(Context context, Class<T> clazz) {
		this.context = context;
		this.clazz = clazz;
	}

	public void sendHttpPost(Context ctx, String url,
			HashMap<String, String> mapParsms,
			final ICallbackLisener callbackLisener, final boolean isShowLoading) {
		// A null context returns silently, so the listener gets no callback at all.
		if (null == ctx) {
			return;
		}
		// When the network check fails no request is made and the listener is never told.
		if ((PhoneDeviceUtil.checkNetworkState(ctx, false))) {
			RequestParams params = new RequestParams(url);
			if (null != mapParsms) {
				for (Map.Entry<String, String> entry : mapParsms.entrySet()) {
					params.addBodyParameter(entry.getKey(), entry.getValue());
				}
			}

			// Makes xUtils send the body parameters as one JSON object instead of form fields.
			params.setAsJsonContent(true);

			params.setConnectTimeout(15 * 1000);
			addRequestHeader(ctx, params);
			LogUtil.d("cpt_url"
					+ (url == null ? null : JsonImp.toJsonFromObj(url)));
			LogUtil.d("cpt_param"
					+ (mapParsms != null ? JsonImp.toJsonFromObj(mapParsms)
							: null));
			if (isShowLoading) {

				DialogUtil.getInstance().showloadingDialog();
			}
			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					LogUtil.d("cpt_get_response" + result);
					// The raw text is delivered before parsing, so listeners always see
					// onSuccess(String) even when the bean callback is skipped below.
					callbackLisener.onSuccess(result);
					BaseBean baseBean = (BaseBean) JsonImp.toObject(result, clazz);
					// A response whose msg is the login-expired text is only toasted;
					// onSuccess(BaseBean) is not called. toObject returns null on bad JSON, and
					// that null is passed on.
					if (null != baseBean
							&& "登录已过期".equals(baseBean.getMsg())) {		
						ToastHelper.getInstance()._toast(baseBean.getMsg());
					} else {
						callbackLisener.onSuccess(baseBean);
					}

					// onFinished cancels the dialog again, so it is closed on every outcome,
					// including cancellation.
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					LogUtil.d("cpt_onError" + ex.getMessage());
					ex.printStackTrace();
					if (ex instanceof HttpException) {
						HttpException httpEx = (HttpException) ex;
						ToastHelper.getInstance()._toast(
								getHttpErrorMsg(httpEx));
					} else if (ex instanceof SocketTimeoutException) {
						ToastHelper.getInstance()._toast(
								ResUtil.getResString(x.app(),
										R.string.generic_server_time_out));
					} else if (ex instanceof ConnectException) {
						ToastHelper.getInstance()._toast(
								ResUtil.getResString(x.app(),
										R.string.generic_server_down));
					}
					// Whatever the exception, the listener gets 408 and the bean class name; only
					// HTTP, timeout and connect errors also produce a toast.
					callbackLisener.onErrorHappened(408, clazz.getName());
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					LogUtil.d("", "cpt_onCancelled");
					// Cancellation reports code 0, which lets listeners tell it apart from the 408
					// used for errors.
					callbackLisener.onErrorHappened(0, "出错了onCancelled");
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onFinished() {
					LogUtil.d("", "cpt_onFinished");
					DialogUtil.getInstance().cancelLoadingDialog();
				}
			});
		}
	}

	public void sendHttpPostByString(Context ctx, String url,
			String strParsms, final ICallbackLisener callbackLisener,
			final boolean isShowLoading) {
		if (null == ctx) {
			return;
		}
		if ((PhoneDeviceUtil.checkNetworkState(ctx, false))) {
			RequestParams params = new RequestParams(url);
			if (null != strParsms) {
				// The whole string goes in a single form field named "data"; no JSON content flag
				// is set and addRequestHeader is not called here.
				params.addBodyParameter("data", strParsms);
			}

			params.setConnectTimeout(15 * 1000);
			LogUtil.d("cpt_url"
					+ (url == null ? null : JsonImp.toJsonFromObj(url)));
			LogUtil.d("cpt_param" + (strParsms != null ? strParsms : null));
			// The token travels as a body field with a fixed literal value instead of the signed
			// headers.
			params.addBodyParameter("token", "token值");
			if (isShowLoading) {
				DialogUtil.getInstance().showloadingDialog();
			}
			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					LogUtil.d("cpt_get_response" + result);
					// Only the parsed bean is delivered; onSuccess(String) is never called on this
					// path.
					BaseBean baseBean = (BaseBean) JsonImp.toObject(result, clazz);
					if (null != baseBean
							&& "登录已过期".equals(baseBean.getMsg())) {
						ToastHelper.getInstance()._toast(baseBean.getMsg());
					} else {
						callbackLisener.onSuccess(baseBean);
					}
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					LogUtil.d("cpt_onError" + ex.getMessage());
					ex.printStackTrace();
					// Every failure notifies the listener with 408: the toast's text for HTTP,
					// timeout and connect errors, the bean class name for any other error.
					if (ex instanceof HttpException) {
						HttpException httpEx = (HttpException) ex;
						callbackLisener.onErrorHappened(408, getHttpErrorMsg(httpEx));
						ToastHelper.getInstance()._toast(
								getHttpErrorMsg(httpEx));
					} else if (ex instanceof SocketTimeoutException) {
						callbackLisener.onErrorHappened(408, ResUtil
								.getResString(x.app(),
										R.string.generic_server_time_out));
						ToastHelper.getInstance()._toast(
								ResUtil.getResString(x.app(),
										R.string.generic_server_time_out));
					} else if (ex instanceof ConnectException) {
						callbackLisener.onErrorHappened(408, ResUtil
								.getResString(x.app(),
										R.string.generic_server_down));
						ToastHelper.getInstance()._toast(
								ResUtil.getResString(x.app(),
										R.string.generic_server_down));
					} else {
						callbackLisener.onErrorHappened(408, clazz.getName());
					}
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					LogUtil.d("", "cpt_onCancelled");
					callbackLisener.onErrorHappened(0, "出错了onCancelled");
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onFinished() {
					LogUtil.d("", "cpt_onFinished");
					DialogUtil.getInstance().cancelLoadingDialog();
				}
			});
		}
	}

	public void sendHttpGet(Context ctx, String url,
			HashMap<String, String> map,
			final ICallbackLisener callbackLisener, final boolean isShowLoading) {
		// Uses the one-argument network check and has no null-context guard, unlike the POST
		// methods.
		if (PhoneDeviceUtil.checkNetworkState(ctx)) {

			LogUtil.d("cpt_url"
					+ (url == null ? null : JsonImp.toJsonFromObj(url)));
			LogUtil.d("cpt_param"
					+ (map != null ? JsonImp.toJsonFromObj(map) : null));

			RequestParams params = new RequestParams(url);
			if (map != null) {
				for (String key : map.keySet()) {
					String value = map.get(key);
					// Values are added as URL query parameters, so the request carries no body.
					params.addQueryStringParameter(key, value);
				}
			}
			params.setConnectTimeout(15 * 1000);
			addRequestHeader(ctx, params);
			if (isShowLoading) {
				DialogUtil.getInstance().showloadingDialog();
			}
			x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					LogUtil.d("cpt_get_response" + result);
					callbackLisener.onSuccess(result);
					BaseBean baseBean = (BaseBean) JsonImp.toObject(result, clazz);
					// No login-expired check here: the bean, possibly null, is always passed to
					// the listener.
					callbackLisener.onSuccess(baseBean);
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					LogUtil.e("", "");
					if (ex instanceof HttpException) {
						HttpException httpEx = (HttpException) ex;
						ToastHelper.getInstance()._toast(
								getHttpErrorMsg(httpEx));
					} else if (ex instanceof SocketTimeoutException) {
						// A timeout shows the generic failure text; ConnectException and other
						// errors get no toast.
						ToastHelper.getInstance()._toast(ResUtil.getResString(
								x.app(), R.string.generic_fail));
					}
					// Every error, HTTP or not, reaches the listener as code 0 with the same fixed
					// text.
					callbackLisener.onErrorHappened(0, "出错了onError");
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					LogUtil.d("", "cpt_onCancelled");
					callbackLisener.onErrorHappened(0, "出错了onCancelled");
					DialogUtil.getInstance().cancelLoadingDialog();
				}

				@Override
				public void onFinished() {
					LogUtil.d("", "cpt_onFinished");
					DialogUtil.getInstance().cancelLoadingDialog();
				}
			});
		}

	}

	public RequestParams addRequestHeader(Context ctx, RequestParams params) {
		// Token, timestamp and sign are computed on every call, but they are attached only when a
		// user id is stored; anonymous requests go out unsigned.
		String userid = PreferenceUtil.getString(ctx, PreferenceConstant.KEY_USER_ID);
		String token = TokenProccessor.getInstance().makeToken();
		long timestamp = SignUtil.getTimestamp();
		// The signature combines this timestamp, token and user id, so the three headers must be
		// sent together from this single computation.
		String sign = SignUtil.genSign(timestamp, token, userid);
		if (!TextUtil.isEmpty(userid)) {
			params.addHeader("userId", userid);
			params.addHeader("token", token);
			params.addHeader("timestamp", timestamp + "");
			params.addHeader("sign", sign);
			SignUtil.checkSign(timestamp, token, userid, sign);
			LogUtil.d("cpt_url_header" + params.getUri().toString() + ",uerId="
					+ userid + ",timestamp=" + timestamp);
		}
		// The same RequestParams object is modified in place and returned, so callers may ignore
		// the return value.
		return params;
	}

	public void uploadFile(String url, File file) {
		// 显示进度条对话框提示用户
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("上传文件中，请稍等...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 创建请求对象，先url，后文件
		RequestParams params = new RequestParams(url);
		// The whole file is attached as a multipart part named "file".
		params.addBodyParameter("file", file);
		// 发送请求，发送给服务器
		x.http().post(params,
				new Callback.ProgressCallback<BaseBean<String>>() {

					// 在发送请求前调用
					@Override
					public void onWaiting() {

					}

					// 在发送请求开始的时候调用
					@Override
					public void onStarted() {
					}

					// isDownloading = true : 是下载
					// isDownloading = false:上传
					@Override
					public void onLoading(long total, long current,
							boolean isDownloading) {
						progressDialog.setIndeterminate(false);
						progressDialog.setProgress((int) current);
						// Byte counts from xUtils are cast to int before being set as progress and
						// maximum.
						progressDialog.setMax((int) total);

					}

					@Override
					public void onSuccess(BaseBean<String> result) {
						// The parsed code is only printed; no listener is involved in this upload
						// path.
						System.out.println(result.code);
						progressDialog.dismiss();
					}

					// 当用户取消提交他会调用
					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					// 当请求失败时调用
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// The dialog is dismissed on error and on success, but not on
						// cancellation.
						progressDialog.dismiss();
						ex.printStackTrace();
					}

					@Override
					public void onFinished() {

					}
				});
	}

	public void uploadFiles(Context ctx, String url,
			HashMap<String, String> map, List<String> fileList, final ICallbackLisener callbackLisener,
			final boolean isShowLoading, boolean isMultiFile) {
		// No network or null-context check is made here, and fileList must be non-null because its
		// size is read.
		LogUtil.d("cpt_url"
				+ (url == null ? null : JsonImp.toJsonFromObj(url)));
		LogUtil.d("cpt_param"
				+ (map != null ? JsonImp.toJsonFromObj(map) : null));
		RequestParams params = new RequestParams(url);
		if (fileList.size() > 0) {
			List<KeyValue> list = new ArrayList<KeyValue>();
			// The part name depends on the flag: "files" for each entry when isMultiFile,
			// otherwise "file"; with two paths and false, both parts are named "file".
			if (isMultiFile) {
				for (int i = 0; i < fileList.size(); i++) {
					list.add(new KeyValue("files", new File(fileList.get(i))));
				}
			} else {
				for (int i = 0; i < fileList.size(); i++) {
					list.add(new KeyValue("file", new File(fileList.get(i))));
				}
			}
			// The explicit multipart body replaces the default body, so form fields cannot be
			// added through addBodyParameter afterwards.
			MultipartBody body = new MultipartBody(list, "UTF-8");
			params.setRequestBody(body);
		}
		// Multipart is requested even when fileList is empty and no body was set.
		params.setMultipart(true);
		if (map != null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				// Extra parameters go on the URL query string, keeping them separate from the
				// multipart body built above.
				params.addQueryStringParameter(key, value);
			}
		}

		params.setConnectTimeout(15 * 1000);
		addRequestHeader(ctx, params);
		if (isShowLoading) {
			DialogUtil.getInstance().showloadingDialog();
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtil.d("cpt_get_response" + result);
				// Success and error handling match sendHttpPostByString: bean only, login-expired
				// toast, and 408 with a specific message per exception type.
				BaseBean baseBean = (BaseBean) JsonImp.toObject(result, clazz);
				if (null != baseBean
						&& "登录已过期".equals(baseBean.getMsg())) {
					ToastHelper.getInstance()._toast(baseBean.getMsg());
				} else {
					callbackLisener.onSuccess(baseBean);
				}
				DialogUtil.getInstance().cancelLoadingDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtil.d("cpt_onError" + ex.getMessage());
				ex.printStackTrace();
				if (ex instanceof HttpException) {
					HttpException httpEx = (HttpException) ex;
					callbackLisener.onErrorHappened(408, getHttpErrorMsg(httpEx));
					ToastHelper.getInstance()._toast(
							getHttpErrorMsg(httpEx));
				} else if (ex instanceof SocketTimeoutException) {
					callbackLisener.onErrorHappened(
							408,
							ResUtil.getResString(x.app(),
									R.string.generic_server_time_out));
					ToastHelper.getInstance()
							._toast(
									ResUtil.getResString(x.app(),
											R.string.generic_server_time_out));
				} else if (ex instanceof ConnectException) {
					callbackLisener.onErrorHappened(
							408,
							ResUtil.getResString(x.app(),
									R.string.generic_server_down));
					ToastHelper.getInstance()
							._toast(
									ResUtil.getResString(x.app(),
											R.string.generic_server_down));
				} else {
					callbackLisener.onErrorHappened(408, clazz.getName());
				}
				DialogUtil.getInstance().cancelLoadingDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LogUtil.d("", "cpt_onCancelled");
				callbackLisener.onErrorHappened(0, "出错了onCancelled");
				DialogUtil.getInstance().cancelLoadingDialog();
			}

			@Override
			public void onFinished() {
				LogUtil.d("", "cpt_onFinished");
				DialogUtil.getInstance().cancelLoadingDialog();
			}
		});
	}

	public void downloadFile(String url, String savePath) {
		// Replaces any dialog still held from an earlier upload or download on this instance.
		progressDialog = new ProgressDialog(context);
		RequestParams params = new RequestParams(url);
		// xUtils writes the downloaded bytes to this path and passes the resulting File to
		// onSuccess.
		params.setSaveFilePath(savePath);
		x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onSuccess(File result) {
				progressDialog.dismiss();
				ToastHelper.getInstance()._toast(
						"下载成功！文件（" + result.getAbsolutePath() + "）保存在内部存储的Educ文件夹下。");
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
				ToastHelper.getInstance()._toast("下载失败，请检查网络和SD卡");
				progressDialog.dismiss();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onWaiting() {

			}

			@Override
			public void onStarted() {
				// The dialog is shown only once the transfer starts and is dismissed in onSuccess
				// or onError.
				progressDialog.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				progressDialog.setProgress((int) current);
				// Progress is set before the maximum; both are int casts of the byte counts.
				progressDialog.setMax((int) total);

			}
		});
	}

	private String getHttpErrorMsg(HttpException exception) {
		String msg = "";
		// 401, 404 and 422 share the invalid-request text and 500 gets the generic error text; any
		// other code, such as 503, falls back to the exception's own message.
		switch (exception.getCode()) {
		case 401:
		case 404:
		case 422:
			msg = ResUtil
					.getResString(R.string.generic_server_invali_req);
			break;
		case 500:
			msg = ResUtil.getResString(R.string.generic_error);
			break;
		default:
			msg = exception.getMessage();
		}

		return msg;
	}
}
