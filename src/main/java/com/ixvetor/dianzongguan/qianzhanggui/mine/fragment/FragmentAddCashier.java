/*
 * Collects a new cashier's login account, password entered twice, real name and status, where the
 * status field is filled by a two-choice dialog opened from the status selector. When next is
 * tapped with all five fields filled and both passwords equal, the values go into an
 * AddEmployeeBean that is passed in the arguments of a FragmentSelectShop, which then replaces
 * this fragment on the back stack. Otherwise a toast says what is wrong. onCreateView sets things
 * up in the same order as the other settings screens: title through the activity callback, back
 * button, ButterKnife binding, then listeners.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.AddEmployeeBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

public class FragmentAddCashier extends Fragment {

    private String TAG="FragmentAddCashier";
    @Bind(R.id.et_login_account)
    EditText etLoginAccount;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_password_agin)
    EditText etPasswordAgin;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    /**
     * Holds either 正常 or 禁用 as written by the status dialog, and onClick turns that text into the
     * status code.
     */
    @Bind(R.id.et_add_status)
    EditText etAddStatus;
    @Bind(R.id.tv_add_cashier_next)
    TextView tvAddCashierNext;
    @Bind(R.id.tv_cashier_select_status)
    TextView select_status;
 /**
  * Bundle key under which the bean is stored; the receiving fragment has to read it under this
  * same key.
  */
 private final String ADDEMPLOYEE="add_employee";

    private SetActivityCallBack setActivityCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack){
            setActivityCallBack= (SetActivityCallBack) getActivity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_cashier,container,false);
        if (setActivityCallBack==null&& getActivity() instanceof SetActivityCallBack){
            setActivityCallBack= (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true,"增加收银员","",false,true);
        initTitleBar();
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        // Set after ButterKnife.bind, since select_status is null until binding.
        select_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            showSelectDialog();
            }
        });

    }

    private void initTitleBar() {
        TextView backView= (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm=getFragmentManager();
                fm.popBackStack();
            }
        });
    }

    @OnClick(R.id.tv_add_cashier_next)
    public void onClick() {
        // All five fields are required, and empty-or-not is decided by isEmpty below.
        if (!isEmpty(etLoginAccount)&&!isEmpty(etPassword)&&!isEmpty(etPasswordAgin)&&
                !isEmpty(etRealName)&&!isEmpty(etAddStatus)){
            // The passwords are compared as exact strings, so surrounding spaces count as a
            // difference.
            if (!etPassword.getText().toString().equals(etPasswordAgin.getText().toString())){
                CustomToast.showToastShort(getActivity(),"两次输入密码不相同，请重新输入");
            }else {
                AddEmployeeBean mBean=new AddEmployeeBean();
                // Concatenating with an empty string turns each Editable into a String.
                mBean.setName(""+etLoginAccount.getText());
                mBean.setPassword(""+etPassword.getText());
                mBean.setRealname(""+etRealName.getText());
                // 正常 becomes status 0 and any other text, 禁用 included, becomes status 1.
                if (etAddStatus.getText().toString().equals("正常")){
                    mBean.setStatus("0");
                }else {
                    mBean.setStatus("1");
                }
                Bundle bundle=new Bundle();
                bundle.putSerializable(ADDEMPLOYEE,mBean);
                bundle.putInt("preFragment",0);
                FragmentSelectShop fragmentSelectShop=new FragmentSelectShop();
                fragmentSelectShop.setArguments(bundle);
                replaceFragment(fragmentSelectShop);
            }
        }else {
            CustomToast.showToastShort(getActivity(),"带星号的为必填项，请将信息填写完整");
        }
    }
    /**
     * These are the same two labels the dialog writes into etAddStatus.
     */
    private static final String[] status={"正常","禁用"};
    private ArrayAdapter<String> adapter;
    private void showSelectDialog() {

        final AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        // Reuses the dialog_select_back_way layout and relabels its title and two option rows for
        // the status choice.
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_back_way,null);
        final TextView title= (TextView) view.findViewById(R.id.tv_dialog_title);
        final TextView common= (TextView) view.findViewById(R.id.tv_back_same_way);
        final TextView forbidden= (TextView) view.findViewById(R.id.tv_back_cash);
        title.setText("选择状态");
        common.setText("正常");
        forbidden.setText("禁用");
        builder.setView(view);
        // builder.show() returns the shown dialog, which the two option listeners keep so they can
        // dismiss it after writing the choice.
        final AlertDialog dialog=builder.show();

        common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAddStatus.setText("正常");
                dialog.dismiss();
            }
        });

        forbidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAddStatus.setText("禁用");
                dialog.dismiss();
            }
        });
    }

    /**
     * Null or zero-length text counts as empty, while text made only of spaces counts as filled.
     */
    private boolean isEmpty(EditText editTextView){
        return editTextView.getText()==null||editTextView.getText().toString().equals("");
    }

    /**
     * The transaction is kept on the back stack, so popping it brings this fragment back with a
     * freshly built view.
     */
    private void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container,fragment,"tag");
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
