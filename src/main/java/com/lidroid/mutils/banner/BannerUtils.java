/*
 * Builds an image carousel from a list of objects read by reflection. Callers set the pager, the
 * optional dot row, the title view and the styling, set the list, then call info() to build pages
 * and dots. start() begins paging every DELAY milliseconds on the shared main-thread handler. A
 * page listener, added once, updates title and dots on each page change and pauses auto paging
 * during manual swipes, resuming it only after start() has been called.
 */
package com.lidroid.mutils.banner;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.mutils.MUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示每个对象 getImage() 的图片，指示点在 dianGroup，当前对象的 getTitle()
 * 显示在 textView；start() 后每 3 秒自动翻页
 *
 * @param <T> 有 getImage()、getTitle() 的对象
 */
public class BannerUtils<T> {
    private static final long DELAY = 3000;
    private Activity activity;
    private boolean adaptat = true;
    private ViewPager viewPager;
    private LinearLayout dianGroup;
    private TextView textView;
    /**
     * Zero means unset; IMAGE dots need both drawables, otherwise ovals are drawn.
     */
    private int drawTrue;
    private int drawFalse;
    /**
     * Zero or negative falls back to 8 dp.
     */
    private int dianWidth;
    private int dianHeight;
    private int defaultImg;
    private BannerEnum type = BannerEnum.DOT;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Never null: setList swaps null for an empty list.
     */
    private List<T> list = new ArrayList<T>();
    /**
     * Ensures info() adds the page listener only once, however often it is called.
     */
    private boolean listening;
    /**
     * Set by start(); only then does a finished manual swipe reschedule paging.
     */
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Stops the chain when the activity is gone or finishing, no pager is set, or fewer
            // than two items exist.
            if (activity == null || activity.isFinishing() || viewPager == null || list.size() < 2) return;
            // Wraps around: with 3 items on page 2, (2 + 1) % 3 = 0 returns to the first page,
            // animated.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
            // Reposting itself keeps the cycle going until a guard above fails.
            MUtils.getMUtils().getHandler().postDelayed(this, DELAY);
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param adaptat true 图片完整显示，false 图片裁剪铺满
     */
    public void setAdaptat(boolean adaptat) {
        this.adaptat = adaptat;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setDianGroup(LinearLayout dianGroup) {
        this.dianGroup = dianGroup;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setDrawTrue(int drawTrue) {
        this.drawTrue = drawTrue;
    }

    public void setDrawFalse(int drawFalse) {
        this.drawFalse = drawFalse;
    }

    public void setType(BannerEnum type) {
        this.type = type;
    }

    public void setDianWidth(int dianWidth) {
        this.dianWidth = dianWidth;
    }

    public void setDianHeight(int dianHeight) {
        this.dianHeight = dianHeight;
    }

    /**
     * @param defaultImg 加载中和加载失败时的图片
     */
    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<T> list) {
        // Only stores the list; pages and dots change when info() is called again.
        this.list = list != null ? list : new ArrayList<T>();
    }

    public T getItem(int position) {
        // position must lie within the list.
        return list.get(position);
    }

    /**
     * 按 list 生成页面和指示点
     */
    public void info() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(adaptat ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                // The model is getImage's text value, or null when the item lacks that method.
                Glide.with(activity).load(property(list.get(position), "getImage"))
                        .placeholder(defaultImg).error(defaultImg).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No AdapterView exists here, so null is passed and the position doubles
                        // as the id.
                        if (onItemClickListener != null) onItemClickListener.onItemClick(null, v, position, position);
                    }
                });
                // The view is returned as the page key, which isViewFromObject matches by
                // identity.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (dianGroup != null) {
            // Old dots are cleared so repeated info() calls do not stack them.
            dianGroup.removeAllViews();
            int dp8 = dp(8);
            for (int i = 0; i < list.size(); i++) {
                ImageView dian = new ImageView(dianGroup.getContext());
                // At density 2, dp(8) is 16 px, so unset sizes give 16 by 16 dots with 8 px
                // margins on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dianWidth > 0 ? dianWidth : dp8, dianHeight > 0 ? dianHeight : dp8);
                params.setMargins(dp8 / 2, 0, dp8 / 2, 0);
                dian.setLayoutParams(params);
                dianGroup.addView(dian);
            }
        }
        if (!listening) {
            listening = true;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // 手动滑动时暂停自动翻页
                    MUtils.getMUtils().getHandler().removeCallbacks(next);
                    if (started && state == ViewPager.SCROLL_STATE_IDLE) MUtils.getMUtils().getHandler().postDelayed(next, DELAY);
                }
            });
        }
        select(0);
    }

    /**
     * 开始自动翻页
     */
    public void start() {
        started = true;
        // Removing first keeps repeated start() calls from stacking several runnables.
        MUtils.getMUtils().getHandler().removeCallbacks(next);
        MUtils.getMUtils().getHandler().postDelayed(next, DELAY);
    }

    private void select(int position) {
        if (textView != null) {
            // Positions past the list show an empty title.
            String title = position < list.size() ? property(list.get(position), "getTitle") : null;
            textView.setText(title == null ? "" : title);
        }
        if (dianGroup == null) return;
        for (int i = 0; i < dianGroup.getChildCount(); i++) {
            ImageView dian = (ImageView) dianGroup.getChildAt(i);
            if (type == BannerEnum.IMAGE && drawTrue != 0 && drawFalse != 0) {
                dian.setImageResource(i == position ? drawTrue : drawFalse);
            } else {
                GradientDrawable oval = new GradientDrawable();
                oval.setShape(GradientDrawable.OVAL);
                // The selected dot is opaque white; the others are half-transparent white.
                oval.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
                dian.setImageDrawable(oval);
            }
        }
    }

    private int dp(int dp) {
        // Needs viewPager set, since its display metrics do the conversion.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, viewPager.getResources().getDisplayMetrics());
    }

    /**
     * @return 对象 getter 的值（文本），没有该方法时为 null
     */
    private static String property(Object bean, String getter) {
        try {
            // Finds a public no-argument method, inherited ones included; any failure, such as a
            // missing method or a getter that throws, returns null.
            Object value = bean.getClass().getMethod(getter).invoke(bean);
            // Values that are not text are turned into text with String.valueOf.
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
