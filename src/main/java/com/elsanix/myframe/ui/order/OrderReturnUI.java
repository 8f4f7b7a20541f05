/*
 * Shows an order's after-sale request form. It reads the OrderBean passed in the intent, fills the
 * buyer address, shop, totals and status views, lists the order's items in OrderInfoAdapter, and
 * asks OrderReturnP for the seller's return address. prepareData relies on the presenter, adapter
 * and bean that setControlBasis creates. The fetched address is kept in addressBean and later sent
 * with the form text in the submit request. A successful submit closes this screen and
 * OrderInfoUI.
 */
package com.elsanix.myframe.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyRecyclerView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.OrderInfoAdapter;
import com.elsanix.myframe.beans.OrderBean;
import com.elsanix.myframe.beans.ReturnAddressBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.MyTimeUtils;

/**
 * 标题：申请售后<br>
 * 资源：R.layout.ui_order_return<br>
 */
@ContentView(R.layout.ui_order_return)
public class OrderReturnUI extends BaseUI implements OrderReturnP.OrderReturnFace {
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.et_order_return_remark)
	private EditText et_order_return_remark;
	@ViewInject(R.id.ll_order_return_logistics)
	private LinearLayout ll_order_return_logistics;
	@ViewInject(R.id.et_order_return_logistics)
	private EditText et_order_return_logistics;
	@ViewInject(R.id.et_order_return_logistics_no)
	private EditText et_order_return_logistics_no;
	@ViewInject(R.id.iv_order_return)
	private ImageView iv_order_return;
	@ViewInject(R.id.tv_order_return_name)
	private TextView tv_order_return_name;
	@ViewInject(R.id.tv_order_return_phone)
	private TextView tv_order_return_phone;
	@ViewInject(R.id.tv_order_return_address)
	private TextView tv_order_return_address;
	@ViewInject(R.id.tv_order_return_name2)
	private TextView tv_order_return_name2;
	@ViewInject(R.id.tv_order_return_phone2)
	private TextView tv_order_return_phone2;
	@ViewInject(R.id.tv_order_return_address2)
	private TextView tv_order_return_address2;
	@ViewInject(R.id.tv_order_return_title)
	private TextView tv_order_return_title;
	@ViewInject(R.id.tv_order_return_remark)
	private TextView tv_order_return_remark;
	@ViewInject(R.id.tv_order_return_num)
	private TextView tv_order_return_num;
	@ViewInject(R.id.tv_order_return_money)
	private TextView tv_order_return_money;
	@ViewInject(R.id.tv_order_return_freight)
	private TextView tv_order_return_freight;
	@ViewInject(R.id.tv_order_return_order_time)
	private TextView tv_order_return_order_time;
	@ViewInject(R.id.tv_order_return_order_no)
	private TextView tv_order_return_order_no;
	@ViewInject(R.id.tv_order_return_state)
	private TextView tv_order_return_state;
	@ViewInject(R.id.tv_order_return_logistics_company)
	private TextView tv_order_return_logistics_company;
	@ViewInject(R.id.tv_order_return_logistics_no)
	private TextView tv_order_return_logistics_no;
	@ViewInject(R.id.ll_order_contact)
	private LinearLayout ll_order_contact;
	@ViewInject(R.id.mrv_order_return)
	private MyRecyclerView mrv_order_return;

	/**
	 * Starts as an empty bean so that the seller dial and a submit made before the address reply
	 * still have an object to read; it is replaced in onSuccess(ReturnAddressBean).
	 */
	private ReturnAddressBean addressBean = new ReturnAddressBean();

	private OrderReturnP presenter;
	private OrderInfoAdapter adapter;
	private OrderBean bean;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("申请售后");
		tv_right.setTextColor(Color.rgb(51, 51, 51));
		presenter = new OrderReturnP(this, getActivity());
		mrv_order_return
				.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new OrderInfoAdapter();
		mrv_order_return.setAdapter(adapter);

		// Serializable extra written by start(); prepareData dereferences it without a null check,
		// so the screen expects to be opened with this extra present.
		bean = (OrderBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	protected void prepareData() {
		// The logistics input and the existing shipment lines start hidden; only the completed
		// status (5) below reveals the logistics input, and the shipment lines stay hidden in
		// every case.
		ll_order_return_logistics.setVisibility(View.GONE);
		tv_order_return_logistics_company.setVisibility(View.GONE);
		tv_order_return_logistics_no.setVisibility(View.GONE);
		ImageUtils.getImageUtils().load(getActivity(), iv_order_return,
				bean.getShop().getLogo());
		Utils.getUtils().setText(tv_order_return_name, bean.getUserName());
		Utils.getUtils().setText(tv_order_return_phone, bean.getUserPhone());
		// Buyer address is joined as province, city, area and street, separated by single spaces.
		Utils.getUtils().setText(tv_order_return_address,
				bean.getProvinceName() + " " + bean.getCityName() + " "
						+ bean.getAreaName() + " " + bean.getAddress());
		Utils.getUtils().setText(tv_order_return_title,
				bean.getShop().getShopName());
		Utils.getUtils().setText(tv_order_return_num, bean.getTotalNum());
		Utils.getUtils().setText(tv_order_return_money,
				"¥ " + Utils.formatDouble(bean.getTotalMoney()));
		Utils.getUtils().setText(
				tv_order_return_freight,
				"（含运费 ¥ " + Utils.formatDouble(bean.getFreight()));
		Utils.getUtils().setText(tv_order_return_order_time, "创建时间: " + MyTimeUtils.formatYear(bean.getCreateTime()));
		Utils.getUtils().setText(tv_order_return_order_no,
				"订单编号: " + bean.getOrderNo());
		Utils.getUtils().setText(tv_order_return_logistics_company,
				"物流公司: " + bean.getLogistics());
		Utils.getUtils().setText(tv_order_return_logistics_no,
				"物流编号: " + bean.getLogisticsNo());
		// The freight line is hidden only when freight is exactly 0; any other value shows it.
		if (bean.getFreight() == 0) {
			tv_order_return_freight.setVisibility(View.GONE);
		} else {
			tv_order_return_freight.setVisibility(View.VISIBLE);
		}
		// Status codes map to labels: 1 pending payment, 2 cancelled, 5 completed, and every other
		// code shows awaiting receipt. Only completed orders get the logistics entry and per-item
		// checkboxes, which switches submitOnClick to the selected-items path.
		if (1 == bean.getOrderStatus()) {
			Utils.getUtils().setText(tv_order_return_state, "待付款");
		} else if (2 == bean.getOrderStatus()) {
			Utils.getUtils().setText(tv_order_return_state, "已取消");
		} else if (5 == bean.getOrderStatus()) {
			Utils.getUtils().setText(tv_order_return_state, "已完成");
			ll_order_return_logistics.setVisibility(View.VISIBLE);
			adapter.setShowCheckBox(true);
		} else {
			Utils.getUtils().setText(tv_order_return_state, "待收货");
		}
		adapter.setNewData(bean.getDetailed());
		// The address request is asynchronous; its result arrives later in
		// onSuccess(ReturnAddressBean), which fills the seller views.
		presenter.returnAddress(bean.getOrderId());
	}

	@Override
	public void onLoadOver() {
		// When the adapter reports a return status, the submit label is cleared and the editable
		// remark and contact row give way to the read-only remark. Otherwise the submit action and
		// input views are shown.
		if (adapter.isReturnStatus()) {
			rightVisible("");
			et_order_return_remark.setVisibility(View.GONE);
			ll_order_contact.setVisibility(View.GONE);
			tv_order_return_remark.setVisibility(View.VISIBLE);
		} else {
			rightVisible("提交");
			et_order_return_remark.setVisibility(View.VISIBLE);
			ll_order_contact.setVisibility(View.VISIBLE);
			tv_order_return_remark.setVisibility(View.GONE);
		}
	}

	/**
	 * Entry point: it puts the order in the "bean" extra that setControlBasis reads back.
	 */
	public static void start(Context context, OrderBean bean) {
		Intent intent = new Intent(context, OrderReturnUI.class);
		intent.putExtra("bean", bean);
		context.startActivity(intent);
	}

	@OnClick(R.id.ll_order_return_service)
	private void serviceOnClick(View view) {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@OnClick(R.id.ll_order_return_seller)
	private void sellerOnClick(View view) {
		try {
			// Dials the contact from the fetched return address; before that reply arrives it
			// comes from the empty initial bean.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + addressBean.getContact()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@OnClick(R.id.tv_right)
	private void submitOnClick(View view) {
		// orderCids is built by prefixing each item id with a comma and then dropping the first
		// character. For example, ids 12 and 15 give ",12,15", which becomes "12,15".
		String remark = et_order_return_remark.getText().toString();
		String logistics = et_order_return_logistics.getText().toString();
		String logisticsNo = et_order_return_logistics_no.getText().toString();
		String orderCids = "";
		// Checkbox mode (completed orders) sends only the checked items. With none checked, the
		// user is prompted to choose goods and no request is sent.
		if (adapter.isShowCheckBox()) {
			String ids = "";
			for (OrderBean.DetailedBean bean : adapter.getData()) {
				if (bean.isChecked()) {
					ids += "," + bean.getOrderCid();
				}
			}
			if (TextUtils.isEmpty(ids))
				makeText("请选择商品");
			else {
				orderCids = ids.substring(1);
				// Logistics company, tracking number and remark come from the form; the
				// destination address and consignee come from the fetched return address.
				presenter.orderCancel(String.valueOf(bean.getOrderId()),
						remark, logisticsNo, addressBean.getProvinceName(),
						addressBean.getCityName(), addressBean.getAreaName(),
						addressBean.getAddress(), orderCids, logistics,
						addressBean.getName(), addressBean.getContact());
			}
		} else {
			// Without checkboxes, every item in the order is included in the request.
			String ids = "";
			for (OrderBean.DetailedBean bean : adapter.getData()) {
				ids += "," + bean.getOrderCid();
			}
			orderCids = ids.substring(1);
			presenter.orderCancel(String.valueOf(bean.getOrderId()), remark,
					logisticsNo, addressBean.getProvinceName(),
					addressBean.getCityName(), addressBean.getAreaName(),
					addressBean.getAddress(), orderCids, logistics,
					addressBean.getName(), addressBean.getContact());
		}
	}

	@Override
	public void onSuccess(ReturnAddressBean returnAddressBean) {
		// Kept for later dial and submit calls, which read its contact and address fields.
		this.addressBean = returnAddressBean;
		Utils.getUtils().setText(tv_order_return_name2,
				returnAddressBean.getName());
		Utils.getUtils().setText(tv_order_return_phone2,
				returnAddressBean.getContact());
		Utils.getUtils().setText(
				tv_order_return_address2,
				returnAddressBean.getProvinceName() + " "
						+ returnAddressBean.getCityName() + " "
						+ returnAddressBean.getAreaName() + " "
						+ returnAddressBean.getAddress());
	}

	@Override
	public void onSuccess() {
		makeText("提交成功");
		// Closes this screen, then also pops OrderInfoUI from the UIManager stack.
		back();
		UIManager.getInstance().popActivity(OrderInfoUI.class);
	}

	@Override
	protected void netWork() {

	}
}
