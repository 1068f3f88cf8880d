/*
 * Starts an app payment through WeChat or Alipay. A getPrepayID overload asks the shop server for
 * a signed order, then the reply is parsed and handed either to gotoWXPay and payByWxpay or to
 * gotoAlipay. One lazily created instance keeps the Context from the latest getPrepayID call in
 * ctx, and the HTTP callbacks, toasts, WeChat API and Alipay task all read that field, so it must
 * be set before any of them run. WeChat is launched through its SDK request, while the Alipay
 * result comes back later as a broadcast.
 */
package com.lc.jiwo.library.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.WeChatUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *支付宝和微信支付
 *
 */
public class OtherPay {

	private static OtherPay mOtherPay;

	private OtherPay() {
	}

	/**
	 * Creates the single instance on the first call. Every caller shares its ctx and msgApi
	 * fields, so a new getPrepayID call replaces the context that earlier pending callbacks will
	 * use.
	 */
	public static OtherPay getInstance(){
		if(mOtherPay== null){
			mOtherPay = new OtherPay();
		}
		return mOtherPay;
	}

	private Context ctx;

	/*
	 * 微信支付
	 */
	private IWXAPI msgApi;
	String httpParamStr = "";

	/** 获取预支付id **/
	public void getPrepayID(final Context context, Handler handler, String orderId, String price, final int type, String TAG) {
		// Stored for the asynchronous callbacks below, which run after this method has returned.
		this.ctx = context;
		String url = "";
		// type 1 selects the WeChat prepay endpoint and any other value goes to Alipay. The same
		// test later decides which fields are read from the reply.
		if(type == 1) {
			url = "https://pay.shop.example/tenPayApp/prepay";
		} else {
			url = "https://pay.shop.example/aliPay/createOrder";
		}
		RequestParams params = new RequestParams(url);
		JSONObject obj = new JSONObject();
		JSONObject thirdParty = new JSONObject();
		try {
			if(type == 1) {
				obj.put("dealSourceId", "WECHAT_PAY");
				thirdParty.put("subject", "");
			} else {
				obj.put("dealSourceId", "ALI_PAY");
				thirdParty.put("subject", "支付宝充值");
			}
			// The order id is sent as checkCode and also appears in the body text, so order 42
			// gives a body ending in "42".
			thirdParty.put("checkCode", orderId);
			thirdParty.put("totalFee", price);
			thirdParty.put("body", "示例商城-订单编号"+orderId);
			obj.put("thirdParty", thirdParty);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.setBodyContent(obj.toString());
		x.http().post(params, new Callback.CommonCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response==null){
						Toast.makeText(ctx, "调起支付失败", Toast.LENGTH_SHORT).show();
						return;
					}
					LogUtil.d("cpt_pay_response" + new Gson().toJson(response));
					// state must be a JSON boolean. A missing key or another type throws, and the
					// catch below only prints it, so no payment starts and no toast appears.
					boolean isSuccess = (boolean)response.get("state");
					if(isSuccess) {
						JSONObject result = response.getJSONObject("result");
						if(type == 1) {
							// 微信
							String appid = result.getString("appid");
							String partnerid = result.getString("partnerid");
							String prepayid = result.getString("prepayid");
							String noncestr = result.getString("noncestr");
							String timestamp = result.getString("timestamp");
							String sign = result.getString("sign");
							gotoWXPay(appid, partnerid, prepayid, noncestr, timestamp,sign);
						} else {
							// 支付宝
							String prepayid = result.getString("prepayid");
							String alipaysign = result.getString("alipaysign");
							String alipayOrderInfo = result.getString("alipayOrderInfo");
							gotoAlipay(prepayid, price, alipayOrderInfo, alipaysign);
						}
					} else {
						String msg = (String) response.get("message");
						Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}


	private void reqPayParam() {

	}

	/** 获取预支付id **/
	public void getPrepayID(final Context context, Handler handler, String orderId, float payFee, final float couponFee, final int payType, String payWay, String orderType, String TAG) {
		this.ctx = context;
		String url;
		// payType 0 picks the Alipay URL and every other value picks the WeChat URL. The reply,
		// however, is parsed as WeChat only when payType is 1.
		if(payType == 0) {
			url = "https://pay.shop.example/aliPay/createOrder";
		} else {
			url = "https://pay.shop.example/tenPayApp/prepay";
		}
		RequestParams params = new RequestParams(url);
		try{
			// These are sent as query parameters of a GET. The float amounts become text by string
			// concatenation, so 12.5f is sent as "12.5".
			params.addParameter("systemNo",""+orderId);
			params.addParameter("total_amount",""+payFee);
			params.addParameter("subject","购买商品");
			params.addParameter("body","购买商品");
			params.addParameter("couponFee",""+couponFee);
		} catch (Exception e){
			e.printStackTrace();
		}
		x.http().get(params, new Callback.CommonCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response == null){
						Toast.makeText(ctx, "调起支付失败", Toast.LENGTH_SHORT).show();
						return;
					}
					LogUtil.d("cpt_pay_response" + new Gson().toJson(response));
					// Success is code 1, read as a JSON integer. Any other code shows the server's
					// msg text instead.
					int code = (int)response.get("code");
					if(code == 1) {
						String resultStr = response.getString("data");
						// data is read as text and parsed again, so a nested object or a
						// JSON-encoded string both work here.
						JSONObject result = new JSONObject(resultStr);
						if(payType == 1) {
							// 微信
							String appid = result.getString("appid");
							String partnerid = result.getString("partnerid");
							String prepayid = result.getString("prepayid");
							String noncestr = result.getString("noncestr");
							String timestamp = result.getString("timestamp");
							String sign = result.getString("sign");
							LogUtil.d("cpt_param appid = "+appid+" partnerid="+partnerid+" prepayid="+prepayid+" noncestr="+noncestr+" timeStamp = "+timestamp);
							gotoWXPay(appid, partnerid, prepayid, noncestr, timestamp,sign);
						} else {
							// 支付宝
							String prepayid = result.getString("prepayid");
							String alipaysign = result.getString("alipaysign");
							String alipayOrderInfo = result.getString("alipayOrderInfo");
							gotoAlipay(prepayid, ""+payFee, alipayOrderInfo, alipaysign);
						}
					} else {
						String msg = (String) response.get("msg");
						Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				cex.printStackTrace();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	// 微信支付
	private void gotoWXPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp,String sign) {
		// 创建微信 API 实例
		msgApi = WXAPIFactory.createWXAPI(ctx, appid, false);
		// msgApi was just created for this appid, and payByWxpay depends on it, so payByWxpay must
		// only be reached through this method.
		PayReq request = new PayReq();
		request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        // This is the fixed package value the WeChat SDK expects for app payments. The other
        // fields are copied unchanged from the server's signed reply.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
		request.sign = sign;
		payByWxpay(request);
	}

	/**
	 * 拿到该app id后弹起微信的支付界面
	 */
	private void payByWxpay(PayReq req) {
		if (req == null) {
			Toast.makeText(ctx, "请求失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!WeChatUtils.isWXAppInstalledAndSupported(ctx)) {
			Toast.makeText(ctx, "未安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		// The app id is registered with WeChat first, then sendReq hands the request to the WeChat
		// app. The payment outcome is not returned here.
		msgApi.registerApp(req.appId);
		msgApi.sendReq(req);// 启动微信
	}


	/*
	 * 支付宝支付
	 */
	// ordernum 商品订单号
	public void gotoAlipay(String ordernum, String sum, String orderinfo, String sign) {

		if (TextUtils.isEmpty("YOUR_ALIPAY_PARTNER_ID") || TextUtils.isEmpty("seller@shop.example")) {
			new AlertDialog.Builder(ctx)
					.setTitle("警告")
					.setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface,
													int i) {
									((Activity) ctx).finish();
								}
							}).show();
			return;
		}

		String signTypenew = null;
		try {
			// The signature is URL-encoded before it is quoted into the order string, which ends
			// up as orderinfo&sign="..."&sign_type="RSA".
			signTypenew = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		final String payInfo = orderinfo + "&sign=\""
				+ signTypenew + "\"&"+getSignType();

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// Runs on a new thread because PayTask.pay blocks until the user finishes in
				// Alipay. ctx must be an Activity, or the cast fails.
				PayTask alipay = new PayTask((Activity) ctx);
				String result = alipay.pay(payInfo, true);

				// The raw result string is broadcast under the "alipay" extra, so any receiver for
				// this action has to parse it.
				Intent in = new Intent(ActionConst.ACTION_RESULT_ALIPAY);
				in.putExtra("alipay", result);
				ctx.sendBroadcast(in);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/*
	 * get the sign type we use. 获取签名方式
	 */
	private String getSignType() {
		// Always RSA. gotoAlipay appends this after the signature.
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
	}
}
