/*
 * Binds the add-shop screen's ten view fields from the layout and attaches a click listener to six
 * of them, each listener forwarding the clicked view to the activity's single onClick. The bind
 * method fills the fields and unbind resets them to null. Both methods work on the same activity
 * instance passed as target.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * The type bound T lets the field assignments and onClick calls below reach members of
 * AddShopActivity directly.
 */
public class AddShopActivity$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.login.activity.AddShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the given description string when the id
   * is missing from the source. A layout without any one of these ids therefore stops binding at
   * that lookup.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each cast uses the view found by the lookup just
    // before it.
    View view1;
    view1 = finder.findRequiredView(source, R.id.add_shop_title_bar_back, "field 'titleBarBack' and method 'onClick'");
    target.titleBarBack = (TextView) finder.castView(view1, R.id.add_shop_title_bar_back, "field 'titleBarBack'");
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap on
    // back or confirm reaches onClick once. onClick tells the controls apart by view id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain input fields get no listener, only the field assignment.
    view1 = finder.findRequiredView(source, R.id.et_add_shop_name, "field 'etAddShopName'");
    target.etAddShopName = (EditText) finder.castView(view1, R.id.et_add_shop_name, "field 'etAddShopName'");
    view1 = finder.findRequiredView(source, R.id.tv_job_style_select, "field 'tvJobStyleSelect' and method 'onClick'");
    target.tvJobStyleSelect = (TextView) finder.castView(view1, R.id.tv_job_style_select, "field 'tvJobStyleSelect'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.et_job_style, "field 'etJobStyle'");
    target.etJobStyle = (EditText) finder.castView(view1, R.id.et_job_style, "field 'etJobStyle'");
    view1 = finder.findRequiredView(source, R.id.tv_location_select, "field 'tvLocationSelect' and method 'onClick'");
    target.tvLocationSelect = (TextView) finder.castView(view1, R.id.tv_location_select, "field 'tvLocationSelect'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.et_shop_location, "field 'etShopLocation'");
    target.etShopLocation = (EditText) finder.castView(view1, R.id.et_shop_location, "field 'etShopLocation'");
    view1 = finder.findRequiredView(source, R.id.et_location_detial, "field 'etLocationDetial'");
    target.etLocationDetial = (EditText) finder.castView(view1, R.id.et_location_detial, "field 'etLocationDetial'");
    // The agreement toggle is an ImageView, so its cast differs from the text controls around it.
    view1 = finder.findRequiredView(source, R.id.iv_add_shop_select, "field 'ivAddShopSelect' and method 'onClick'");
    target.ivAddShopSelect = (ImageView) finder.castView(view1, R.id.iv_add_shop_select, "field 'ivAddShopSelect'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.tv_read_protocol, "field 'tvReadProtocol' and method 'onClick'");
    target.tvReadProtocol = (TextView) finder.castView(view1, R.id.tv_read_protocol, "field 'tvReadProtocol'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.tv_add_shop_confirm, "field 'tvAddShopConfirm' and method 'onClick'");
    target.tvAddShopConfirm = (TextView) finder.castView(view1, R.id.tv_add_shop_confirm, "field 'tvAddShopConfirm'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the ten fields releases the activity's view references. The click listeners set in
   * bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.titleBarBack = null;
    target.etAddShopName = null;
    target.tvJobStyleSelect = null;
    target.etJobStyle = null;
    target.tvLocationSelect = null;
    target.etShopLocation = null;
    target.etLocationDetial = null;
    target.ivAddShopSelect = null;
    target.tvReadProtocol = null;
    target.tvAddShopConfirm = null;
  }
}
