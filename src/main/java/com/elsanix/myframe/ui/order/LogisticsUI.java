/*
 * Shows the shipping trace of one order. The order id arrives as an Intent extra, and prepareData
 * binds the adapter and starts the query. The result fills a header with the carrier and tracking
 * code and lists the trace entries newest-first by reversing the server order.
 */
package com.elsanix.myframe.ui.order;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.LogisticsAdapter;
import com.elsanix.myframe.beans.QueryExpressBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 物流跟踪
 * 
 */
@ContentView(R.layout.ui_logistics)
public class LogisticsUI extends BaseUI {
	/**
	 * orderId is the id of the order whose tracking should be shown.
	 */
	public static void start(Context context, int orderId) {
		Intent intent = new Intent(context, LogisticsUI.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}

	private int orderId;
	@ViewInject(R.id.lv_logistics)
	private ListView lv_logistics;
	private LogisticsAdapter adapter;
	@ViewInject(R.id.tv_logistics)
	private TextView tv_logistics;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("物流跟踪");

		// The id defaults to 0 when the Intent carries no extra.
		orderId = getIntent().getIntExtra("orderId", 0);
		adapter = new LogisticsAdapter<>();
	}

	@Override
	protected void prepareData() {
		lv_logistics.setAdapter(adapter);

		// The query runs once here, after the adapter is bound, so setList updates the visible
		// list.
		netWork();
	}

	@Override
	protected void netWork() {
		Utils.getUtils().showProgressDialog(getActivity());

		NetworkUtils.getNetworkUtils().queryExpress(orderId,
				new HttpBack<QueryExpressBean>() {
					@Override
					public void onSuccess(QueryExpressBean t) {
						// The header joins the carrier name and code with a full-width colon.
						Utils.getUtils().setText(tv_logistics,
								t.getLogistics() + "：" + t.getLogisticCode());

						// 物流轨迹倒序显示
						List traces = new ArrayList<>();
						// Traces are copied last to first, so a server list [A, B, C] is shown as
						// C, B, A.
						for (int i = t.getTraces().size() - 1; i >= 0; i--) {
							traces.add(t.getTraces().get(i));
						}

						adapter.setList(traces);
					}
				});
	}

	@Override
	public void onLoadOver() {
	}
}
