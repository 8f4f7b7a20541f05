/*
 * Plays a vertical, paged list of videos one page at a time. onCreate reads the start page,
 * several strings and the list from the Intent that start builds, gives the list to MyAdapter and
 * registers the ViewPagerLayoutManager listener. When paging settles, playVideo downloads the
 * current item's file through DownOkHttp and shows progress on the visible page. play then hands
 * the local path to that page's FullScreenVideoView, and leaving a page stops it and brings its
 * cover back. currentPosition is shared by the page listener, the download callbacks and the
 * adapter's tap handlers, and the page views are looked up as children of mRecyclerView.
 */
package com.elsanix.myframe.ui.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.DownOkHttp;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.MD5;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.video.VideoPalyBean;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 自动播放当前位置的视频,竖向滑动切换视频
 *
 */
public class VideoInfoActivity extends AppCompatActivity {

    private static final String AUTHORITY = "com.lidroid.xutils.xybh";
    private static final String TAG = "ViewPagerActivity";

    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private ViewPagerLayoutManager mLayoutManager;
    private int currentPosition = 0;
    private String type, videoId, userID, searchName,
            searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.ui_video);
        // The extras are read under the same keys start writes; position falls back to 0 when
        // absent.
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");
        videoId = getIntent().getStringExtra("videoId");
        userID = getIntent().getStringExtra("userID");
        searchName = getIntent().getStringExtra("searchName");
        searchType = getIntent().getStringExtra("searchType");
        // The list extra is required: its size is logged at once and playVideo indexes it with
        // currentPosition, so a null list throws here and position must be a valid index into it.
        list = (List<VideoPalyBean>) getIntent().getSerializableExtra("list");
        Log.e("UI", "size = " + list.size());
        // currentPosition tracks the page being played and is updated on each page change; position keeps
        // the page to open on.
        currentPosition = position;
        initView();
        // Runs after initView because mAdapter is created there.
        mAdapter.setList(list);
        initListener();
    }


    /**
     * Puts each argument into the Intent under the key onCreate reads. The list is cast to
     * Serializable, so the object passed must implement it (an ArrayList does) or the cast throws
     * ClassCastException.
     */
    public static void start(Context context, int position, String type,
                             String videoId, String userID, String searchName, String searchType, List<VideoPalyBean> list) {
        Intent intent = new Intent(context, VideoInfoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("videoId", videoId);
        intent.putExtra("userID", userID);
        intent.putExtra("searchName", searchName);
        intent.putExtra("searchType", searchType);
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.MIUISetStatusBarLightMode(this, true);
        StatusBarUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        // The translucent flag is cleared because setStatusBarColor has no effect while
        // FLAG_TRANSLUCENT_STATUS is set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


    }

    /**
     * The same list object is handed to the adapter, and playVideo reads it back through getList.
     */
    private List<VideoPalyBean> list;

    private int position = 0;
    /**
     * Set to 1 by the creator and goods taps before they open another screen; onResume then starts
     * playback of the current page again.
     */
    private int startActivity = 0;

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler);

        // Vertical paging: the manager reports init, page release and page selection through the
        // OnViewPagerListener set in initListener.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);

        mAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        final ImageView iv_video_back = findViewById(R.id.iv_video_back);
        iv_video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete");
                //滚动到指定位置并播放视频
                MUtils.getMUtils().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the field position (the opening page), not a page number from the
                        // listener.
                        mLayoutManager.scrollToPosition(position);
                        playVideo();
                    }
                });
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                int index = 0;
                // Moving to the next page releases the first attached child and moving back
                // releases the second. For example, going from page 3 to 4 gives isNext true, so
                // child 0 is stopped.
                if (!isNext) {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                // Updated before playVideo so the new request and the download callbacks' check
                // both use the new page.
                currentPosition = position;
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + bottom);
                playVideo();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (startActivity == 1) {
            playVideo();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo() {
        // Keeps the page this request was made for. The download callbacks compare it with currentPosition,
        // so a file that finishes after the user has swiped away is not played or shown on the new
        // page.
        final int position = currentPosition;
        // The first attached child is taken as the visible page; play later reads its views in the
        // same way.
        View itemView = mRecyclerView.getChildAt(0);
        final TextView tv_item_view_pager_num = itemView.findViewById(R.id.tv_item_view_pager_num);
        final RelativeLayout rl_item_view_pager_num = itemView.findViewById(R.id.rl_item_view_pager_num);
        // The progress overlay is shown while the file loads and hidden again in play.
        tv_item_view_pager_num.setVisibility(View.VISIBLE);
        rl_item_view_pager_num.setVisibility(View.VISIBLE);

        VideoPalyBean item = mAdapter.getList().get(currentPosition);
        Log.e("VideoHttp = " + item.getVideoPath());
        // The MD5 of the video URL goes into DownOkHttp's static md5 field and is passed to down
        // as its key. The same URL always gives the same value.
        DownOkHttp.md5 = MD5.str2md5(item.getVideoPath());
        DownOkHttp.getDownOkHttp().down(item.getVideoPath(),
                DownOkHttp.md5, new DownOkHttp.OnDownCallback() {
                    @Override
                    public void onResponse(String path) {
                        if (position == currentPosition) {
                            play(path);
                        }
                    }

                    @Override
                    public void onLoading(int hasRead) {
                        if (position == currentPosition) {
                            // hasRead is shown with a percent sign, so 42 is displayed as "42%".
                            Utils.getUtils().setText(tv_item_view_pager_num, hasRead + "%");
                        }
                    }

                });
    }

    /**
     * The view work runs as a task posted to the MUtils handler. It hides the progress overlay,
     * loads the file into the first child's video view and starts it with the cover still showing.
     */
    private void play(final String path) {
        MUtils.getMUtils().getHandler().post(new Runnable() {
            @Override
            public void run() {
                View itemView = mRecyclerView.getChildAt(0);
                FullScreenVideoView fullScreenVideoView = itemView.findViewById(R.id.fsvv_item_view_pager);
                final ImageView iv_item_view_pager_bg = itemView.findViewById(R.id.iv_item_view_pager_bg);
                final TextView tv_item_view_pager_num = itemView.findViewById(R.id.tv_item_view_pager_num);
                RelativeLayout rl_item_view_pager_num = itemView.findViewById(R.id.rl_item_view_pager_num);
                final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
                tv_item_view_pager_num.setVisibility(View.GONE);
                rl_item_view_pager_num.setVisibility(View.GONE);

                Log.e("path = " + path);
                // Builds a file URI by putting "file:" and three separators in front of the
                // downloaded path.
                fullScreenVideoView.setVideoURI(Uri.parse("file:" + File.separator + File.separator + File.separator + path));
                iv_item_view_pager_bg.setVisibility(View.VISIBLE);
                fullScreenVideoView.start();
                fullScreenVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // On each info event the player is set to loop and the cover image fades
                        // to transparent, revealing the video. Returning false leaves the event to
                        // the video view's own handling.
                        mediaPlayer[0] = mp;
                        Log.e(TAG, "onInfo");
                        mp.setLooping(true);
                        iv_item_view_pager_bg.animate().alpha(0).start();
                        return false;
                    }
                });
                fullScreenVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e(TAG, "onPrepared");
                    }
                });
            }
        });
    }


    /**
     * Stops the page's video and fades its cover back to full opacity, so the page shows its cover
     * again the next time it appears.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        FullScreenVideoView fullScreenVideoView = itemView.findViewById(R.id.fsvv_item_view_pager);
        ImageView iv_item_view_pager_bg = itemView.findViewById(R.id.iv_item_view_pager_bg);
        fullScreenVideoView.stopPlayback();
        iv_item_view_pager_bg.animate().alpha(1).start();
    }

    /**
     * Binds one item_view_pager layout per VideoPalyBean. The list is supplied from outside
     * through setList, and getList is how playVideo reads the current item.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<VideoPalyBean> list;

        public void setList(List<VideoPalyBean> list) {
            this.list = list;
            // Redraws every page because the whole list is replaced.
            notifyDataSetChanged();
        }

        public List<VideoPalyBean> getList() {
            return list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final VideoPalyBean videoPalyBean = list.get(position);
            final VideoPalyBean.RedManBean redManBean = videoPalyBean.getRedMan();
            // Returning true marks each playback error as handled, so the video view shows no
            // default error dialog.
            holder.fsvv_item_view_pager.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });

            // The low-resolution cover goes into the background image that play and releaseVideo
            // fade out and in.
            ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_view_pager_bg, videoPalyBean.getLowSource());
            // Creator and goods fields are cleared first, since a recycled holder still shows the
            // previous item's, and then filled when present.
            ImageUtils.getImageUtils().rounded(holder.itemView.getContext(), holder.iv_item_view_pager_user_ico, null);
            Utils.getUtils().setText(holder.tv_item_view_pager_name, "");
            Utils.getUtils().setText(holder.tv_item_view_pager_address, "");
            Utils.getUtils().setText(holder.tv_item_view_pager_goods, "查看商品");
            ImageUtils.getImageUtils().rounded(holder.itemView.getContext(), holder.iv_item_view_pager_goods, null);
            if (redManBean != null) {
                ImageUtils.getImageUtils().rounded(holder.itemView.getContext(), holder.iv_item_view_pager_user_ico, redManBean.getPortrait());
                Utils.getUtils().setText(holder.tv_item_view_pager_name, "@" + redManBean.getNickName());
                Utils.getUtils().setText(holder.tv_item_view_pager_address, redManBean.getProvinceName() + redManBean.getCityName() + redManBean.getAreaName());
                final VideoPalyBean.RedManBean.GoodsBean goods = redManBean.getGoods();
                if (goods != null) {
                    Utils.getUtils().setText(holder.tv_item_view_pager_goods, goods.getGoodsName());
                    ImageUtils.getImageUtils().rounded(holder.itemView.getContext(), holder.iv_item_view_pager_goods, goods.getCover());
                }
            }

            // Tapping the video starts the page in currentPosition, not necessarily this holder's position.
            // The show flag lives on the bean, so a rebind keeps the play icon hidden.
            View.OnClickListener playListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo();
                    videoPalyBean.setShow(false);
                    holder.iv_item_view_pager_play.setVisibility(View.GONE);
                }
            };


            // Asks this holder's video view whether it is playing, then pauses or resumes it and
            // shows the play icon while paused. The bean's show flag records the same state, so a
            // rebind restores the icon.
            View.OnClickListener toggleListener = new View.OnClickListener() {
                boolean isPlaying = true;

                @Override
                public void onClick(View v) {

                    if (holder.fsvv_item_view_pager.isPlaying()) {
                        Log.e("isPlaying = " + holder.fsvv_item_view_pager.isPlaying());
                        MUtils.getMUtils().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                holder.iv_item_view_pager_play.setVisibility(View.VISIBLE);
                            }
                        });
                        videoPalyBean.setShow(true);
                        holder.fsvv_item_view_pager.pause();
                        isPlaying = false;
                    } else {
                        Log.e("isPlaying = " + holder.fsvv_item_view_pager.isPlaying());
                        MUtils.getMUtils().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                holder.iv_item_view_pager_play.setVisibility(View.GONE);
                            }
                        });
                        videoPalyBean.setShow(false);
                        holder.fsvv_item_view_pager.start();
                        isPlaying = true;
                    }

                }
            };


            // A tap on the video itself runs playListener, while the play icon and the cover image
            // run toggleListener.
            holder.fsvv_item_view_pager.setOnClickListener(playListener);
            holder.iv_item_view_pager_play.setVisibility(videoPalyBean.isShow() ? View.VISIBLE : View.GONE);
            holder.iv_item_view_pager_play.setOnClickListener(toggleListener);
            holder.iv_item_view_pager_bg.setOnClickListener(toggleListener);
            holder.iv_item_view_pager_user_ico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set even when there is no creator and nothing opens.
                    startActivity = 1;
                    if (redManBean != null) {
                        // Opens VideoHomeUI with the creator's id only when the item has a
                        // creator.
                        VideoHomeUI.start(v.getContext(), redManBean.getRedManId());
                    }
                }
            });
            holder.ll_item_view_pager_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods screen opens only when both the creator and its goods exist.
                    startActivity = 1;
                    if (redManBean != null) {
                        final VideoPalyBean.RedManBean.GoodsBean goods = redManBean.getGoods();
                        if (goods != null) {
                            GoodsInfoUI.start(v.getContext(), goods.getGoodsId());
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Before setList has run, the adapter reports zero items.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * Looks each page view up once when the layout is inflated, so binding does not search the
         * tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_item_view_pager_root;
            FullScreenVideoView fsvv_item_view_pager;
            ImageView iv_item_view_pager_bg;
            ImageView iv_item_view_pager_play;
            ImageView iv_item_view_pager_user_ico;
            ImageView iv_item_view_pager_goods;
            TextView tv_item_view_pager_name;
            TextView tv_item_view_pager_address;
            TextView tv_item_view_pager_goods;
            TextView tv_item_view_pager_num;
            RelativeLayout rl_item_view_pager_num;
            LinearLayout ll_item_view_pager_goods;

            public ViewHolder(View view) {
                super(view);
                iv_item_view_pager_bg = view.findViewById(R.id.iv_item_view_pager_bg);
                fsvv_item_view_pager = view.findViewById(R.id.fsvv_item_view_pager);
                iv_item_view_pager_play = view.findViewById(R.id.iv_item_view_pager_play);
                rl_item_view_pager_root = view.findViewById(R.id.rl_item_view_pager_root);
                iv_item_view_pager_user_ico = view.findViewById(R.id.iv_item_view_pager_user_ico);
                iv_item_view_pager_goods = view.findViewById(R.id.iv_item_view_pager_goods);
                tv_item_view_pager_name = view.findViewById(R.id.tv_item_view_pager_name);
                tv_item_view_pager_address = view.findViewById(R.id.tv_item_view_pager_address);
                tv_item_view_pager_goods = view.findViewById(R.id.tv_item_view_pager_goods);
                tv_item_view_pager_num = view.findViewById(R.id.tv_item_view_pager_num);
                rl_item_view_pager_num = view.findViewById(R.id.rl_item_view_pager_num);
                ll_item_view_pager_goods = view.findViewById(R.id.ll_item_view_pager_goods);
            }
        }
    }

    private Activity getActivity() {
        return this;
    }
}
