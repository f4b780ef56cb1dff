/*
 * Lists saved Bluetooth printers from the Realm database, connects to one when it is tapped, and
 * sends a sample receipt as a test print. onCreateView sets up the activity's title bar and binds
 * views. onStart asks the user to enable Bluetooth or creates the print service, and onResume
 * reloads the list and starts that service. Connection results come back as messages on mHandler,
 * which shows the connected printer's name and saves it so initText can show it when the view is
 * built again. The static helpers lay out 32-column receipt lines, counting each Chinese character
 * as two columns.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.adapter.EquipmentAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemLongClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.database.RealmHelper;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.model.BluetoothBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.service.BluetoothPrintService;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util.StringUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util.UnicodeUtil;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.woosim.printer.WoosimService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备添加、蓝牙打印
 */
public class EquipmentManagementFragment extends Fragment implements RecyclerviewItemClickListener,
        RecyclerviewItemLongClickListener {

    String TAG = "EquipmentManagement";
    private SetActivityCallBack setActivityCallBack;
    private TextView backView;
    private EquipmentAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced on every initData call; onItemClick indexes it by adapter position, so it must stay
     * the same list the adapter was given.
     */
    private List<BluetoothBean> totalList = new ArrayList<>();
    private RealmHelper mRealmHleper;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Stays null until setupPrint runs; sendData and onResume treat null as not connected or not
     * started.
     */
    private BluetoothPrintService mPrintService;

    /**
     * 空页面
     */
    @Bind(R.id.layout_equipment_empty)
    LinearLayout layoutEquipmentEmpty;
    /**
     * 有数据时显示
     */
    @Bind(R.id.recyclerview_equipment_manager)
    RecyclerView mRecyclerview;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    /**
     * 打印机图标
     */
    @Bind(R.id.iv_print_conn_icon)
    ImageView ivPrintConnIcon;
    /**
     * 打印机名字
     */
    @Bind(R.id.tv_print_conn_name)
    TextView tvPrintConnName;
    /**
     * 已连接的设备
     */
    @Bind(R.id.layout_connected_equipment)
    RelativeLayout layoutConnectedEquipment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment_management, container, false);

        // Repeats the lookup from onAttach in case that callback did not set the field.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The host activity must implement SetActivityCallBack, since the field is used without a
        // null check; the call passes the title and the right-hand button text.
        setActivityCallBack.onActivityCallBack(true, "设备管理",
                "添加", false, true);
        initBluetooth();
        initTitleBar();
        // Binding must come before initText and initRecyclerView, which use the bound fields;
        // initTitleBar uses the activity's own views, so it can run earlier.
        ButterKnife.bind(this, view);
        initText();
        initRecyclerView();
        return view;
    }

    /**
     * 显示蓝牙打印名字
     */
    private void initText() {
        mConnectedDeviceName = UserSharedPreference.getBluetoothName(getActivity());

        // A saved name shows the connected-printer row. With no saved name, the row keeps the
        // visibility the layout gives it.
        if (mConnectedDeviceName != null && !mConnectedDeviceName.equals("")){
            layoutConnectedEquipment.setVisibility(View.VISIBLE);
            tvPrintConnName.setText(mConnectedDeviceName);
        }

    }

    /**
     * 蓝牙：获取系统蓝牙适配器
     */
    private void initBluetooth() {

        // getDefaultAdapter returns null on devices without Bluetooth. onStart allows for that;
        // ConnectBlueToothPrint, reached by tapping a saved printer, uses the adapter unchecked.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 查询蓝牙信息，是否有数据
     */
    private void initData() {
        mRealmHleper = new RealmHelper(getActivity());
        // The list is read again on every resume, so it matches the database each time the
        // fragment comes back to the foreground.
        totalList = mRealmHleper.queryAllBluetooth();

        Log.i(TAG, "initData: "+totalList.size());

        // An empty result shows the empty page and hides the list. Otherwise a fresh adapter is
        // set, with this fragment handling both clicks and long clicks.
        if (totalList.size()==0){
            layoutEquipmentEmpty.setVisibility(View.VISIBLE);
            layoutEquipmentList.setVisibility(View.GONE);
        }else {
            mAdapter = new EquipmentAdapter(getActivity(),totalList);
            mRecyclerview.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemLongClickListener(this);
        }
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,false);
        mRecyclerview.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
//  打印机
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * These are the codes mHandler switches on. DEVICE_NAME is the Bundle key that carries the
     * connected device's name.
     */
    public static final int MESSAGE_DEVICE_NAME = 1;
    public static final int MESSAGE_TOAST = 2;
    public static final int MESSAGE_READ = 3;
    public static final String DEVICE_NAME = "device_name";

    /**
     * Created together with mPrintService in setupPrint; the handler passes bytes read from the
     * printer to it.
     */
    private WoosimService mWoosim = null;


    /**
     * Receipt line width in columns. The separators use all of it, and getNameList and the padding
     * helpers split it into two parts.
     */
    private  static  int   LINE_BYTE_SIZE = 32;
    /**
     * Description column (int)(32 * 0.6) = 19 and quantity plus price column (int)(32 * 0.4) = 12.
     * Both are set once when the class loads, so changing LINE_BYTE_SIZE later does not update
     * them.
     */
    private static int LINE_BYTE_SIZE1 = (int) (LINE_BYTE_SIZE * 0.6);
    private static int LINE_BYTE_SIZE2 = (int) (LINE_BYTE_SIZE * 0.4);

    private static final byte ESC     = 0x1b;

    private static final byte[] CMD_INIT_PRT = { ESC, '@' };

    private static final byte LF = 0x0a;
    private static final byte   GS   =   0x1d;
    private static final byte   EOT   =   0x04;

    private static final byte[] CMD_PRT_FEED = { ESC, 'd', 2 };

    private static final byte[] CMD_PRT_PAGEMODE = { ESC, 'L' };

    private static final byte[] CMD_PRT_STANDARDMODE = { ESC, 'S' };

    private static final byte[] CMD_PRT_LEFT = { ESC, 'a', 0 };

    private static final byte[] CMD_PRT_CENTER = { ESC, 'a', 1 };

    private static final byte[] CMD_PRT_RIGHT = { ESC, 'a', 2 };

    private String mConnectedDeviceName =null;


    @Override
    public void onStart() {
        super.onStart();

        // The print service is created only when Bluetooth is already on (or absent). After an
        // enable request it stays null until a later onStart, or a tap on a printer, finds the
        // adapter enabled.
        if(mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()){
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }else if(mPrintService==null){
            setupPrint();
        }

    }

    private void setupPrint(){
        // Both services get mHandler, which is how connection events and read data reach
        // handleMessage.
        mPrintService = new BluetoothPrintService(getActivity(), mHandler);
        mWoosim  = new WoosimService(mHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData runs before the service check, so the list is refreshed even when Bluetooth is
        // off.
        initData();
        if(mPrintService != null){
            // 0: 未启动
            if(mPrintService.getState() == 0)
                mPrintService.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * RecyclerviewItem的点击监听事件
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        Log.i(TAG, "onItemClick: "+position);
        // position is an index into totalList, the same list the adapter displays.
        BluetoothBean mBean = totalList.get(position);
        ConnectBlueToothPrint(mBean);
    }

//    打印机

    /**
     * 连接
     * @param mBean
     */
    private void ConnectBlueToothPrint(BluetoothBean mBean) {
        String address = mBean.getAddress();
        // The address is saved before the connect attempt, so it is stored even when no service
        // exists and the method returns early.
        UserSharedPreference.setBluetoothAddress(getActivity(), address);
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // mPrintService is created here if Bluetooth was enabled after onStart; otherwise nothing
        // is connected.
        if (mPrintService == null && mBluetoothAdapter.isEnabled()) {
            setupPrint();
        }
        if (mPrintService == null) {
            return;
        }
        mPrintService.connect(device, false);
    }

    /**
     * 测试打印机是否正常
     */
    private void print() {

        StringBuffer sb = new StringBuffer();
        // A fixed sample receipt: header lines, a dash separator, a column header, two item rows,
        // a note, an equals-sign separator and a total row.
        sb.append("顾客：张先生\n电话：1380000000[已确认]\n外卖送货地址：示例大厦\n外卖分店：肯德基\n订单日期：2016-03-18 09:30:46\n预计送达时间：尽快送达\n账单编号：20160318-1\n");
        sb.append(separate(true)+wrap());
        // Header widths: four Chinese characters are 8 columns, plus space(0) = 11, giving the
        // 19-column description part. The quantity header is 4 columns plus space(1) = 2, giving
        // 6, half of the 12-column right part.
        sb.append("餐品名称"+ space(0)+"数量"+ space(1)+"小计"+ wrap());
        sb.append(getShowText("大汉堡套餐","1","$678")+wrap());
        sb.append(getShowText("快乐鸡块盖饭套餐", "1","$2000")+wrap());
        sb.append("快餐外卖订单于12:00前送到減$5（必須于11:45前落单）12:00~2:00減$2  2:00后減$3"+wrap());
        sb.append(separate(false)+wrap());
        sb.append(getShowText("应付金额：","","$2678"));
        sb.append(wrap() );
        // bytes stays empty if GB2312 is not supported, and the length check below then returns
        // without sending anything.
        byte[] bytes = new byte[0];
        try {
            bytes = sb.toString().getBytes(encodeing);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        if (bytes.length == 0) {
            return;
        }
        // Sent in order: initialise, left-align, the receipt body, then the feed command. Each
        // sendData call checks the connection again.
        sendData(CMD_INIT_PRT);
        sendData(CMD_PRT_LEFT);

        sendData(bytes);
        sendData(CMD_PRT_FEED);

    }

    /**
     * GB2312 encodes each Chinese character as two bytes, which matches the layout helpers
     * counting such characters as two columns.
     */
    private String encodeing="GB2312";

    /**
     * RecyclerviewItem的长按事件
     * @param view
     * @param position
     */
    @Override
    public void onItemLongClick(View view, int position) {

        Log.i(TAG, "onItemLongClick: "+position);

    }

    @Bind(R.id.layout_equipment_list)
    LinearLayout layoutEquipmentList;

    /**
     * 打印机测试
     */
    @Bind(R.id.tv_equipment_print_test)
    TextView tvEquipmentPrintTest;

    @OnClick(R.id.tv_equipment_print_test)
    public void onClick(View view) {
        switch (view.getId()) {
            /**
             * 打印机测试
             */
            case R.id.tv_equipment_print_test:
                // Every tap on the button sends the whole sample receipt.
                print();
                break;
        }
    }
    private void initTitleBar() {
        // The title bar belongs to the activity's layout, not this fragment's view, so it is
        // looked up through getActivity().
        TextView backView = (TextView)getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });

        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new FragmentSelectEquipment is created on every tap of the right-hand title
                // button.
                FragmentSelectEquipment fragmentSelectEquipment = new FragmentSelectEquipment();
                replaceFragment(fragmentSelectEquipment);
            }
        });


    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adding to the back stack lets the back button's popBackStack return to this fragment,
        // which then runs onCreateView and onResume again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

    /**
     * Every call checks the state on its own. When disconnected, print() shows this toast once per
     * command, four times. A null mPrintService counts as disconnected.
     */
    private void sendData(byte[] hexcommond){

        // 3: 已连接
        if(mPrintService == null || mPrintService.getState()!=3){
            Toast.makeText(getActivity(), "没有连接到蓝牙设备", Toast.LENGTH_SHORT).show();
            return;
        }


        // Empty arrays are skipped, so nothing is written for them.
        if(hexcommond.length>0){

            mPrintService.write(hexcommond);
        }
    }

    // A handler to read data from printer and such
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                case MESSAGE_DEVICE_NAME:    // 1
                    // The handler can receive a message after onDestroyView has nulled the bound
                    // views, so they are only touched while bound.
                    if (layoutConnectedEquipment != null && tvPrintConnName != null) {
                        layoutConnectedEquipment.setVisibility(View.VISIBLE);
                        tvPrintConnName.setText(msg.getData().getString(DEVICE_NAME));
                    }
                    // The name is saved even when the views are gone, so initText shows it the
                    // next time the view is built.
                    UserSharedPreference.setBluetoothName(getActivity(),msg.getData().getString(DEVICE_NAME));
                    CustomToast.showToastShort(getActivity(),"蓝牙设备连接成功");
                    break;
                case MESSAGE_TOAST:
                    CustomToast.showToastShort(getActivity(),"蓝牙设备连接失败");
                    break;
                case MESSAGE_READ:
                    // arg1 carries the number of valid bytes in the array.
                    mWoosim.processRcvData((byte[])msg.obj, msg.arg1);
                    break;
                // Code 100 acts only when arg1 is 2 and arg2 is 0, which shows a read-failure
                // toast; any other value does nothing.
                case 100:
                    switch(msg.arg1){
                        case 2:
                            if(msg.arg2 == 0){
                                CustomToast.showToastShort(getActivity(),"数据读取失败");
                            }
                            break;
                    }
                    break;
            }

        }
    };

    /**
     * 分割线
     * @param isSingle 是否为单线
     * @return String
     */
    public static String separate(boolean isSingle) {
        String str = "";
        String separateStr = "";

        if (isSingle) {
            separateStr = "-";
        }else {
            separateStr = "=";
        }
        // This gives 32 copies of the chosen character, one full line.
        for (int i = 0; i < LINE_BYTE_SIZE; i++) {
            str += separateStr;
        }
        return str;
    }


    /**
     * <pre>
     *     1  --Qty
     *     0-- Descp各
     * </pre>
     *
     * @param d
     * @return
     */
    public static String space(int d) {
        int num = 0;
        // With d 0, padding follows the description header: 19 - 8 = 11 columns. Any other d pads
        // after the quantity header: 12 / 2 - 4 = 2 columns.
        if (d == 0) {
            num = LINE_BYTE_SIZE1 - 8;
        } else {
            num = LINE_BYTE_SIZE2 / 2 - 4;
        }
        return getFillSpace(num);
    }

    private static String getFillSpace(int num) {
        String qtyspace = "";
        // Builds num columns out of one ASCII space when num is odd, plus ideographic spaces that
        // count as two columns each. For 11 that is one space and five wide spaces. For zero or a
        // negative num the result is empty: Java's % keeps the sign, so a negative odd num skips
        // the ASCII space, and the loop never runs.
        if (num != 0) {
            if (num % 2 == 1) {
                qtyspace += " ";
                num--;
            }

            while (num > 0) {
                qtyspace += "　";
                num -= 2;
            }
        }

        return qtyspace;
    }

    public static String wrap() {
        return "\r\n";
    }

    /**
     * @param descp
     * @return
     */
    public static String getShowText(String descp, String num, String price) {
        // Values StringUtils.isEmpty flags become empty strings. With an empty description,
        // getNameList returns no lines and the result is empty, so num and price are dropped too.
        if (StringUtils.isEmpty(descp)) {
            descp = "";
        }
        if (StringUtils.isEmpty(num)) {
            num = "";
        }
        if (StringUtils.isEmpty(price)) {
            price = "";
        }
        String alltext = "";
        // 描述
        List<String> nameList = getNameList(descp, LINE_BYTE_SIZE1);
        for (int i = 0; i < nameList.size(); i++) {
            if (i == 0) {
                alltext += nameList.get(i) + " " + num
                        + getFillSpace(LINE_BYTE_SIZE2 / 2 - num.length())
                        + price + wrap();
            } else {
                alltext += nameList.get(i) + wrap();
            }
        }
        return alltext;

    }

    /**
     * 得到按规定长度分割 的内容list,包括拉丁文与数字
     *
     * @param deptName
     * @param length
     * @return
     */
    private static List<String> getNameList(String deptName, int length) {
        List<String> nameList = new ArrayList<>();
        String str = "";
        int strLen = 0;
        int tmpLength;

        for (int i = 0; i < deptName.length(); i++) {
            char a = deptName.charAt(i);
            // Characters that UnicodeUtil.isChinese accepts count as two columns, and all others
            // as one.
            if (UnicodeUtil.isChinese(a)) {
                tmpLength = 2;
            } else {
                tmpLength = 1;
            }
            // An exact fit closes the line at once. Overflow pads the line with one space and
            // starts the next line with this character. For example, a two-column character
            // arriving at 18 of 19 columns gives 20 > 19, so the line becomes 18 + 1 and the
            // character starts the next line at 2.
            if ((strLen + tmpLength) == length) {
                str += a;
                nameList.add(str);
                str = "";
                strLen = 0;
            } else if (strLen + tmpLength > length) {
                str += " ";
                nameList.add(str);
                str = "" + a;
                strLen = tmpLength;
            } else {
                str += a;
                strLen += tmpLength;
            }
        }

        // The last partial line is padded to the full width, so the quantity column that
        // getShowText appends lines up.
        if (strLen > 0) {
            nameList.add(str + getFillSpace(length - strLen));
        }
        return nameList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The service is stopped only here, when the fragment is destroyed; destroying the view
        // alone leaves the connection open.
        if (mPrintService != null) {
            mPrintService.stop();
        }
    }
}
