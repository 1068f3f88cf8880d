package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of the default-address request: {"state":true,"address":{...}}; address is null when the
 * user has none.
 */
public class GetDefaultAddressBean extends BaseBean {
    private AddressBean address;

    public AddressBean getAddress() {
        return address;
    }
}
