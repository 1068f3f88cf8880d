/*
 * Shows one sale product: it reads a product id from the launching intent, fetches the product
 * detail and a notice text, and fills a header view on top of a RecyclerView with the name, price,
 * sales, stock, main image and an HTML description rendered in a WebView. Every request reports
 * back through this activity's ICallbackLisener methods. onSuccess tells the replies apart only by
 * their bean class, since adding to the cart and buying call the same endpoint. A successful buy
 * reply turns the loaded product into a one-item order and opens the order confirmation screen, so
 * buying depends on the detail reply having arrived first.
 */
package com.lc.jiwo.app.ui.sale;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.StringListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddShopCartBean;
import com.lc.jiwo.app.entity.bean.ConfirmOrderProductBean;
import com.lc.jiwo.app.entity.bean.DelShopCartBean;
import com.lc.jiwo.app.entity.bean.GoBuyProductBean;
import com.lc.jiwo.app.entity.bean.GoodDetailBean;
import com.lc.jiwo.app.entity.bean.SaleListBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.util.DensityUtil;

public class GoodsDetailActivity  extends BaseActivity  implements ICallbackLisener, View.OnClickListener {

    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.tv_add_cart)
    TextView tv_add_cart;

    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;

    private View mHeaderView;
    /**
     * Nothing here adds to this list, so the RecyclerView displays only the header view, which
     * carries all the visible content.
     */
    private List<String> mDatas;
    private StringListAdapter mAdapter;
    WebView webView;
    ImageView iv_goods_img;
    TextView tv_goods_name,tv_goods_sale_count,tv_item_price,tv_alert,tv_item_stock;
    private SaleListBean.GoodsItem goodsItem;
    /**
     * Product id from the intent extra "id"; when it is null or empty no detail is fetched,
     * product stays null and the buy button does nothing.
     */
    private String id;

    public GoodsDetailActivity() {
        super(R.layout.acitivity_goods_detail, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }


    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this,R.string.goods_detail));
        // Without extras, id stays null and initData skips the detail request.
        if (getIntent().getExtras()!=null){
            id= getIntent().getExtras().getString("id");
            goodsItem= (SaleListBean.GoodsItem) getIntent().getExtras().getSerializable("obj");
        }
        mDatas=new ArrayList<>();
        mAdapter = new StringListAdapter(this, R.layout.item_lv_sale_list, mDatas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);

        // The header is inflated without a parent and handed to the adapter, so its child views
        // are looked up on mHeaderView rather than bound like the activity's own views.
        mHeaderView = View.inflate(this, R.layout.item_lv_goods_detail_header, null);
        mAdapter.addHeaderView(mHeaderView);
        webView = mHeaderView.findViewById(R.id.webView);
        tv_item_price = mHeaderView.findViewById(R.id.tv_item_price);
        tv_goods_sale_count = mHeaderView.findViewById(R.id.tv_goods_sale_count);
        tv_goods_name = mHeaderView.findViewById(R.id.tv_goods_name);
        iv_goods_img = mHeaderView.findViewById(R.id.iv_goods_img);
        tv_alert = mHeaderView.findViewById(R.id.tv_alert);
        tv_item_stock = mHeaderView.findViewById(R.id.tv_item_stock);

        // The cast requires the image's parent in the header layout to be a RelativeLayout,
        // otherwise it throws ClassCastException. The height is 87 percent of the screen width,
        // truncated: on a 1080-pixel-wide screen it is (int) 939.6 = 939.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) iv_goods_img.getLayoutParams();
        int width= DensityUtil.getScreenWidth();
        layoutParams.height=(int)(width*0.87);
        iv_goods_img.setLayoutParams(layoutParams);

       RefreshUtil.enableRefresh(srl_refresh,false,false);

    }

    @Override
    protected void initData() {
        // The notice is fetched even without an id, while the detail request needs one.
        if (!TextUtil.isEmpty(id)){
            reqGoodsDetail();
        }
        reqGoodsAlert();
    }


    @OnClick({R.id.iv_right_img, R.id.tv_add_cart,R.id.tv_go_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right_img:
                break;
            //购物车
            case R.id.tv_add_cart:
                // When isLogin(true) returns false, no request is sent.
                if (!isLogin(true)) {
                    return;
                }
                // The button stays disabled until an AddShopCartBean reply or an error arrives, which
                // blocks repeated taps from sending duplicate requests.
                tv_add_cart.setEnabled(false);
                reqAddShopCart();
                break;
            //去购买
            case R.id.tv_go_buy:
                // The order is built from the product of the detail reply, so there is nothing to buy
                // before it has arrived.
                if (!isLogin(true) || product == null) {
                    return;
                }
                reqGoBuyShopCart(1);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case 3:
                break;
            case 5:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initWebView(String data) {
        // Removes every backslash, so escaped quotes in the reply such as src=\"a.png\" become
        // src="a.png"; a backslash meant as text is removed as well.
        String html = data.replace("\\", "");
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setBuiltInZoomControls(false);// 隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setDomStorageEnabled(false);
        mWebSettings.setDatabaseEnabled(false);
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setSupportZoom(true); // 支持缩放
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 一个列布局，不用每次都滑。
        mWebSettings.setLoadWithOverviewMode(true);
        // Returning true after loading the URL here keeps tapped links inside this same WebView
        // instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (!TextUtils.isEmpty(html)) {
            String content = getNewContent(html);
            // With a null base URL, relative links and image paths in the description have no host
            // to resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    private GoodDetailBean.Product product;

    /**
     * Does nothing until product is set. The price is shown as its raw value, and sales and stock
     * are wrapped in labels, e.g. a sale count of 12 becomes 已售12件. When imageOne is empty, the
     * image view keeps what the layout gives it.
     */
    private void updateUI(){
        if (product!=null){
            tv_item_price.setText(""+ product.getPrice());
            tv_goods_name.setText(product.getName());
            tv_goods_sale_count.setText("已售"+ product.getSaleNum()+"件");
            tv_item_stock.setText("库存"+ product.getSyNum()+"件");
            if (!TextUtil.isEmpty(product.getImageOne())){
                ImageUtil.displayXutil3(iv_goods_img, product.getImageOne(), R.drawable.default_rectangle_img, ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Jsoup wraps the fragment in html, head and body elements, and toString returns that whole
     * document. Only img tags with a non-empty class attribute get width 100% and height auto
     * attributes; images without a class are left to the stylesheet prepended in onSuccess.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            if (null!=element.className()&&element.className().length()>0){
                element.attr("width", "100%").attr("height", "auto");
            }
        }
        return doc.toString();
    }

    /**
     * Replies are routed by bean class. A reply whose state is false is dropped silently for the
     * detail and the notice, but shown as a toast for add-to-cart and buy.
     */
    @Override
    public void onSuccess(BaseBean data) {
        if (data instanceof GoodDetailBean){
            if (data.isState()){
                GoodDetailBean detailBean= (GoodDetailBean) data;
                if (detailBean.getProduct()!=null){
                    // The stylesheet lets images with a data-w-e attribute keep their natural
                    // width up to the page width. Other images become full-width blocks with 15px
                    // vertical margins, and tables get fixed-layout columns with bordered cells.
                    String html="<style>*{font-size: 14px;background: #ffffff;color: #333333;padding:0;margin:0;}h1,h2,h3,h4,h5{font-size: 16px;color: #333333}p{font-size: 14px;line-height:1.3;color: #333333}\n" +
                            "img[data-w-e]{display: inline-block; max-width: 100%; height: auto;width: auto;margin:0}img{display:block; width: 100%; height: auto;margin:15px auto}\n" +
                            "table{ width: 100%; table-layout:fixed;}table tr td,table tr th{ border:1px solid #ccc;text-align: center;padding:6px 0;  color: #333333  }\n" +
                            "</style>"+ detailBean.getProduct().getDetail();
                    initWebView(html);
                    // product is assigned before updateUI because updateUI reads only this field.
                    product=detailBean.getProduct();
                    updateUI();


                }
            }

        }else if (data instanceof SystemContentBean){
             if (data.isState()){
                 SystemContentBean systemContentBean= (SystemContentBean) data;
                 if (systemContentBean!=null){
                     // Html.fromHtml turns the notice's HTML tags into styled text for the
                     // TextView.
                     tv_alert.setText(Html.fromHtml(systemContentBean.getSysContent()));
                 }
             }

        }else if (data instanceof AddShopCartBean ) {
            // The button is re-enabled before the state is checked, so a refused add also frees
            // it.
            tv_add_cart.setEnabled(true);
            if (data.isState()) {
                ToastHelper.getInstance()._toast("添加成功!");
            } else {
                ToastHelper.getInstance()._toast(data.getMsg());
            }
        }else if (data instanceof GoBuyProductBean){
            if (data.isState()){
                tv_add_cart.setEnabled(true);
                // The order holds one product with quantity 1, matching the num sent in
                // reqGoBuyShopCart. product is non-null here because the buy click returns early
                // without it.
                List<ConfirmOrderProductBean> mList=new ArrayList<>();
                    ConfirmOrderProductBean productBean=new ConfirmOrderProductBean();
                    productBean.setImageOne(product.getImageOne());
                    productBean.setNum(1);
                    productBean.setDes(product.getName());
                    productBean.setProductId(product.getProductId());
                    productBean.setUnitPrice(product.getPrice());
                    mList.add(productBean);
                Bundle bundle = new Bundle();
                // ArrayList implements Serializable, so the cast holds; the bundle carries the
                // list under "list" together with page type 2.
                bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 2);
                bundle.putSerializable("list", (Serializable) mList);
                IntentUtil.showIntent(this, ConfrimOrderActivity.class,bundle);
            }else{
                ToastHelper.getInstance()._toast(data.getMsg());
            }

        }
    }

    @Override
    public void onSuccess(String backInfo){
    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {
        // Errors are not told apart by request, so any failure re-enables the add-to-cart button,
        // including failures of the detail and notice fetches.
        tv_add_cart.setEnabled(true);
    }



    private void reqGoodsDetail() {
        HashMap<String, String> getParams = new HashMap<>();
        // Only called when id is non-empty.
        getParams.put("productId",id);
        NetworkHelper<GoodDetailBean> networkHelper =new NetworkHelper<GoodDetailBean>(this, GoodDetailBean.class);
        networkHelper.sendHttpGet(currentAct,"https://www.shop.example/api/product/getProductData", getParams,this,true);
    }

    private void reqGoodsAlert(){
        HashMap<String, String> getParams = new HashMap<>();
        NetworkHelper<SystemContentBean> networkHelper=new NetworkHelper<SystemContentBean>(this, SystemContentBean.class);
        // The notice type is fixed in the query string, so the parameter map stays empty.
        networkHelper.sendHttpGet(currentAct, "https://www.shop.example/api/sysContent/getByType?sysContentType=4", getParams,this,true);
    }
    /**
     * Sends type 1 with quantity 1 to the same endpoint the buy path uses. The reply is parsed as
     * AddShopCartBean, which is how onSuccess tells an add from a buy.
     */
    private void reqAddShopCart() {
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("productId",id);
        getParams.put("type","1");
        getParams.put("num","1");
        NetworkHelper<AddShopCartBean> networkHelper=new NetworkHelper<AddShopCartBean>(this, AddShopCartBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.shop.example/api/cartProductMapping/addOrDeleteProduct", getParams,this,true);
    }


    /**
     * Type 1 adds one unit and expects a GoBuyProductBean reply. Type 2 parses the reply as
     * DelShopCartBean, which no onSuccess branch handles, and any other type sends nothing. The ""
     * + id concatenation would send the text null for a missing id, but the buy click only gets
     * here after a detail reply, which needs a non-empty id.
     */
    private void reqGoBuyShopCart(int type){
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("productId",""+id);
        getParams.put("type",""+type);
        getParams.put("num","1");
        if (type==1){
            NetworkHelper<GoBuyProductBean> networkHelper=new NetworkHelper<GoBuyProductBean>(this, GoBuyProductBean.class);
            networkHelper.sendHttpGet(currentAct, "https://www.shop.example/api/cartProductMapping/addOrDeleteProduct", getParams,this,false);
        }else if (type==2){
            NetworkHelper<DelShopCartBean> networkHelper=new NetworkHelper<DelShopCartBean>(this, DelShopCartBean.class);
            networkHelper.sendHttpGet(currentAct, "https://www.shop.example/api/cartProductMapping/addOrDeleteProduct", getParams,this,false);
        }
    }
}
