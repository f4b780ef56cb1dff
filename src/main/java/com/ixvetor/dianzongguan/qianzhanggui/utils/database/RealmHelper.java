/*
 * Wraps one Realm instance that stores BluetoothBean records, which its queries look up by their
 * address field. The constructor opens the default Realm. Each write method wraps its change in
 * its own transaction, and close releases the instance. Objects returned by queryBlueToothById
 * stay tied to that instance.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.database;

import android.content.Context;

import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.model.BluetoothBean;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * 每个线程创建一个RealmHelper.java实例，然后维护该实例的开启、关闭状态
 */

public class RealmHelper {
    public static final String DB_NAME = "qiangzhanggui.realm";
    private Realm mRealm;

    /**
     * Opens the default Realm configuration, so the instance may only be used on the thread that
     * created it, and close must release it.
     */
    public RealmHelper(Context context) {
        mRealm = Realm.getDefaultInstance();
    }



    /** 添加蓝牙 */
    public void addBluetooth(BluetoothBean bluetoothBean) {
        // An existing record with the same address is removed first, so adding an address that is
        // already stored replaces its record instead of leaving two.
        if (queryBlueToothById(bluetoothBean.getAddress())!=null){
            deleteBluetooth(bluetoothBean.getAddress());
        }
        mRealm.beginTransaction();
        // copyToRealm stores a managed copy, while the bean passed in stays unmanaged.
        mRealm.copyToRealm(bluetoothBean);
        mRealm.commitTransaction();
    }
    /** 通过id删除蓝牙 */
    public void deleteBluetooth(String address) {
        BluetoothBean  mBean = mRealm.where(BluetoothBean.class).equalTo("address",address).findFirst();
        mRealm.beginTransaction();
        mBean.deleteFromRealm();
        mRealm.commitTransaction();
    }
    /** 通过id修改蓝牙连接状态 */
    public void updateBluetooth(String address,int status) {
        BluetoothBean  mBean = mRealm.where(BluetoothBean.class).equalTo("address",address).findFirst();
        mRealm.beginTransaction();
        // The status is set on the managed object, so the commit below persists it.
        mBean.setStatus(status);
        mRealm.commitTransaction();
    }

    /** 查询所有的蓝牙 */
    public List<BluetoothBean> queryAllBluetooth() {
        RealmResults<BluetoothBean> list = mRealm.where(BluetoothBean.class).findAll();
        // copyFromRealm returns detached objects, so the list stays readable after close, unlike
        // the managed result of queryBlueToothById.
        return mRealm.copyFromRealm(list);
    }

    /** 通过address查询蓝牙 */
    public BluetoothBean queryBlueToothById(String address) {
        // Returns a managed object, or null when no record has this address; addBluetooth relies
        // on that null check.
        BluetoothBean  bluetoothBean = mRealm.where(BluetoothBean.class).equalTo("address",address).findFirst();
        return bluetoothBean;
    }

    /** 得到RealmHelper的Realm实例 */
    public Realm getRealm() {
        return mRealm;
    }

    /** 关闭当前线程的realm实例数据库 */
    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }

}
