/*
 * Binds videos into item_video_list: the cover, the "#"-prefixed synopsis, and the poster's avatar
 * and nickname taken from the video's redMan. Edge markers follow the same rule as the home
 * adapter, the shifted position modulo three. The initial list comes from the caller. Tapping a
 * row opens VideoInfoActivity with the shifted index, the literal "1", the video id and the
 * adapter's full current list.
 */
package com.elsanix.myframe.adapter.video;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.video.VideoPalyBean;
import com.elsanix.myframe.ui.video.VideoInfoActivity;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.List;

/**
 * 	视频列表适配器
 */
public class VideoListAdapter extends BaseQuickAdapter<VideoPalyBean, VideoListAdapter.VideoViewHolder> {
	
	/**
	 * The caller's list goes straight to the base adapter and is marked nullable.
	 */
	public VideoListAdapter(@Nullable List<VideoPalyBean> data) {
		super(R.layout.item_video_list, data);
	}
	
	@Override
	protected void convert(final VideoViewHolder helper, final VideoPalyBean item) {
		// The index is the adapter position minus one. Example: adapter position 3 gives 2, and 2
		// % 3 is 2, so only the right marker shows.
		int position = helper.getAdapterPosition()-1;
		// Every marker is reset before the switch, so a recycled holder keeps none from its
		// earlier row.
		helper.v_item_video_list_left.setVisibility(View.GONE);
		helper.v_item_video_list_left2.setVisibility(View.GONE);
		helper.v_item_video_list_right.setVisibility(View.GONE);
		helper.v_item_video_list_right2.setVisibility(View.GONE);
		// A negative value, such as -1 for adapter position 0, gives a negative remainder in Java
		// and lands in default, leaving all four markers hidden.
		switch (position % 3) {
			case 0:
				helper.v_item_video_list_left.setVisibility(View.VISIBLE);
				break;
				
			case 1:
				helper.v_item_video_list_left2.setVisibility(View.VISIBLE);
				helper.v_item_video_list_right2.setVisibility(View.VISIBLE);
				break;

			case 2:
				helper.v_item_video_list_right.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		ImageUtils.getImageUtils().load(helper.itemView.getContext(), helper.iv_item_video_list, item.getLowSource());
		// Both branches set the text, so a recycled row never keeps an older synopsis; a null or
		// empty synopsis shows as an empty string.
		if (!TextUtils.isEmpty(item.getVideoSynopsis())) {
			Utils.getUtils().setText(helper.tv_item_video_list, "#" + item.getVideoSynopsis());
		} else {
			Utils.getUtils().setText(helper.tv_item_video_list, "");
		}
		// The avatar and name come from the video's redMan. Without one both are cleared, as the
		// holder may still show another video's.
		if (item.getRedMan() != null) {
			ImageUtils.getImageUtils().rounded(helper.itemView.getContext(), helper.iv_item_video_list_user, item.getRedMan().getPortrait());
			Utils.getUtils().setText(helper.tv_item_video_list_name, item.getRedMan().getNickName());
		} else {
			ImageUtils.getImageUtils().rounded(helper.itemView.getContext(), helper.iv_item_video_list_user, null);
			Utils.getUtils().setText(helper.tv_item_video_list_name, "");
		}
		helper.rl_item_video_list.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position is read at tap time, so it reflects any moves since binding;
				// getData() passes the whole list, not just this item.
				VideoInfoActivity.start(v.getContext(), helper.getAdapterPosition()-1, "1", item.getVideoId()+"", "", "", "", getData());
			}
		});
	}
	
	/**
	 * Caches the layout's views once per holder; the ids match the home adapter's because both
	 * inflate item_video_list.
	 */
	class VideoViewHolder extends BaseViewHolder {
		private View v_item_video_list_left;
		private View v_item_video_list_left2;
		private View v_item_video_list_right;
		private View v_item_video_list_right2;
		private ImageView iv_item_video_list;
		private ImageView iv_item_video_list_user;
		private TextView tv_item_video_list_name;
		private TextView tv_item_video_list;
		private RelativeLayout rl_item_video_list;
		public VideoViewHolder(View view) {
			super(view);
			v_item_video_list_left = itemView.findViewById(R.id.v_item_video_list_left);
			v_item_video_list_left2 = itemView.findViewById(R.id.v_item_video_list_left2);
			v_item_video_list_right = itemView.findViewById(R.id.v_item_video_list_right);
			v_item_video_list_right2 = itemView.findViewById(R.id.v_item_video_list_right2);
			
			iv_item_video_list = itemView.findViewById(R.id.iv_item_video_list);
			iv_item_video_list_user = itemView.findViewById(R.id.iv_item_video_list_user);
			tv_item_video_list_name = itemView.findViewById(R.id.tv_item_video_list_name);
			tv_item_video_list = itemView.findViewById(R.id.tv_item_video_list);
			rl_item_video_list = itemView.findViewById(R.id.rl_item_video_list);
		}
	}
}
