/*
 * A form for editing an existing cashier. onCreate reads the cashier from the arguments, and
 * onCreateView binds the views and fills in the real name. The status is picked from a two-option
 * dialog. The next button checks that all required fields are filled and that both password
 * entries match. It then builds an UpdateEmployeeBean from the typed values plus the cashier's id,
 * name and shop, and opens FragmentSelectShop with that bean in place of this screen, adding the
 * change to the back stack.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.CashierBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.UpdateEmployeeBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

public class FragmentUpdateCashier extends Fragment {
    private SetActivityCallBack setActivityCallBack;
    /**
     * The argument key under which the caller must put the Serializable cashier.
     */
    private final String CASHIER = "Cashier";
    /**
     * The argument key under which the built bean is passed to FragmentSelectShop.
     */
    private final String UPDATEEMPLOYEE = "update_employee";

    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_password_agin)
    EditText etPasswordAgin;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_add_status)
    EditText etAddStatus;
    @Bind(R.id.tv_add_cashier_next)
    TextView tvAddCashierNext;

    /**
     * Set in onCreate, which runs before onCreateView, so initText and onClick can read it.
     */
    CashierBean.CashierData cashierData;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_cashier, container, false);

        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        // The title text comes from R.string.mine.
        setActivityCallBack.onActivityCallBack(true, getResources().getString(R.string.mine), "", false, true);
        initTitleBar();
        ButterKnife.bind(this, view);
        // Must follow bind, because etRealName is null until the views are bound.
        initText();
        return view;
    }

    private void initText() {
        // Only the real name is filled in; the passwords and status start empty, so they must be
        // entered before the form passes validation.
        etRealName.setText(cashierData.getRealname());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is added; without the key the cast gives null.
        cashierData = (CashierBean.CashierData) getArguments().getSerializable(CASHIER);
    }


    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Both ids share this handler, and the switch on the view id decides what happens.
     */
    @OnClick({ R.id.et_add_status, R.id.tv_add_cashier_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_add_status:
                showSelectDialog();
                break;
            case R.id.tv_add_cashier_next:
                // All four fields are required, including both password entries.
                if (isEmpty(etPassword) || isEmpty(etPasswordAgin) || isEmpty(etRealName) || isEmpty(etAddStatus)) {
                    CustomToast.showToastShort(getActivity(), "带星号的为必填项，请将信息填写完整");
                } else if (!etPassword.getText().toString().equals(etPasswordAgin.getText().toString())) {
                    // The two password entries must match exactly, so "abc" and "abc " count as
                    // different.
                    CustomToast.showToastShort(getActivity(), "两次输入密码不相同，请重新输入");
                } else {

                    UpdateEmployeeBean mBean = new UpdateEmployeeBean();


                    mBean.setId(cashierData.getId());
                    mBean.setName(cashierData.getName());
                    // Appending "" turns the Editable into a String.
                    mBean.setPassword(etPassword.getText() + "");
                    mBean.setRealname(etRealName.getText() + "");
                    // "正常" maps to "0", and any other text, including "禁用", maps to "1".
                    if (etAddStatus.getText().toString().equals("正常")) {
                        mBean.setStatus("0");
                    } else {
                        mBean.setStatus("1");
                    }
                    mBean.setShop(cashierData.getShop());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(UPDATEEMPLOYEE, mBean);
                    // The int 1 is stored under "preFragment" next to the bean.
                    bundle.putInt("preFragment",1);
                    FragmentSelectShop fragment = new FragmentSelectShop();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                }
                break;
        }
    }


    private void showSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Reuses the dialog_select_back_way layout and gives its three text views new labels.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_back_way, null);

        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView common = (TextView) view.findViewById(R.id.tv_back_same_way);
        TextView forbidden = (TextView) view.findViewById(R.id.tv_back_cash);

        title.setText("选择状态");
        common.setText("正常");
        forbidden.setText("禁用");

        builder.setView(view);
        // show() builds the dialog and returns it, so the option listeners below can dismiss it.
        final AlertDialog dialog = builder.show();

        common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text written here is what onClick later turns into a status code.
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


    private boolean isEmpty(EditText editTextView) {
        // A null or zero-length text counts as empty, but text made only of spaces does not.
        if (editTextView.getText() == null || editTextView.getText().toString().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adding to the back stack lets the title bar's popBackStack bring this form back.
        fragmentTransaction.addToBackStack(null);
        // Replaces whatever is in main_container, tagging the new fragment "tag".
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }
}
