/*
 * Binds MyVideoListBean results into item_vip_red rows. Each row shows a cover image, a creation
 * time formatted by MyTimeUtils.formatYear and the product name prefixed with "#". No click
 * handling is attached to these rows, and the list starts empty.
 */
package com.elsanix.myframe.adapter.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.MyApplication;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.MyVideoListBean;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.MyTimeUtils;

import java.util.ArrayList;

/**
 * 	视频列表适配器
 */
public class VipRedAdapter extends BaseQuickAdapter<MyVideoListBean.ResultsBean, VipRedAdapter.VideoViewHolder> {
	private MyApplication application;
	public void setApplication(MyApplication application) {
		this.application = application;
	}
	public VipRedAdapter() {
		super(R.layout.item_vip_red, new ArrayList<MyVideoListBean.ResultsBean>());
	}
	
	@Override
	protected void convert(VideoViewHolder holder, MyVideoListBean.ResultsBean bean) {
		ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_vip_red, bean.getLowSource());
		// The raw createTime is never shown; only the string that formatYear returns for it is
		// displayed.
		Utils.getUtils().setText(holder.tv_item_vip_red_time, MyTimeUtils.formatYear(bean.getCreateTime()));
		Utils.getUtils().setText(holder.tv_item_vip_red, "#" + bean.getProductName());
	}
	
	/**
	 * Caches the three views of item_vip_red when the holder is created, so each bind reuses them.
	 */
	class VideoViewHolder extends BaseViewHolder {
		private ImageView iv_item_vip_red;
		private TextView tv_item_vip_red_time;
		private TextView tv_item_vip_red;
		public VideoViewHolder(View view) {
			super(view);
			iv_item_vip_red = itemView.findViewById(R.id.iv_item_vip_red);
			tv_item_vip_red_time = itemView.findViewById(R.id.tv_item_vip_red_time);
			tv_item_vip_red = itemView.findViewById(R.id.tv_item_vip_red);
		}
	}
}
