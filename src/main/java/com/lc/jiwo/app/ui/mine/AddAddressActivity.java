/*
 * Shows a form for creating a shipping address, or for editing one passed in the "obj" extra. A
 * three-level province/city/area picker supplies the region. initJsonData parses the
 * province_data.json asset into three parallel nested lists that the picker indexes together. Save
 * checks the name, phone and region, then posts the form, and only the edit request adds
 * addressId. onSuccess tells add from edit by the response bean's class and closes the screen on
 * success.
 */
package com.lc.jiwo.app.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddressAddBean;
import com.lc.jiwo.app.entity.bean.AddressBean;
import com.lc.jiwo.app.entity.bean.AddressEditBean;
import com.lc.jiwo.app.entity.bean.JsonAddressBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.JsonFileReader;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class AddAddressActivity extends BaseActivity implements ICallbackLisener {

    @BindView(R.id.et_personal_name)
    EditText et_personal_name;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.tv_select_area)
    TextView tv_select_area;

    @BindView(R.id.et_post_code)
    EditText et_post_code;

    @BindView(R.id.et_detail_address)
    EditText et_detail_address;

    /**
     * Level one of the picker: the parsed provinces, whose getPickerViewText supplies the
     * displayed name.
     */
    private ArrayList<JsonAddressBean> options1Items = new ArrayList<>();

    /**
     * options2Items.get(i) holds the city names of province i, matching options1Items index for
     * index.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * options3Items.get(i).get(c) holds the area names of city c in province i; every city has at
     * least one entry.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    String username;
    String phone;
    /**
     * province, city and area are set only by the picker or by updateUI, never from a text field.
     */
    String province;
    String city ;
    String area ;
    String detailedAddress ;
    String postCode ;
    /**
     * Taken unchanged from the "default" extra and posted as-is; it stays null when no extras are
     * given.
     */
    String isDefault;


    /**
     * A non-null value puts the screen in edit mode: it changes the title, pre-fills the form and
     * adds addressId to the request.
     */
    private AddressBean addressBean;

    public AddAddressActivity() {
        super(R.layout.activity_add_address, true, true);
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
        // Without extras, both isDefault and addressBean stay null, so the screen opens in add
        // mode.
        if (getIntent().getExtras() != null) {
            isDefault = getIntent().getExtras().getString("default");
            addressBean = (AddressBean) getIntent().getExtras().getSerializable("obj");
        }

        if (addressBean == null) {
            tv_title.setText("新增地址");
        }else {
            tv_title.setText("编辑地址");
            updateUI(addressBean);
        }
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
    }

    @Override
    protected void initData() {
        initJsonData();
    }

    @OnClick({R.id.tv_title_right,R.id.tv_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_area:
                showPickerView();
                break;
            case R.id.tv_title_right:
                 // The text fields are read only when save is tapped, so their latest content is
                 // what gets validated and sent.
                 username = et_personal_name.getText().toString();
                 phone = et_phone.getText().toString();
                 detailedAddress = et_detail_address.getText().toString();
                 postCode = et_post_code.getText().toString();
                if (TextUtil.isEmpty(username)) {
                    ToastHelper.getInstance()._toast("联系人不能为空!");
                    return;
                }
                if (TextUtil.isEmpty(phone)) {
                    ToastHelper.getInstance()._toast("联系电话不能为空!");
                    return;
                }
                // The region check looks only at province: city and area are always set alongside
                // it, by the picker or by updateUI.
                if (TextUtil.isEmpty(province)) {
                    ToastHelper.getInstance()._toast("未选择所在地区!");
                    return;
                }
                if (addressBean == null) {
                    reqAddEditAddress();
                }else {
                    reqAddEditAddress();
                }
                break;
        }
    }

    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2);
                area = options3Items.get(options1).get(option2).get(options3);

                // The parts are joined without separators, the same way updateUI fills this view.
                tv_select_area.setText(province + city + area);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(13)
                .setOutSideCancelable(false)
                .build();
        // The three lists must share their nesting order, or selecting a region would look up the
        // wrong city or area.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSuccess(BaseBean object) {
        // Add and edit requests go to the same endpoint; only the bean class passed to
        // NetworkHelper decides which branch handles the reply.
        if (object instanceof AddressAddBean) {
            AddressAddBean addressAddBean = (AddressAddBean) object;
            if (addressAddBean.isState()) {
                ToastHelper.getInstance()._toast("添加成功!");
                finish();
            }else {
                ToastHelper.getInstance()._toast("添加失败!");
            }
        }else if (object instanceof AddressEditBean) {
            AddressEditBean addressEditBean = (AddressEditBean) object;
            if (addressEditBean.isState()) {
                ToastHelper.getInstance()._toast("编辑成功!");
                finish();
            }else {
                ToastHelper.getInstance()._toast("编辑失败!");
            }
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onErrorHappened(int code, String msg) {

    }

    private void reqAddEditAddress() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // isDefault is inserted even when it is null.
        paramsMap.put("isDefault",isDefault);

        paramsMap.put("province", province);
        paramsMap.put("city", city);
        paramsMap.put("area", area);

        paramsMap.put("detailedAddress", detailedAddress);
        // The postcode is optional and is left out of the request when it is empty.
        if (!TextUtil.isEmpty(postCode)) {
            paramsMap.put("postCode", postCode);
        }
        paramsMap.put("phoneNo", phone);
        paramsMap.put("realName", username);

        if (addressBean == null) {
            NetworkHelper<AddressAddBean> networkHelper = new NetworkHelper<>(this, AddressAddBean.class);
            networkHelper.sendHttpPost(currentAct, "http://www.shop.example/api/addre/addreSaveSubmit",paramsMap,this,true);
        }else {
            // addressId is the only parameter the edit request adds to the add request; it is sent
            // as a decimal string.
            paramsMap.put("addressId", addressBean.getAddressId()+"");
            NetworkHelper<AddressEditBean> networkHelper = new NetworkHelper<>(this, AddressEditBean.class);
            networkHelper.sendHttpPost(currentAct, "http://www.shop.example/api/addre/addreSaveSubmit",paramsMap,this,true);
        }
    }

    /**
     * Besides filling the fields, this seeds province, city and area, so an unchanged edit passes
     * the region check without the picker being reopened.
     */
    private void updateUI(AddressBean address) {
        et_personal_name.setText(address.getRealName());
        et_phone.setText(address.getPhoneNo());
        tv_select_area.setText(address.getProvince() + address.getCity() + address.getArea());
        et_post_code.setText(address.getPostCode());
        et_detail_address.setText(address.getDetailedAddress());

        province = address.getProvince();
        city  = address.getCity();
        area  = address.getArea();
    }

    /**
     * Runs from initData, after initUI, on each onCreate. It replaces options1Items but appends to
     * options2Items and options3Items, building one entry in each per province.
     */
    private void initJsonData() {//解析数据

        //  获取json数据
        String JsonData = JsonFileReader.getJson(this,"province_data.json");

        ArrayList<JsonAddressBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        // 添加省份数据
        options1Items = jsonBean;


        for (int i=0;i<jsonBean.size();i++){//遍历省份

            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c < jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市

                String CityName = jsonBean.get(i).getCityList().get(c).getName();

                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串，使三级选项长度一致

                if (jsonBean.get(i).getCityList().get(c).getArea() == null ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {
                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据

                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Converts each array element to a JsonAddressBean with Gson. Any exception stops parsing and
     * returns what was built so far; malformed JSON, for example, gives an empty list and so a
     * picker with no options.
     */
    public ArrayList<JsonAddressBean> parseData(String result) {//Gson 解析
        ArrayList<JsonAddressBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object; toString on it
                // then throws, which the catch handles by ending the parse at that element.
                JsonAddressBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonAddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
