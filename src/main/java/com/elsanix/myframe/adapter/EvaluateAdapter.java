/*
 * Lists evaluations with BaseQuickAdapter and lets long text be expanded and folded. The same text
 * goes into two text views, a folded one and a full one, and a LoadOver callback on the row then
 * shows one of them plus its toggle, chosen by the bean's isShow flag. The toggles flip that flag
 * and call notifyDataSetChanged, so rows are bound again and the callback decides anew.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.LoadOver;
import com.lidroid.mutils.utils.OnLoadOver;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.EvaluateBean;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.MyTimeUtils;

import java.util.ArrayList;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean, EvaluateAdapter.HomeViewHolder> {

    public EvaluateAdapter() {
        super(R.layout.item_evaluate, new ArrayList<EvaluateBean>());
    }

    @Override
    protected void convert(HomeViewHolder helper, EvaluateBean bean) {
        ImageUtils.getImageUtils().load(helper.itemView.getContext(), helper.iv_item_evaluate, bean.getHeadImg());

        String content = bean.getContent();
        Utils.getUtils().setText(helper.tv_item_evaluate_name, bean.getNickname());
        // The time text is the bean's createTime passed through MyTimeUtils.formatDuration.
        Utils.getUtils().setText(helper.tv_item_evaluate_time, MyTimeUtils.formatDuration(bean.getCreateTime()));

        // Both views get the same content, so whichever one is shown later already holds it and
        // the callback never has to set text.
        Utils.getUtils().setText(helper.tv_item_evaluate_content1, content);
        Utils.getUtils().setText(helper.tv_item_evaluate_content2, content);

        // The callback reads view heights, so it relies on running once itemView has been laid
        // out; anything that needs sizes has to stay inside it.
        new LoadOver(true, helper.itemView, new OnLoadOver() {
            @Override
            public void onLoadOver() {
                // The line count is read from the text the last layout measured: a hidden one has
                // no height.
                TextView measured = helper.tv_item_evaluate_content2.getVisibility() == View.VISIBLE
                        ? helper.tv_item_evaluate_content2 : helper.tv_item_evaluate_content1;

                // The view to measure is picked before this reset; picking it after would always
                // find content2 GONE and measure the folded view. Hiding all four first leaves
                // only the chosen pair visible below.
                helper.tv_item_evaluate_content1.setVisibility(View.GONE);
                helper.tv_item_evaluate_content2.setVisibility(View.GONE);
                helper.tv_item_evaluate_all.setVisibility(View.GONE);
                helper.tv_item_evaluate_up.setVisibility(View.GONE);

                // A true isShow means the full text with the fold toggle; false means the folded
                // text with the expand toggle.
                if (bean.isShow()) {
                    helper.tv_item_evaluate_content2.setVisibility(View.VISIBLE);
                    helper.tv_item_evaluate_up.setVisibility(View.VISIBLE);
                } else {
                    helper.tv_item_evaluate_content1.setVisibility(View.VISIBLE);
                    helper.tv_item_evaluate_all.setVisibility(View.VISIBLE);
                }

                // Line count is height divided by line height, using integer division. For
                // example, 90px / 30px = 3 lines keeps the toggle, while 80px / 30px = 2 lines
                // hides both toggles. The collapsed text shows at most 3 lines.
                if (measured.getHeight() / measured.getLineHeight() < 3) {
                    helper.tv_item_evaluate_all.setVisibility(View.GONE);
                    helper.tv_item_evaluate_up.setVisibility(View.GONE);
                }
            }
        });

        helper.tv_item_evaluate_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean changes here; notifyDataSetChanged makes the list bind rows again
                // so convert and the callback redraw with the new flag, which stays on the bean
                // while the row scrolls off and back.
                bean.setShow(true);
                notifyDataSetChanged();
            }
        });

        helper.tv_item_evaluate_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folding works the same way: the flag is cleared on the bean and the list is
                // bound again.
                bean.setShow(false);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the two content views and both toggles, looked up once, which the layout callback
     * switches between.
     */
    class HomeViewHolder extends BaseViewHolder {
        private ImageView iv_item_evaluate;
        private TextView tv_item_evaluate_name;
        private TextView tv_item_evaluate_time;
        private TextView tv_item_evaluate_content1;
        private TextView tv_item_evaluate_content2;
        private TextView tv_item_evaluate_all;
        private TextView tv_item_evaluate_up;

        public HomeViewHolder(View view) {
            super(view);
            iv_item_evaluate = (ImageView) itemView.findViewById(R.id.iv_item_evaluate);
            tv_item_evaluate_name = (TextView) itemView.findViewById(R.id.tv_item_evaluate_name);
            tv_item_evaluate_time = (TextView) itemView.findViewById(R.id.tv_item_evaluate_time);

            tv_item_evaluate_content1 = (TextView) itemView.findViewById(R.id.tv_item_evaluate_content1);
            tv_item_evaluate_content2 = (TextView) itemView.findViewById(R.id.tv_item_evaluate_content2);

            tv_item_evaluate_all = (TextView) itemView.findViewById(R.id.tv_item_evaluate_all);
            tv_item_evaluate_up = (TextView) itemView.findViewById(R.id.tv_item_evaluate_up);
        }
    }
}
