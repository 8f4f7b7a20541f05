/*
 * Binds video search results into item_video_search: a cover image, a "#"-prefixed synopsis, and
 * the poster's nickname and rounded portrait from redMan. Tapping a row opens VideoInfoActivity
 * with the row's adapter position, the literal "3", the video id and the full current list. The
 * list starts empty.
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
 * 	视频搜索
 */
public class VideoSearchAdapter extends BaseQuickAdapter<VideoPalyBean, VideoSearchAdapter.VideoSearchViewHolder> {
	
	public VideoSearchAdapter() {
		super(R.layout.item_video_search, new ArrayList<VideoPalyBean>());
	}
	
	@Override
	protected void convert(VideoSearchViewHolder helper,final VideoPalyBean item) {
		// Any exception while binding is printed and the remaining steps for this row are skipped,
		// including the click listener. A video with no redMan shows no name and no avatar.
		try {
			// The text is set first and cleared below when the synopsis is null or empty; without
			// that step it would read "#null" or "#".
			Utils.getUtils().setText(helper.tv_video_search, "#" + item.getVideoSynopsis());
			Utils.getUtils().setText(helper.tv_video_search_user, item.getRedMan() == null ? "" : item.getRedMan().getNickName());
			if (TextUtils.isEmpty(item.getVideoSynopsis())) {
				Utils.getUtils().setText(helper.tv_video_search, "");
			}
			ImageUtils.getImageUtils().rounded(helper.itemView.getContext(), helper.iv_video_search_user, item.getRedMan() == null ? null : item.getRedMan().getPortrait());
			ImageUtils.getImageUtils().load(helper.itemView.getContext(), helper.iv_video_search, item.getLowSource());
			helper.rl_video_search.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Unlike the two list adapters, this passes the adapter position unshifted,
					// read at tap time.
					VideoInfoActivity.start(v.getContext(), helper.getAdapterPosition(), "3", item.getVideoId()+"", "", "", "", getData());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up the layout's five views once when the holder is made.
	 */
	class VideoSearchViewHolder extends BaseViewHolder {
		private ImageView iv_video_search_user;
		private ImageView iv_video_search;
		private TextView tv_video_search;
		private TextView tv_video_search_user;
		private RelativeLayout rl_video_search;
		public VideoSearchViewHolder(View view) {
			super(view);
			iv_video_search_user = itemView.findViewById(R.id.iv_video_search_user);
			iv_video_search = itemView.findViewById(R.id.iv_video_search);
			tv_video_search = itemView.findViewById(R.id.tv_video_search);
			tv_video_search_user = itemView.findViewById(R.id.tv_video_search_user);
			rl_video_search = itemView.findViewById(R.id.rl_video_search);
		}
	}
}
