/*
 * Models one province of the bundled address file for a picker. getPickerViewText gives the
 * province name shown in the wheel, getCityList gives its cities, and each City lists its area
 * names as plain strings.
 */
package com.lc.jiwo.app.entity.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province_data.json: {"name":"...","city":[{"name":"...","area":[...]}]}.
 */
public class JsonAddressBean implements IPickerViewData {
    private String name;
    private List<City> city;

    /**
     * getCityList reads the field named city. The getter name differs from the field name.
     */
    public List<City> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class City {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
