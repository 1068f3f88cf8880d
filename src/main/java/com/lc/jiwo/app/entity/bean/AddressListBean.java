/*
 * Adds the address list under data to the common state, msg and code head. Callers read it through
 * getData.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

/**
 * Answer of api/addre/getAddressByUserId: {"state":true,"data":[address, ...]}.
 */
public class AddressListBean extends BaseBean {
    private List<AddressBean> data;

    public List<AddressBean> getData() {
        return data;
    }
}
