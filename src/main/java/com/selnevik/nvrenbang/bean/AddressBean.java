/*
 * Serializable shipping address: contact name and phone, the address as full text, region and
 * detail, and numeric province, city and area ids.
 */
package com.selnevik.nvrenbang.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {
    public String id;
    public String name;
    public String phone;
    /** 完整地址：省市区 + 详细地址 */
    public String address;
    /** 省 市 区 */
    public String region;
    /** 详细地址 */
    public String detail;
    public int provinceId;
    public int cityId;
    public int areaId;
}
