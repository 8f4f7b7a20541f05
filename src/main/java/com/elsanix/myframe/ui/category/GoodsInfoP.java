/*
 * Runs a product detail screen: it loads the goods details, favourite state, cart count and SKU
 * data, and drives a picker with three rows of attribute buttons. goodsSkuList stores the
 * attribute lists in valueArrAll, then hands the SKUs to goodsList. goodsList indexes the SKUs by
 * single values, pairs and triples, builds one button list per row in attribute order, and renders
 * them through setList. Each click changes button states and calls operation, which recomputes the
 * disabled buttons and re-renders. Once every row has a selection, setList reports the matching
 * SKU and writes its id into the single cart entry that goodsDetail built, so goodsDetail must
 * have succeeded first.
 */
package com.elsanix.myframe.ui.category;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.banner.BannerUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.FlowLinearLayout;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.BaseBean;
import com.elsanix.myframe.beans.CommodityBean;
import com.elsanix.myframe.beans.GoodDetailsBean;
import com.elsanix.myframe.beans.GoodsBannerBean;
import com.elsanix.myframe.beans.GoodsBtnBean;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.GoodsSkuBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.beans.UserCollectBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsInfoP extends PresenterBase {
    private GoodsFace face;
    /**
     * Each single-value map has one key per value of its attribute row (first, second, third); the
     * value is the list of SKUs with that value.
     */
    private Map<String, List<CommodityBean>> item1Map = new HashMap<>();
    private Map<String, List<CommodityBean>> item2Map = new HashMap<>();
    private Map<String, List<CommodityBean>> item3Map = new HashMap<>();
    /**
     * Pair maps use keys joined with "-", for example "red-M" for rows one and two, so a selection
     * in two rows can be checked against the third.
     */
    private Map<String, List<CommodityBean>> item12Map = new HashMap<>();
    private Map<String, List<CommodityBean>> item23Map = new HashMap<>();
    private Map<String, List<CommodityBean>> item13Map = new HashMap<>();
    /**
     * Full key "v1-v2-v3" to SKU; allMapId is keyed by the SKU id as a string and is used by
     * setId.
     */
    private Map<String, CommodityBean> allMap = new HashMap<>();
    private Map<String, CommodityBean> allMapId = new HashMap<>();
    /**
     * Button state is 0 for normal, 1 for selected and -1 for unavailable (drawn greyed out and
     * not clickable).
     */
    private List<GoodsBtnBean> item1List = new ArrayList<>();
    private List<GoodsBtnBean> item2List = new ArrayList<>();
    private List<GoodsBtnBean> item3List = new ArrayList<>();
    /**
     * Attribute definitions from the SKU request; entry i gives the display order of row i and is
     * read by sort, so it must be set before goodsList runs.
     */
    private List<GoodsSkuBean.AttrListBean> valueArrAll = new ArrayList<>();
    /**
     * Holds one shop with one goods line, rebuilt by goodsDetail and updated by setList with the
     * chosen SKU id.
     */
    private List<ShopCartBean> list = new ArrayList<>();

    public GoodsInfoP(GoodsFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    public List<ShopCartBean> getList() {
        return list;
    }

    /**
     * 商品详情
     */
    public void goodsDetail(int goodsId, final BannerUtils<GoodsBannerBean> bannerUtil) {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().goodsDetail(goodsId, new HttpBack<GoodDetailsBean>() {
            @Override
            public void onSuccess(GoodDetailsBean t) {
                // The carousel is a comma-separated image list; each banner gets a
                // "position/count" title, e.g. three images give "1/3", "2/3", "3/3". An empty
                // carousel leaves the banner untouched.
                String carousel = t.getCarousel();
                if (!TextUtils.isEmpty(carousel)) {
                    String[] split = carousel.split(",");
                    List<GoodsBannerBean> beans = new ArrayList<GoodsBannerBean>();
                    for (int i = 0; i < split.length; i++) {
                        GoodsBannerBean bannerBean = new GoodsBannerBean();
                        bannerBean.setImage(split[i]);
                        bannerBean.setTitle((i + 1) + "/" + split.length);
                        beans.add(bannerBean);
                    }
                    bannerUtil.setList(beans);
                    bannerUtil.info();
                    bannerUtil.start();
                }
                face.onSuccess(t);

                // Rebuilds the cart entry from scratch with amount 1; the default SKU, if present,
                // provides the initial sku id and properties, which setList overwrites once a full
                // attribute combination matches.
                list.clear();
                ShopCartBean bean = new ShopCartBean();
                bean.setShopId(t.getShop().getShopId());
                bean.setShopName(t.getShop().getShopName());
                bean.setLogo(t.getShop().getLogo());
                bean.setGoodList(new ArrayList<GoodsListBean>());
                GoodsListBean listBean = new GoodsListBean();
                listBean.setGoodsId(t.getGoodsId());
                listBean.setGoodsName(t.getGoodsName());
                listBean.setPrice(t.getPrice());
                listBean.setPostageState(t.getPostageState());
                listBean.setReturnState(t.getReturnState());
                listBean.setCover(t.getCover());
                listBean.setAmount(1);
                if (t.getSkuDefault() != null) {
                    listBean.setSkuId(String.valueOf(t.getSkuDefault().getSkuId()));
                    listBean.setPropertiesName(t.getSkuDefault().getSkuInfo());
                }
                bean.getGoodList().add(listBean);
                list.add(bean);
            }
        });
    }

    /**
     * 收藏商品
     */
    public void userCollect(int goodsId) {
        // Makes no request and gives no callback when application.getC() is empty.
        if (TextUtils.isEmpty(application.getC())) {
            return;
        }
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().userCollect(String.valueOf(goodsId), "", new HttpBack<UserCollectBean>() {
            @Override
            public void onSuccess(UserCollectBean t) {
                // Reports collected only when the server value is exactly "1"; any other value,
                // including null, gives false.
                face.onSuccess("1".equals(t.getGoodsCollection()));
            }
        });
    }

    /**
     * 商品规格信息
     */
    public void goodsSkuList(int goodsId) {
        NetworkUtils.getNetworkUtils().goodsSkuList(goodsId, new HttpBack<GoodsSkuBean>() {
            @Override
            public void onSuccess(GoodsSkuBean t) {
                // valueArrAll is assigned before goodsList so that sort can order and filter the
                // buttons by these attribute lists.
                valueArrAll = t.getAttrList();
                face.onSuccess(t.getAttrList());
                goodsList(t.getSkuList());
            }
        });
    }

    public void cartNum() {
        if (TextUtils.isEmpty(application.getC())) {
            return;
        }
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().cartNum(new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {
                face.onSuccess(Utils.parseInt(t.getData()));
            }
        });
    }

    /**
     * Preselects the buttons of a known SKU; an unknown id does nothing. Only state 1 is set on
     * the matching value in each row; other buttons keep their state and no disabling is
     * recomputed before rendering.
     */
    public void setId(int skuId) {
        CommodityBean bean = allMapId.get(String.valueOf(skuId));
        if (bean == null) {
            return;
        }
        for (GoodsBtnBean btnBean : item1List) {
            if (bean.getBaseItem1().equals(btnBean.getStr())) {
                btnBean.setState(1);
                break;
            }
        }
        for (GoodsBtnBean btnBean : item2List) {
            if (bean.getBaseItem2().equals(btnBean.getStr())) {
                btnBean.setState(1);
                break;
            }
        }
        for (GoodsBtnBean btnBean : item3List) {
            if (bean.getBaseItem3().equals(btnBean.getStr())) {
                btnBean.setState(1);
                break;
            }
        }
        setList(item1List, item2List, item3List);
    }

    public void goodsList(List<CommodityBean> goodsListBeen) {
        // allMap and the three button lists are cleared here, but the single-value and pair maps
        // and allMapId are not.
        allMap.clear();
        item1List.clear();
        item2List.clear();
        item3List.clear();
        for (CommodityBean bean : goodsListBeen) {
            // For example values red, L and an empty third row give the key "red-L-", which is the
            // same form setList builds when looking a SKU up.
            allMap.put(bean.getBaseItem1() + "-" + bean.getBaseItem2() + "-" + bean.getBaseItem3(), bean);
            allMapId.put(String.valueOf(bean.getSkuId()), bean);
            addMap(item1Map, bean.getBaseItem1(), bean);
            addMap(item2Map, bean.getBaseItem2(), bean);
            addMap(item3Map, bean.getBaseItem3(), bean);

            addMap(item12Map, bean.getBaseItem1() + "-" + bean.getBaseItem2(), bean);
            addMap(item23Map, bean.getBaseItem2() + "-" + bean.getBaseItem3(), bean);
            addMap(item13Map, bean.getBaseItem1() + "-" + bean.getBaseItem3(), bean);
        }
        for (Map.Entry<String, List<CommodityBean>> entry : item1Map.entrySet()) {
            GoodsBtnBean bean = new GoodsBtnBean();
            bean.setStr(entry.getKey());
            bean.setState(0);
            // An empty value means the SKU has no value in this row; its button starts selected so
            // a full key can still be formed. Each row repeats this logic.
            if (TextUtils.isEmpty(entry.getKey())) {
                bean.setState(1);
            }
            item1List.add(bean);
        }
        for (Map.Entry<String, List<CommodityBean>> entry : item2Map.entrySet()) {
            GoodsBtnBean bean = new GoodsBtnBean();
            bean.setStr(entry.getKey());
            bean.setState(0);
            if (TextUtils.isEmpty(entry.getKey())) {
                bean.setState(1);
            }
            item2List.add(bean);
        }
        for (Map.Entry<String, List<CommodityBean>> entry : item3Map.entrySet()) {
            GoodsBtnBean bean = new GoodsBtnBean();
            bean.setStr(entry.getKey());
            bean.setState(0);
            if (TextUtils.isEmpty(entry.getKey())) {
                bean.setState(1);
            }
            item3List.add(bean);
        }

        // Sorting also filters: values absent from the row's attribute list are dropped, and a row
        // with no attribute entry becomes empty, which setList then hides and treats as an empty
        // selection.
        item1List = sort(0, item1List);
        item2List = sort(1, item2List);
        item3List = sort(2, item3List);


        setList(item1List, item2List, item3List);
    }

    /**
     * Walks the attribute values in order and picks the first button with the same text, e.g.
     * values [S, M, L] and buttons [L, S] from HashMap order give [S, L]. The result is a new
     * list, so callers must reassign their field.
     */
    private List<GoodsBtnBean> sort(int i, List<GoodsBtnBean> item1List) {
        List<GoodsBtnBean> all = new ArrayList<>();
        if (valueArrAll.size() > i) {
            for (GoodsSkuBean.AttrListBean.ListBean bean : valueArrAll.get(i).getList()) {
                for (GoodsBtnBean bean1 : item1List) {
                    if (bean.getValue().equals(bean1.getStr())) {
                        all.add(bean1);
                        break;
                    }
                }
            }
        }
        return all;
    }

    public void addView(FlowLinearLayout flowLinearLayout, final List<GoodsBtnBean> finalList, int i) {
        // Rebuilds the whole row on every render, so the views always match the current button
        // states.
        flowLinearLayout.removeAllViews();
        for (final GoodsBtnBean finalBean : finalList) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.goods_item, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_goods_item);
            textView.setText(finalBean.getStr());
            // Colours follow the state; a state outside 0, 1 and -1 keeps the layout's default
            // look.
            switch (finalBean.getState()) {
                case 0:
                    textView.setBackgroundResource(R.drawable.sp_goods_ash);
                    textView.setTextColor(-13421773);
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.sp_goods_yello);
                    textView.setTextColor(-5886661);
                    break;
                case -1:
                    textView.setBackgroundResource(R.drawable.sp_goods_ash);
                    textView.setTextColor(-3355444);
                    break;
            }
            // Unavailable buttons get no listener, so only states 0 and 1 can be clicked.
            if (finalBean.getState() != -1) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In a row of several buttons a click toggles this button and resets every
                        // other one to 0, leaving at most one selected. A row of one button can
                        // only be selected, never cleared.
                        if (finalList.size() > 1) {
                            if (finalBean.getState() == 0) {
                                finalBean.setState(1);
                            } else {
                                finalBean.setState(0);
                            }

                            for (GoodsBtnBean bean : finalList) {
                                if (bean != finalBean) {
                                    bean.setState(0);
                                }
                            }
                            operation();
                        } else {
                            finalBean.setState(1);
                            operation();
                        }
                    }
                });
            }
            flowLinearLayout.addView(inflate);
        }
    }

    /**
     * Selections are read before initList so they survive the reset. initList sets every
     * non-selected button back to 0, clearing old disables, and then each selection and each pair
     * of selections disables values in the other rows that no SKU shares. Example: SKUs red-S,
     * red-M and blue-L with red selected leaves L in row two disabled.
     */
    private void operation() {
        GoodsBtnBean item1Sel = getBtnSel(item1List);
        GoodsBtnBean item2Sel = getBtnSel(item2List);
        GoodsBtnBean item3Sel = getBtnSel(item3List);
        initList(item1List);
        initList(item2List);
        initList(item3List);
        if (item1Sel != null) {
            setbtn(item1Map, item1Sel.getStr(), item2List, item3List, 1);
        }
        if (item2Sel != null) {
            setbtn(item2Map, item2Sel.getStr(), item1List, item3List, 2);
        }
        if (item3Sel != null) {
            setbtn(item3Map, item3Sel.getStr(), item1List, item2List, 3);
        }
        if (item1Sel != null && item2Sel != null) {
            // A pair gives a tighter rule than each value alone. With SKUs red-S-x and blue-M-x
            // present, red and M might each allow x, but the "red-M" key only allows the third
            // values that actually occur with that pair.
            setbtn(item12Map, item1Sel.getStr() + "-" + item2Sel.getStr(), item3List, 12);
        }
        if (item2Sel != null && item3Sel != null) {
            setbtn(item23Map, item2Sel.getStr() + "-" + item3Sel.getStr(), item1List, 23);
        }
        if (item1Sel != null && item3Sel != null) {
            setbtn(item13Map, item1Sel.getStr() + "-" + item3Sel.getStr(), item2List, 13);
        }
        setList(item1List, item2List, item3List);
    }

    /**
     * The HashMaps serve as sets of the values found in the other two rows; i (1, 2 or 3) names
     * the row that is selected, and any button whose text is not in the set is disabled.
     */
    private void setbtn(Map<String, List<CommodityBean>> map1, String str, List<GoodsBtnBean> beans1, List<GoodsBtnBean> beans2, int i) {
        List<CommodityBean> commodityBeen = map1.get(str);
        Map<String, String> map = new HashMap<>();
        Map<String, String> map2 = new HashMap<>();
        for (CommodityBean bean : commodityBeen) {
            if (i == 1) {
                map.put(bean.getBaseItem2(), bean.getBaseItem2());
                map2.put(bean.getBaseItem3(), bean.getBaseItem3());
            } else if (i == 2) {
                map.put(bean.getBaseItem1(), bean.getBaseItem1());
                map2.put(bean.getBaseItem3(), bean.getBaseItem3());
            } else if (i == 3) {
                map.put(bean.getBaseItem1(), bean.getBaseItem1());
                map2.put(bean.getBaseItem2(), bean.getBaseItem2());
            }
        }
        for (GoodsBtnBean bean : beans1) {
            if (map.get(bean.getStr()) == null) {
                bean.setState(-1);
            }
        }
        for (GoodsBtnBean bean : beans2) {
            if (map2.get(bean.getStr()) == null) {
                bean.setState(-1);
            }
        }
    }

    /**
     * Pair version: i is 12, 23 or 13 for the two selected rows, and only the remaining row's
     * buttons are checked.
     */
    private void setbtn(Map<String, List<CommodityBean>> map1, String str, List<GoodsBtnBean> beans2, int i) {
        List<CommodityBean> commodityBeen = map1.get(str);
        Map<String, String> map2 = new HashMap<>();
        for (CommodityBean bean : commodityBeen) {
            if (i == 12) {
                map2.put(bean.getBaseItem3(), bean.getBaseItem3());
            } else if (i == 23) {
                map2.put(bean.getBaseItem1(), bean.getBaseItem1());
            } else if (i == 13) {
                map2.put(bean.getBaseItem2(), bean.getBaseItem2());
            }
        }
        for (GoodsBtnBean bean : beans2) {
            if (map2.get(bean.getStr()) == null) {
                bean.setState(-1);
            }
        }
    }

    /**
     * Leaves selected buttons alone and clears both normal and disabled states back to 0.
     */
    private void initList(List<GoodsBtnBean> item1List) {
        for (GoodsBtnBean bean : item1List) {
            if (bean.getState() != 1) {
                bean.setState(0);
            }
        }
    }

    /**
     * Returns the first selected button in list order, or null when the row has no selection.
     */
    private GoodsBtnBean getBtnSel(List<GoodsBtnBean> all) {
        for (GoodsBtnBean bean : all) {
            if (bean.getState() == 1) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Creates the list for a key on first use, so each key keeps every SKU that has the value,
     * duplicates included.
     */
    private void addMap(Map<String, List<CommodityBean>> map, String str, CommodityBean bean) {
        if (map.get(str) == null) {
            map.put(str, new ArrayList<CommodityBean>());
        }
        map.get(str).add(bean);
    }

    private void setList(List<GoodsBtnBean> item1BtnBeans, List<GoodsBtnBean> item2BtnBeans, List<GoodsBtnBean> item3BtnBeans) {
        addView(face.getFlowLinearLayout1(), item1BtnBeans, 1);
        addView(face.getFlowLinearLayout2(), item2BtnBeans, 2);
        addView(face.getFlowLinearLayout3(), item3BtnBeans, 3);
        // A row whose only value is empty is hidden; its button is still selected, so it takes
        // part in the key as "".
        if (item1BtnBeans.size() == 1 && TextUtils.isEmpty(item1BtnBeans.get(0).getStr())) {
            face.getTextView1().setVisibility(View.GONE);
            face.getFlowLinearLayout1().setVisibility(View.GONE);
        }
        if (item2BtnBeans.size() == 1 && TextUtils.isEmpty(item2BtnBeans.get(0).getStr())) {
            face.getTextView2().setVisibility(View.GONE);
            face.getFlowLinearLayout2().setVisibility(View.GONE);
        }
        if (item3BtnBeans.size() == 1 && TextUtils.isEmpty(item3BtnBeans.get(0).getStr())) {
            face.getTextView3().setVisibility(View.GONE);
            face.getFlowLinearLayout3().setVisibility(View.GONE);
        }
        GoodsBtnBean item1Sel = getBtnSel(item1BtnBeans);
        GoodsBtnBean item2Sel = getBtnSel(item2BtnBeans);
        GoodsBtnBean item3Sel = getBtnSel(item3BtnBeans);
        // An empty row is hidden and given a placeholder selection with an empty string, so the
        // key keeps all three parts.
        if (item1BtnBeans.size() == 0) {
            face.getTextView1().setVisibility(View.GONE);
            face.getFlowLinearLayout1().setVisibility(View.GONE);
            item1Sel = new GoodsBtnBean();
            item1Sel.setStr("");
        }
        if (item2BtnBeans.size() == 0) {
            face.getTextView2().setVisibility(View.GONE);
            face.getFlowLinearLayout2().setVisibility(View.GONE);
            item2Sel = new GoodsBtnBean();
            item2Sel.setStr("");
        }
        if (item3BtnBeans.size() == 0) {
            face.getTextView3().setVisibility(View.GONE);
            face.getFlowLinearLayout3().setVisibility(View.GONE);
            item3Sel = new GoodsBtnBean();
            item3Sel.setStr("");
        }
        // Nothing is reported until every row has a selection.
        if (item1Sel == null) return;
        if (item2Sel == null) return;
        if (item3Sel == null) return;
        // For example selections red and M with an empty third row look up "red-M-". A key with no
        // SKU reports nothing.
        CommodityBean commodityBean = allMap.get(item1Sel.getStr() + "-" + item2Sel.getStr() + "-" + item3Sel.getStr());
        if (commodityBean != null) {
            face.onCommodity(commodityBean);
            // Writes into the first goods line of the first cart entry, which exists only after
            // goodsDetail has succeeded.
            list.get(0).getGoodList().get(0).setSkuId(String.valueOf(commodityBean.getSkuId()));
        }
    }

    /**
     * The onSuccess overloads are told apart by argument type, one per request. The getters give
     * the label and button row for picker rows one to three, matching item1 to item3.
     */
    public interface GoodsFace {
        void onSuccess(GoodDetailsBean detailsBean);

        void onSuccess(boolean collection);

        void onSuccess(List<GoodsSkuBean.AttrListBean> attrList);

        void onSuccess(int cartNum);


        TextView getTextView1();

        TextView getTextView2();

        TextView getTextView3();

        FlowLinearLayout getFlowLinearLayout3();

        FlowLinearLayout getFlowLinearLayout2();

        FlowLinearLayout getFlowLinearLayout1();

        void onCommodity(CommodityBean bean);
    }
}
