/*
 * Binds the equipment fragment's views. Each of seven fields is found in the inflated layout by
 * resource id, cast to the field's type and assigned to the fragment. The description string
 * passed with each lookup names the field in ButterKnife's error when a required view is missing.
 * The test-print view also gets a click listener that forwards to the fragment's onClick. unbind
 * nulls the same seven fields. The fragment's message handler checks two of them for null because
 * a message can arrive after unbind.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class EquipmentManagementFragment$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.EquipmentManagementFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_equipment_empty, "field 'layoutEquipmentEmpty'");
    target.layoutEquipmentEmpty = finder.castView(view, R.id.layout_equipment_empty, "field 'layoutEquipmentEmpty'");
    view = finder.findRequiredView(source, R.id.recyclerview_equipment_manager, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview_equipment_manager, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.iv_print_conn_icon, "field 'ivPrintConnIcon'");
    target.ivPrintConnIcon = finder.castView(view, R.id.iv_print_conn_icon, "field 'ivPrintConnIcon'");
    view = finder.findRequiredView(source, R.id.tv_print_conn_name, "field 'tvPrintConnName'");
    target.tvPrintConnName = finder.castView(view, R.id.tv_print_conn_name, "field 'tvPrintConnName'");
    view = finder.findRequiredView(source, R.id.layout_equipment_list, "field 'layoutEquipmentList'");
    target.layoutEquipmentList = finder.castView(view, R.id.layout_equipment_list, "field 'layoutEquipmentList'");
    // This view feeds both a field and a click handler, so its description names both for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.tv_equipment_print_test, "field 'tvEquipmentPrintTest' and method 'onClick'");
    target.tvEquipmentPrintTest = finder.castView(view, R.id.tv_equipment_print_test, "field 'tvEquipmentPrintTest'");
    // DebouncingOnClickListener ignores a click that follows too soon on one already being
    // handled, so a quick double tap starts one test print, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on unchanged; the fragment's onClick switches on its id to
          // pick the action.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_connected_equipment, "field 'layoutConnectedEquipment'");
    target.layoutConnectedEquipment = finder.castView(view, R.id.layout_connected_equipment, "field 'layoutConnectedEquipment'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView; after it, any code that
   * still holds the fragment sees these fields as null.
   */
  @Override
  public void unbind(T target) {
    target.layoutEquipmentEmpty = null;
    target.mRecyclerview = null;
    target.ivPrintConnIcon = null;
    target.tvPrintConnName = null;
    target.layoutEquipmentList = null;
    target.tvEquipmentPrintTest = null;
    target.layoutConnectedEquipment = null;
  }
}
