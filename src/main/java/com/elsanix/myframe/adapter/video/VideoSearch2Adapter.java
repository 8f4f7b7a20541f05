/*
 * Binds user search results. Each row shows a nickname, the name of a linked goods item, a partly
 * masked phone number and a rounded portrait. Tapping a row opens VideoHomeUI for that user's
 * redManId. The list starts empty and is filled through the base adapter.
 */
package com.elsanix.myframe.adapter.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.video.SearchUserBean;
import com.elsanix.myframe.ui.video.VideoHomeUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 	视频搜索
 */
public class VideoSearch2Adapter extends BaseQuickAdapter<SearchUserBean, VideoSearch2Adapter.VideoSearch2ViewHolder> {
	
	public VideoSearch2Adapter() {
		super(R.layout.item_video_search2, new ArrayList<SearchUserBean>());
	}
	
	@Override
	protected void convert(VideoSearch2ViewHolder helper, final SearchUserBean item) {
		Utils.getUtils().setText(helper.tv_item_video_search2_name, item.getNickName());
		// With no goods object the field is set blank, so a recycled row does not keep an earlier
		// row's text.
		Utils.getUtils().setText(helper.tv_item_video_search2_goods, item.getGoods() == null ? "" : item.getGoods().getGoodsName());
		String phone = item.getPhone();
		// Only an eleven-character value is masked. Characters 0 to 2 are kept, 3 to 6 are
		// replaced and 7 to 10 are kept, so "12345678901" shows as "123 **** 8901"; any other
		// length is shown unchanged.
		if (phone.length() == 11) {
			phone = phone.substring(0, 3) + " **** " + phone.substring(7);
		}
		Utils.getUtils().setText(helper.tv_item_video_search2_id, phone);
		ImageUtils.getImageUtils().rounded(helper.itemView.getContext(), helper.iv_item_video_search2, item.getPortrait());
		helper.ll_item_video_search2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//微主页
				VideoHomeUI.start(v.getContext(), item.getRedManId());
			}
		});
	}
	
	/**
	 * Caches the five views of item_video_search2 when the holder is created.
	 */
	class VideoSearch2ViewHolder extends BaseViewHolder {
		private ImageView iv_item_video_search2;
		private TextView tv_item_video_search2_name;
		private TextView tv_item_video_search2_goods;
		private TextView tv_item_video_search2_id;
		private LinearLayout ll_item_video_search2;
		
		public VideoSearch2ViewHolder(View view) {
			super(view);
			iv_item_video_search2 = itemView.findViewById(R.id.iv_item_video_search2);
			tv_item_video_search2_name = itemView.findViewById(R.id.tv_item_video_search2_name);
			tv_item_video_search2_goods = itemView.findViewById(R.id.tv_item_video_search2_goods);
			tv_item_video_search2_id = itemView.findViewById(R.id.tv_item_video_search2_id);
			ll_item_video_search2 = itemView.findViewById(R.id.ll_item_video_search2);
		}
	}
}
