/*
 * A form for creating or editing a shipping address. start puts an AddressBean in the intent, or
 * null for a new address, and setControlBasis reads it back. prepareData fills the province list
 * and the province-to-cities map, then copies an existing bean's ids, names and choices into the
 * widgets. The region picker reuses a single PopList for three levels: each pick replaces the list
 * contents and the click handler for the next level. Tapping the title's right text gathers every
 * field and sends one addOrUpdateAddress request.
 */
package com.elsanix.myframe.ui.vip.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.beans.video.RegionListBean;
import com.elsanix.myframe.pop.PopList;
import com.elsanix.myframe.pop.PopListAdapter;
import com.elsanix.myframe.pop.PopListBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.KeyboardUtils;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加新地址
 * 
 */
@ContentView(R.layout.vip_address_add)
public class VipAddressAddUI extends BaseUI {

	@ViewInject(R.id.et_vip_address_add_name)
	private EditText et_vip_address_add_name;
	@ViewInject(R.id.et_vip_address_add_phone)
	private EditText et_vip_address_add_phone;
	@ViewInject(R.id.tv_vip_address_add_address)
	private TextView tv_vip_address_add_address;
	@ViewInject(R.id.et_vip_address_add_address)
	private EditText et_vip_address_add_address;
	@ViewInject(R.id.rb_vip_address_add_label1)
	private RadioButton rb_vip_address_add_label1;
	@ViewInject(R.id.rb_vip_address_add_label2)
	private RadioButton rb_vip_address_add_label2;
	@ViewInject(R.id.rb_vip_address_add_label3)
	private RadioButton rb_vip_address_add_label3;
	@ViewInject(R.id.rb_vip_address_add_man)
	private RadioButton rb_vip_address_add_man;
	@ViewInject(R.id.rb_vip_address_add_woman)
	private RadioButton rb_vip_address_add_woman;
	@ViewInject(R.id.cb_vip_address_add)
	// 设置默认地址
	private CheckBox cb_vip_address_add;

	/**
	 * Built once in setControlBasis and reused for the province, city and area levels.
	 */
	private PopList popList;
	// 三级地址
	private Map<String, List<RegionListBean.CityListBean>> cityMap = new HashMap<>();
	/**
	 * Province entries (id = region code, title = name), shown at the first level of the picker.
	 */
	private List<PopListBean> list = new ArrayList<>();
	private AddressBean bean;

	/**
	 * Stays "" for a new address. For an edit it takes the bean's id, and that value is sent with
	 * the request.
	 */
	private String addressId = "";// 地址ID
	private String provinceName = "";
	private String cityName = "";
	private String areaName = "";
	/**
	 * The ids and names start empty and are filled from the bean or the picker. They are sent
	 * exactly as they stand, so a picker closed after the province level sends empty city and area
	 * values.
	 */
	private String provinceId = "";
	private String cityId = "";
	private String areaId = "";

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	public static void start(Context context, AddressBean bean) {
		Intent intent = new Intent(context, VipAddressAddUI.class);
		intent.putExtra("bean", bean);
		context.startActivity(intent);
	}

