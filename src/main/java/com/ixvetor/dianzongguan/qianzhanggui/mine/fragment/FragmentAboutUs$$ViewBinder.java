/*
 * Binds the about page's three TextViews by resource id. Each view is required, so the description
 * string names the field in ButterKnife's error when it is missing. unbind, reached from the
 * fragment's onDestroyView, nulls all three again.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentAboutUs$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentAboutUs> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_org_net, "field 'tvAppOrgNet'");
    target.tvAppOrgNet = finder.castView(view, R.id.tv_app_org_net, "field 'tvAppOrgNet'");
    view = finder.findRequiredView(source, R.id.tv_app_version_num, "field 'tvAppVersionNum'");
    target.tvAppVersionNum = finder.castView(view, R.id.tv_app_version_num, "field 'tvAppVersionNum'");
    view = finder.findRequiredView(source, R.id.tv_apply_code_phone, "field 'tvApplyCodePhone'");
    target.tvApplyCodePhone = finder.castView(view, R.id.tv_apply_code_phone, "field 'tvApplyCodePhone'");
  }

  @Override
  public void unbind(T target) {
    target.tvAppOrgNet = null;
    target.tvAppVersionNum = null;
    target.tvApplyCodePhone = null;
  }
}
