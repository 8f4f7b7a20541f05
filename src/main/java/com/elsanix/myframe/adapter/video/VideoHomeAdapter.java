/*
 * Binds videos into cells that show a cover image and a "#"-prefixed synopsis. Each cell also
 * shows one of three edge-marker arrangements, chosen by its shifted position modulo three. The
 * list starts empty and is filled later through the base adapter. Tapping a cell hands the tapped
 * index and the whole getData() list to VideoInfoActivity. The list adapter uses the same layout,
 * but here the avatar and nickname views are always hidden.
 */
package com.elsanix.myframe.adapter.video;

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

import java.util.ArrayList;

/**
 * 	视频主页
 */
public class VideoHomeAdapter extends BaseQuickAdapter<VideoPalyBean, VideoHomeAdapter.VideoHomeViewHolder> {
	
	/**
	 * Starts with a new empty list, so no rows appear until data is added through the base
	 * adapter.
	 */
	public VideoHomeAdapter() {
		super(R.layout.item_video_list, new ArrayList<VideoPalyBean>());
	}
	
	@Override
	protected void convert(final VideoHomeViewHolder helper, final VideoPalyBean bean) {
		// The index is the adapter position minus one. At adapter position 0 this is -1, and in
		// Java -1 % 3 is -1, so the switch falls to default and all markers stay hidden.
		int position = helper.getAdapterPosition()-1;
		// All four markers are hidden first because a recycled holder may still show another row's
		// markers; the switch then turns on only this row's.
		helper.v_item_video_list_left.setVisibility(View.GONE);
		helper.v_item_video_list_left2.setVisibility(View.GONE);
		helper.v_item_video_list_right.setVisibility(View.GONE);
		helper.v_item_video_list_right2.setVisibility(View.GONE);
		// Example: adapter position 5 gives 4, and 4 % 3 is 1, so left2 and right2 show.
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
		
		// Every row of this adapter hides the avatar and nickname views.
		helper.iv_item_video_list_user.setVisibility(View.GONE);
		helper.tv_item_video_list_name.setVisibility(View.GONE);
		
		ImageUtils.getImageUtils().load(helper.itemView.getContext(), helper.iv_item_video_list, bean.getLowSource());
		// A null synopsis gives "#null" here; the check below replaces both that and an empty
		// synopsis with an empty string.
		Utils.getUtils().setText(helper.tv_item_video_list, "#" + bean.getVideoSynopsis());
		if (TextUtils.isEmpty(bean.getVideoSynopsis())) {
			Utils.getUtils().setText(helper.tv_item_video_list, "");
		}
		helper.rl_item_video_list.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The index is read again at tap time instead of being captured at bind time, so
				// it follows the row if items moved; the same one-down shift applies.
				VideoInfoActivity.start(v.getContext(), helper.getAdapterPosition()-1, "2", bean.getVideoId()+"", "", "", "", getData());
			}
		});
	}
	
	/**
	 * Looks up the views of item_video_list once at creation, so convert does not search the view
	 * tree on every bind.
	 */
	class VideoHomeViewHolder extends BaseViewHolder {
		private View v_item_video_list_left;
		private View v_item_video_list_left2;
		private View v_item_video_list_right;
		private View v_item_video_list_right2;
		private ImageView iv_item_video_list;
		private ImageView iv_item_video_list_user;
		private TextView tv_item_video_list_name;
		private TextView tv_item_video_list;
		private RelativeLayout rl_item_video_list;
		public VideoHomeViewHolder(View view) {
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