	@Override
	protected void setControlBasis() {
		setTitle("添加新地址");
		rightVisible("完成");
		// 弹框
		popList = new PopList(et_vip_address_add_name, getActivity(), ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));
		// Null when the screen was started with a null bean, and prepareData then treats it as a
		// new address.
		bean = (AddressBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	protected void prepareData() {
		// On the cached path, list and cityMap are filled before the fields below. On the network
		// path they stay empty until the response arrives.
		regionList();
		if (bean != null) {
			// Ids are kept as strings because the request takes every value as a String.
			addressId = String.valueOf(bean.getAddressId());
			provinceId = String.valueOf(bean.getProvinceId());
			cityId = String.valueOf(bean.getCityId());
			areaId = String.valueOf(bean.getAreaId());
			provinceName = bean.getProvinceName();
			cityName = bean.getCityName();
			areaName = bean.getAreaName();

			et_vip_address_add_name.setText(bean.getAddressee());
			et_vip_address_add_phone.setText(bean.getTelephone());

			// Shown as the three names joined by single spaces, the same format the picker
			// produces after an area pick.
			tv_vip_address_add_address.setText(provinceName + " " + cityName + " " + areaName);
			et_vip_address_add_address.setText(bean.getAddress());

			// Sex "1" checks the man button. Any other value, null included, checks woman,
			// matching the "1"/"2" encoding in rightOnClick.
			if ("1".equals(bean.getSex())) {
				rb_vip_address_add_man.setChecked(true);
			} else {
				rb_vip_address_add_woman.setChecked(true);
			}

			// Label "2" or "3" picks that button. Anything else, null included, falls back to
			// label 1.
			if ("2".equals(bean.getLabel())) {
				rb_vip_address_add_label2.setChecked(true);
			} else if ("3".equals(bean.getLabel())) {
				rb_vip_address_add_label3.setChecked(true);
			} else {
				rb_vip_address_add_label1.setChecked(true);
			}

			cb_vip_address_add.setChecked(bean.getIsDefault() == 1 ? true : false);
		} else {
			// A new address starts with woman and label 1 checked, and the default box unchecked.
			rb_vip_address_add_woman.setChecked(true);
			rb_vip_address_add_label1.setChecked(true);
		}
	}

	@Override
	protected void netWork() {
	}

	@Override
	public void onLoadOver() {
	}

	/**
	 * Both the radio button and its text view lead here. The other button is set explicitly so
	 * that exactly one stays checked.
	 */
	@OnClick({ R.id.rb_vip_address_add_woman, R.id.tv_vip_address_add_woman })
	private void womanOnClick(View v) {
		// 女
		rb_vip_address_add_woman.setChecked(true);
		rb_vip_address_add_man.setChecked(false);
	}

	@OnClick({ R.id.rb_vip_address_add_man, R.id.tv_vip_address_add_man })
	private void manOnClick(View v) {
		// 男
		rb_vip_address_add_man.setChecked(true);
		rb_vip_address_add_woman.setChecked(false);
	}

	@OnClick(R.id.tv_head_title_right)
	private void rightOnClick(View v) {
		// 添加或修改地址
		String name = et_vip_address_add_name.getText().toString();
		String address = et_vip_address_add_address.getText().toString();
		String phone = et_vip_address_add_phone.getText().toString();
		// Sex is sent as "1" or "2", and the default flag as "1" or "0".
		String sex = rb_vip_address_add_man.isChecked() ? "1" : "2";
		String isDefault = cb_vip_address_add.isChecked() ? "1" : "0";
		String label = "";

		// The checks run in order, so if several label buttons were checked the last one wins. If
		// none is checked, label is sent as "".
		if (rb_vip_address_add_label1.isChecked()) {
			label = "1";
		}
		if (rb_vip_address_add_label2.isChecked()) {
			label = "2";
		}
		if (rb_vip_address_add_label3.isChecked()) {
			label = "3";
		}

		Utils.getUtils().showProgressDialog(getActivity());
		// The first argument is "" for a new entry and the edited entry's id otherwise. The other
		// arguments are the form values and the stored region ids and names.
		NetworkUtils.getNetworkUtils().addOrUpdateAddress(addressId, name, provinceId, provinceName, cityId, cityName, areaId, areaName, address,
				"100000", phone, label, sex, isDefault, new HttpBack<String>() {
					@Override
					public void onSuccess(String result) {
						// Only success is handled here. The screen closes after the toast.
						makeText("成功");
						back();
					}
				});
	}

	@OnClick(R.id.tv_vip_address_add)
	private void addressOnClick(View v) {
		// 地址
		KeyboardUtils.hideKeyBoard(getActivity(), v);

		popList.setOnClick(new PopListAdapter.OnItemClick() {

			@Override
			public void onItemClick(String id, String content) {
				// A province pick keeps the pop-up open and swaps it to that province's cities.
				provinceName = content;
				provinceId = id;
				cityName = cityId = areaName = areaId = "";
				tv_vip_address_add_address.setText(provinceName);

				// Looked up by the province's region code, which is the key regionList used for
				// cityMap. It is final so the city handler below can scan it.
				final List<RegionListBean.CityListBean> listCity = cityMap.get(id);
				List<PopListBean> list = new ArrayList<>();
				for (int i = 0; i < listCity.size(); i++) {
					PopListBean bean = new PopListBean();
					bean.setId(listCity.get(i).getRegionCode());
					bean.setTitle(listCity.get(i).getRegionName());
					list.add(bean);
				}

				popList.setList(list);
				popList.setOnClick(new PopListAdapter.OnItemClick() {
					@Override
					public void onItemClick(String id, String content) {
						cityName = content;
						cityId = id;
						areaName = areaId = "";
						tv_vip_address_add_address.setText(provinceName + " " + cityName);

						// Finds the picked city by region code and builds its area entries. The
						// area handler is set before the list is swapped in.
						for (int i = 0; i < listCity.size(); i++) {
							if (listCity.get(i).getRegionCode().equals(id)) {
								final List<RegionListBean.CityListBean.AreaListBean> areaList = listCity.get(i).getAreaList();
								List<PopListBean> list = new ArrayList<>();
								for (int j = 0; j < areaList.size(); j++) {
									PopListBean bean = new PopListBean();
									bean.setId(areaList.get(j).getRegionCode());
									bean.setTitle(areaList.get(j).getRegionName());
									list.add(bean);
								}

								popList.setOnClick(new PopListAdapter.OnItemClick() {
									@Override
									public void onItemClick(String id, String content) {
										areaName = content;
										areaId = id;
										tv_vip_address_add_address.setText(provinceName + " " + cityName + " " + areaName);
										// Only the area pick closes the pop-up. Province and city
										// picks leave it open at the next level.
										popList.dismiss();
									}
								});
								popList.setList(list);
							}
						}
					}
				});
			}
		});
		// list holds the provinces. A province pick clears the earlier city and area, and a city
		// pick the earlier area.
		popList.setList(list);
		// 展示下拉框
		popList.showAsDropDown();
	}

	/**
	 * 获取三级联动
	 */
	private void regionList() {
		// Province data cached on the application fills list and cityMap synchronously. Otherwise
		// it is fetched, and this method does not store the result back on the application.
		List<RegionListBean> regionList = application.getRegionList();
		if (regionList != null && regionList.size() > 0) {
			for (int i = 0; i < regionList.size(); i++) {
				PopListBean bean = new PopListBean();
				bean.setId(regionList.get(i).getRegionCode());
				bean.setTitle(regionList.get(i).getRegionName());
				list.add(bean);
				// Each province code maps to its city list, which the picker reads when that
				// province is tapped.
				cityMap.put(bean.getId(), regionList.get(i).getCityList());
			}

		} else {
			Utils.getUtils().showProgressDialog(getActivity());
			NetworkUtils.getNetworkUtils().regionList(new HttpBack<RegionListBean>() {
				@Override
				public void onSuccess(List<RegionListBean> t) {
					for (int i = 0; i < t.size(); i++) {
						PopListBean bean = new PopListBean();
						bean.setId(t.get(i).getRegionCode());
						bean.setTitle(t.get(i).getRegionName());
						list.add(bean);
						cityMap.put(bean.getId(), t.get(i).getCityList());
					}
				}
			});
		}
	}
}
