/*
 * Realm-persisted record of one Bluetooth device, holding its name, its address and an int pairing
 * status, each read and written through a plain getter and setter.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.model;

import io.realm.RealmObject;

/**
 * 保存的蓝牙设备（名称、地址、配对状态）
 */
public class BluetoothBean extends RealmObject {
    private String name;
    private String address;
    /** BluetoothDevice 的配对状态 */
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
