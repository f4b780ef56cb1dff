/*
 * Binds the views of FragmentMeberPayMent with ButterKnife. bind looks up each required view by id
 * in source, casts it into the matching field of target, and wires the add-member image to
 * target.onViewClicked. unbind sets the same five fields back to null, so the fragment holds no
 * views once its view is gone. The text passed to the finder names the field, and for the
 * add-member view the method too, so a failed lookup reports which binding broke.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentMeberPayMent$$ViewBinder<T extends FragmentMeberPayMent> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_member_search, "field 'etMemberSearch'");
    target.etMemberSearch = finder.castView(view, R.id.et_member_search, "field 'etMemberSearch'");
    view = finder.findRequiredView(source, R.id.srv_fragment_member, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.srv_fragment_member, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
    target.layoutMemberEmpty = finder.castView(view, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
    view = finder.findRequiredView(source, R.id.iv_add_member, "field 'ivAddMember' and method 'onViewClicked'");
    target.ivAddMember = finder.castView(view, R.id.iv_add_member, "field 'ivAddMember'");
    // The listener goes on the view that was found, so clicks reach onViewClicked on the target.
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_member_password, "field 'etMemberPassword'");
    target.etMemberPassword = finder.castView(view, R.id.et_member_password, "field 'etMemberPassword'");
  }

  @Override
  public void unbind(T target) {
    target.etMemberSearch = null;
    target.recyclerView = null;
    target.layoutMemberEmpty = null;
    target.ivAddMember = null;
    target.etMemberPassword = null;
  }
}
