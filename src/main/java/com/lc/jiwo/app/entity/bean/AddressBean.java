/*
 * Holds one address as the server sends it, read through getters. Only isDefault can be changed on
 * the phone, so a screen can mark or unmark a default address locally. Being Serializable lets the
 * whole address pass in an Intent extra.
 */
package com.lc.jiwo.app.entity.bean;

import java.io.Serializable;

/**
 * One delivery address, as listed by api/addre/getAddressByUserId and handed between screens under
 * the "obj" extra. isDefault is 1 for the user's default address.
 */
public class AddressBean implements Serializable {
    private int addressId;
    private String realName;
    private String phoneNo;
    private String province;
    private String city;
    private String area;
    private String detailedAddress;
    private String postCode;
    /**
     * fullAddress arrives as its own field beside province, city, area and detailedAddress.
     * Nothing here joins those parts.
     */
    private String fullAddress;
    private int isDefault;

    public int getAddressId() {
        return addressId;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * Only assigns the field of this copy. No other address is unmarked here.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
