/*
 * Connects FragmentEnterpriseCertification to its inflated layout through ButterKnife. bind looks
 * up each view by resource id in the given source, casts it to the type of the matching field on
 * the target, and stores it in that field. Views that take clicks also get a debouncing listener
 * that forwards each click to the target's single onClick(View), which then branches on the view
 * id. unbind clears the same fields so the fragment holds no views after its view is destroyed.
 * The fragment calls bind in onCreateView and unbind in onDestroyView, so its bound fields are
 * usable only between those two calls.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * T is bounded to the fragment type so the binder can assign its package-private fields directly;
 * the same binder also serves subclasses of that fragment.
 */
public class FragmentEnterpriseCertification$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentEnterpriseCertification> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in error messages; it records that this id feeds both a
    // field and the onClick method.
    view = finder.findRequiredView(source, R.id.tv_enterprise_business_info, "field 'tvEnterpriseBusinessInfo' and method 'onClick'");
    // castView checks the found view against the field's declared type, TextView here, and throws
    // an exception quoting the description if the types do not match.
    target.tvEnterpriseBusinessInfo = finder.castView(view, R.id.tv_enterprise_business_info, "field 'tvEnterpriseBusinessInfo'");
    // The debouncing listener turns clicking off, runs the click, and posts a task that turns
    // clicking back on. Any click on this or another debounced view that arrives before that task
    // runs is dropped, so a double tap does not run onClick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so the view passed in is the only thing
        // that tells the cases apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload_image, "field 'tvUploadImage' and method 'onClick'");
    target.tvUploadImage = finder.castView(view, R.id.tv_upload_image, "field 'tvUploadImage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain input fields get no listener; only ids whose description mentions onClick are wired
    // for clicks.
    view = finder.findRequiredView(source, R.id.et_business_license, "field 'etBusinessLicense'");
    target.etBusinessLicense = finder.castView(view, R.id.et_business_license, "field 'etBusinessLicense'");
    view = finder.findRequiredView(source, R.id.et_enterprise_name, "field 'etEnterpriseName'");
    target.etEnterpriseName = finder.castView(view, R.id.et_enterprise_name, "field 'etEnterpriseName'");
    view = finder.findRequiredView(source, R.id.et_legal_person, "field 'etLegalPerson'");
    target.etLegalPerson = finder.castView(view, R.id.et_legal_person, "field 'etLegalPerson'");
    view = finder.findRequiredView(source, R.id.et_legal_person_num, "field 'etLegalPersonNum'");
    target.etLegalPersonNum = finder.castView(view, R.id.et_legal_person_num, "field 'etLegalPersonNum'");
    view = finder.findRequiredView(source, R.id.et_legal_person_phone, "field 'etLegalPersonPhone'");
    target.etLegalPersonPhone = finder.castView(view, R.id.et_legal_person_phone, "field 'etLegalPersonPhone'");
    view = finder.findRequiredView(source, R.id.et_enterprise_location, "field 'etEnterpriseLocation'");
    target.etEnterpriseLocation = finder.castView(view, R.id.et_enterprise_location, "field 'etEnterpriseLocation'");
    view = finder.findRequiredView(source, R.id.et_enterprise_detial_location, "field 'etEnterpriseDetialLocation'");
    target.etEnterpriseDetialLocation = finder.castView(view, R.id.et_enterprise_detial_location, "field 'etEnterpriseDetialLocation'");
    // This field is an ImageView, so castView fails here if the layout declares another view type
    // for this id.
    view = finder.findRequiredView(source, R.id.iv_enterprise_location, "field 'ivEnterpriseLocation' and method 'onClick'");
    target.ivEnterpriseLocation = finder.castView(view, R.id.iv_enterprise_location, "field 'ivEnterpriseLocation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enterprise_certification_next, "field 'tvEnterpriseCertificationNext' and method 'onClick'");
    target.tvEnterpriseCertificationNext = finder.castView(view, R.id.tv_enterprise_certification_next, "field 'tvEnterpriseCertificationNext'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo slots are ImageViews in the fragment even though their ids start with tv_;
    // castView checks against the field type, not the id name.
    view = finder.findRequiredView(source, R.id.tv_business_license_upload, "field 'tvBusinessLicenseUpload' and method 'onClick'");
    target.tvBusinessLicenseUpload = finder.castView(view, R.id.tv_business_license_upload, "field 'tvBusinessLicenseUpload'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hygienic_license_upload, "field 'tvHygienicLicenseUpload' and method 'onClick'");
    target.tvHygienicLicenseUpload = finder.castView(view, R.id.tv_hygienic_license_upload, "field 'tvHygienicLicenseUpload'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_front, "field 'tvIdentificationFront' and method 'onClick'");
    target.tvIdentificationFront = finder.castView(view, R.id.tv_identification_front, "field 'tvIdentificationFront'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_reverse, "field 'tvIdentificationReverse' and method 'onClick'");
    target.tvIdentificationReverse = finder.castView(view, R.id.tv_identification_reverse, "field 'tvIdentificationReverse'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_hand, "field 'tvIdentificationHand' and method 'onClick'");
    target.tvIdentificationHand = finder.castView(view, R.id.tv_identification_hand, "field 'tvIdentificationHand'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_photo, "field 'tvStorePhoto' and method 'onClick'");
    target.tvStorePhoto = finder.castView(view, R.id.tv_store_photo, "field 'tvStorePhoto'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cashier_photo, "field 'tvCashierPhoto' and method 'onClick'");
    target.tvCashierPhoto = finder.castView(view, R.id.tv_cashier_photo, "field 'tvCashierPhoto'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_inside_photo, "field 'tvStoreInsidePhoto' and method 'onClick'");
    target.tvStoreInsidePhoto = finder.castView(view, R.id.tv_store_inside_photo, "field 'tvStoreInsidePhoto'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is registered for clicks like the others; what a click does is decided entirely by
    // the switch in the fragment's onClick.
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onClick'");
    target.tvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_enterprise_verification_code, "field 'etEnterpriseVerificationCode'");
    target.etEnterpriseVerificationCode = finder.castView(view, R.id.et_enterprise_verification_code, "field 'etEnterpriseVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_send_phone, "field 'tvEnterpriseSendPhone'");
    target.tvEnterpriseSendPhone = finder.castView(view, R.id.tv_enterprise_send_phone, "field 'tvEnterpriseSendPhone'");
    // The confirm button is the last clickable view bound; the remaining lookups are containers
    // and separator lines with no listener.
    view = finder.findRequiredView(source, R.id.tv_enterprise_config, "field 'tvEnterpriseConfig' and method 'onClick'");
    target.tvEnterpriseConfig = finder.castView(view, R.id.tv_enterprise_config, "field 'tvEnterpriseConfig'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two containers that follow are switched between VISIBLE and GONE by the fragment's tab
    // methods, which need them bound first.
    view = finder.findRequiredView(source, R.id.layout_enterprise_business_info, "field 'layoutEnterpriseBusinessInfo'");
    target.layoutEnterpriseBusinessInfo = finder.castView(view, R.id.layout_enterprise_business_info, "field 'layoutEnterpriseBusinessInfo'");
    view = finder.findRequiredView(source, R.id.scrollview_enterprise_upload_photo, "field 'scrollviewEnterpriseUploadPhoto'");
    target.scrollviewEnterpriseUploadPhoto = finder.castView(view, R.id.scrollview_enterprise_upload_photo, "field 'scrollviewEnterpriseUploadPhoto'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_business_info_line, "field 'tvEnterpriseBusinessInfoLine'");
    // The separator fields are declared as plain View, so the found view is assigned without
    // castView and any view type is accepted.
    target.tvEnterpriseBusinessInfoLine = view;
    view = finder.findRequiredView(source, R.id.tv_enterprise_business_image_line, "field 'tvEnterpriseBusinessImageLine'");
    target.tvEnterpriseBusinessImageLine = view;
  }

  @Override
  public void unbind(T target) {
    target.tvEnterpriseBusinessInfo = null;
    target.tvUploadImage = null;
    target.etBusinessLicense = null;
    target.etEnterpriseName = null;
    target.etLegalPerson = null;
    target.etLegalPersonNum = null;
    target.etLegalPersonPhone = null;
    target.etEnterpriseLocation = null;
    target.etEnterpriseDetialLocation = null;
    target.ivEnterpriseLocation = null;
    target.tvEnterpriseCertificationNext = null;
    target.tvBusinessLicenseUpload = null;
    target.tvHygienicLicenseUpload = null;
    target.tvIdentificationFront = null;
    target.tvIdentificationReverse = null;
    target.tvIdentificationHand = null;
    target.tvStorePhoto = null;
    target.tvCashierPhoto = null;
    target.tvStoreInsidePhoto = null;
    target.tvGetVerificationCode = null;
    target.etEnterpriseVerificationCode = null;
    target.tvEnterpriseSendPhone = null;
    target.tvEnterpriseConfig = null;
    target.layoutEnterpriseBusinessInfo = null;
    target.scrollviewEnterpriseUploadPhoto = null;
    target.tvEnterpriseBusinessInfoLine = null;
    target.tvEnterpriseBusinessImageLine = null;
  }
}
