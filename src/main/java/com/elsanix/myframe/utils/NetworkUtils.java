/*
 * Builds and sends every HTTP request the app makes to its backend, with one public method per
 * endpoint; each result arrives later through the supplied HttpBack and is never returned. Almost
 * every method follows the same path. getReqParams creates a fresh parameter set that already
 * holds osType and, when present, the application's c value. The method adds its own fields,
 * getUrl turns a string resource id into a full address ending in ".do", and NetUtils sends the
 * request. The one shared instance holds a MyApplication that setApplication must supply before
 * any request, because the helpers read from it.
 */
package com.elsanix.myframe.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.NetMethod;
import com.lidroid.mutils.network.ReqParams;
import com.elsanix.myframe.MyApplication;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.beans.BannerBean;
import com.elsanix.myframe.beans.BaseBean;
import com.elsanix.myframe.beans.CategoryBean;
import com.elsanix.myframe.beans.CollectBean;
import com.elsanix.myframe.beans.CommodityBean;
import com.elsanix.myframe.beans.CreateOrder2Bean;
import com.elsanix.myframe.beans.EvaluateBean;
import com.elsanix.myframe.beans.GoodDetailsBean;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.GoodsSkuBean;
import com.elsanix.myframe.beans.HeritageBean;
import com.elsanix.myframe.beans.HomeBean;
import com.elsanix.myframe.beans.MyVideoListBean;
import com.elsanix.myframe.beans.OrderBean;
import com.elsanix.myframe.beans.OrderDetailBean;
import com.elsanix.myframe.beans.OssConfigBean;
import com.elsanix.myframe.beans.PayOrderBean;
import com.elsanix.myframe.beans.QueryExpressBean;
import com.elsanix.myframe.beans.RandomListBean;
import com.elsanix.myframe.beans.ReturnAddressBean;
import com.elsanix.myframe.beans.ReturnInfoBean;
import com.elsanix.myframe.beans.ReturnListBean;
import com.elsanix.myframe.beans.SearchBean;
import com.elsanix.myframe.beans.ShopBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.beans.UpgradeBean;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.beans.UserCollectBean;
import com.elsanix.myframe.beans.video.RedManDetailsBean;
import com.elsanix.myframe.beans.video.RegionListBean;
import com.elsanix.myframe.beans.video.SearchUserBean;
import com.elsanix.myframe.beans.video.VideoBean;
import com.elsanix.myframe.beans.video.VideoPalyBean;
import com.elsanix.myframe.enums.EnumOrder;
import com.elsanix.myframe.network.NetUtils;

import java.io.File;

/**
 * 接口
 */
public class NetworkUtils {
	/**
	 * Stays null until setApplication is called. getUrl, getReqParams and makeText all dereference
	 * it, so a request sent before setApplication throws a NullPointerException before anything
	 * goes out.
	 */
	protected MyApplication application;
	private static NetworkUtils networkUtils;

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 * Because of this, the application reference set by one caller is seen by every other caller.
	 */
	public static NetworkUtils getNetworkUtils() {
		if (networkUtils == null)
			networkUtils = new NetworkUtils();
		return networkUtils;
	}

	/**
	 * Must run before any endpoint method, since every request path reads resources and the c
	 * value through this reference.
	 */
	public void setApplication(MyApplication application) {
		this.application = application;
	}

	/**
	 * Joins a host, the endpoint path stored under the given string resource id, and ".do" without
	 * adding any separator, so the host must already end where the path begins. A non-empty value
	 * saved under the shared key et_change_service replaces the host from
	 * R.string.service_host_address; an empty or missing value falls back to the resource.
	 * Example: host "H/" and a path resource "p" give "H/p.do".
	 */
	private String getUrl(int id) {
		String host = MUtils.getMUtils().getShared("et_change_service");
		if (!TextUtils.isEmpty(host)) {// 测试用地址
			return new StringBuffer(host).append(
					application.getString(id)).toString()
					+ ".do";
		}
		return new StringBuffer(
				application.getResources().getString(
						R.string.service_host_address)).append(
				application.getString(id)).toString()
				+ ".do";
	}

	/**
	 * Starts every request's parameters. osType "1" is added both as a header and as a body
	 * parameter. The application's c value is added the same two ways, but only when it is
	 * non-empty; TextUtils.isEmpty treats null as empty, so a null c also leaves both out. Each
	 * call builds a new ReqParams, so fields added by one endpoint method never carry over into
	 * another request.
	 */
	private ReqParams getReqParams() {
		ReqParams reqParams = new ReqParams();
		reqParams.addHead("osType", "1");
		reqParams.addParam("osType", "1");
		if(!TextUtils.isEmpty(application.getC())){
			reqParams.addParam("c", application.getC());
			reqParams.addHead("c", application.getC());
		}
		return reqParams;
	}

	/**
	 * Does not call Toast directly but posts a Runnable to the handler that MUtils provides, so
	 * the toast is shown on that handler's thread. content is final so the anonymous Runnable can
	 * capture it, and the application context is used so no activity is referenced.
	 */
	protected void makeText(final String content) {
		MUtils.getMUtils().getHandler().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(application.getApplicationContext(), content,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	public void test(HttpBack<String> httpBack){
		File file = new File("/storage/emulated/0/DCIM/Camera/aa.jpg");
		ReqParams params = new ReqParams();
		params.addParam("c", "698");
		params.addParam("head_img", file);
		NetUtils.getNetUtils().send("http://api.host1.example/Ucenter/Users/MemberInfo.aspx", params, httpBack);
	}
	/**
	 * Posts userName and pwd with NetMethod.POST to a fixed absolute address instead of one built
	 * by getUrl. It starts from an empty ReqParams rather than getReqParams, so neither osType nor
	 * c is attached.
	 */
	public void getSms(String userName,String pwd,HttpBack<String> httpBack){
		ReqParams params = new ReqParams();
		params.addParam("userName", userName);
		params.addParam("pwd", pwd);
		NetUtils.getNetUtils().send("https://port.host2.example/user/Login.do", params, NetMethod.POST, httpBack);
	}
	/**
	 * Also sends to a fixed address that getUrl does not build, and passes no explicit NetMethod.
	 * It does start from getReqParams, so the common osType and c fields go along.
	 */
	public void goodsSpec(HttpBack<CommodityBean> httpBack) {
		ReqParams reqParams = getReqParams();
		NetUtils.getNetUtils().send("http://192.168.0.174/goodsSpec.asp",
				reqParams, httpBack);
	}

	/**
	 * Adds all five values as given, whatever type is, and hands the response to an HttpBack typed
	 * for UserBean.
	 */
	public void login(String phone, String password, String authorize,
			String type, String code, HttpBack<UserBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("phone", phone);
		reqParams.addParam("password", password);
		reqParams.addParam("authorize", authorize);
		reqParams.addParam("type", type);
		reqParams.addParam("code", code);
		String url = getUrl(R.string.login);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Forwards password and passwordTwo as two separate fields; this method does not compare them
	 * or check any other value before sending.
	 */
	public void regist(String type, String phone, String password,
			String passwordTwo, String code, String nickname, String authorize,
			HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("phone", phone);
		reqParams.addParam("password", password);
		reqParams.addParam("passwordTwo", passwordTwo);
		reqParams.addParam("authorize", authorize);
		reqParams.addParam("type", type);
		reqParams.addParam("code", code);
		reqParams.addParam("nickname", nickname);
		String url = getUrl(R.string.register);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);

	}

	/**
	 * Works like login without the code field, targeting the thirdBing endpoint and also typed for
	 * UserBean.
	 */
	public void thirdBing(String type, String phone, String password,
			String authorize, HttpBack<UserBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("phone", phone);
		reqParams.addParam("password", password);
		reqParams.addParam("authorize", authorize);
		reqParams.addParam("type", type);
		String url = getUrl(R.string.thirdBing);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends phone and type unchanged. The same type string decides nothing on the client side.
	 */
	public void getSmsCode(String phone, String type, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("phone", phone);
		reqParams.addParam("type", type);
		String url = getUrl(R.string.getSmsCode);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends the new password twice plus the code, with no local check that the two passwords
	 * match.
	 */
	public void resetPwd(String phone, String code, String password,
			String passwordTwo, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("phone", phone);
		reqParams.addParam("password", password);
		reqParams.addParam("passwordTwo", passwordTwo);
		reqParams.addParam("code", code);
		String url = getUrl(R.string.resetPwd);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Converts pageNo with String.valueOf and fixes the page size at "10" whatever the caller
	 * wants. Example: pageNo 3 sends pageNo "3" and pageSize "10".
	 */
	public void collection(String type, int pageNo,
			HttpBack<CollectBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type", type);
		reqParams.addParam("pageNo", String.valueOf(pageNo));
		reqParams.addParam("pageSize", "10");
		String url = getUrl(R.string.collection);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * operation, dataId and type are passed through as given, so the same endpoint serves both
	 * adding and removing depending on what the caller puts in operation.
	 */
	public void addOrDelCollection(String operation, String dataId,
			String type, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("operation", operation);
		reqParams.addParam("dataId", dataId);
		reqParams.addParam("type", type);
		String url = getUrl(R.string.addOrDelCollection);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void feedback(String content, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("content", content);
		String url = getUrl(R.string.feedback);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Carries only the common osType and c fields from getReqParams; nothing else names the user
	 * in this request.
	 */
	public void queryUserInfo(HttpBack<UserBean> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.queryUserInfo);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Adds all nine fields every time, even when a given type uses only some of them. Null or
	 * empty arguments are still handed to addParam under their keys.
	 */
	public void updateUserInfo(String type, String nickname, String headImg,
			String synopsis, String phone, String code, String password,
			String passwordNew, String passwordNewTwo,
			HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type", type);
		reqParams.addParam("nickname", nickname);
		reqParams.addParam("headImg", headImg);
		reqParams.addParam("synopsis", synopsis);
		reqParams.addParam("phone", phone);
		reqParams.addParam("code", code);
		reqParams.addParam("password", password);
		reqParams.addParam("passwordNew", passwordNew);
		reqParams.addParam("passwordNewTwo", passwordNewTwo);
		String url = getUrl(R.string.updateUserInfo);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends only the common fields and expects the response in an AddressBean.
	 */
	public void addressList(HttpBack<AddressBean> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.addressList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends all fourteen address fields as strings, including sex and isDefault, so the caller
	 * must format them. The same endpoint is used whether or not addressId is filled.
	 */
	public void addOrUpdateAddress(String addressId, String addressee,
			String provinceId, String provinceName, String cityId,
			String cityName, String areaId, String areaName, String address,
			String post, String telephone, String label, String sex,
			String isDefault, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("addressId", addressId);
		reqParams.addParam("addressee", addressee);
		reqParams.addParam("provinceId", provinceId);
		reqParams.addParam("provinceName", provinceName);
		reqParams.addParam("cityId", cityId);
		reqParams.addParam("cityName", cityName);
		reqParams.addParam("areaId", areaId);
		reqParams.addParam("areaName", areaName);
		reqParams.addParam("address", address);
		reqParams.addParam("post", post);
		reqParams.addParam("telephone", telephone);
		reqParams.addParam("label", label);
		reqParams.addParam("sex", sex);
		reqParams.addParam("isDefault", isDefault);
		String url = getUrl(R.string.addOrUpdateAddress);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * isDel is a caller-supplied string sent next to addressId, so this endpoint is not limited to
	 * one fixed action.
	 */
	public void delAddress(String addressId, String isDel,
			HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("addressId", addressId);
		reqParams.addParam("isDel", isDel);
		String url = getUrl(R.string.delAddress);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * The region list lives under the video bean package but is fetched like any other endpoint,
	 * with only the common fields.
	 */
	public void regionList(HttpBack<RegionListBean> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.regionList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * msgList, msgUpdate and shareUrl below each send only the common fields to their own endpoint
	 * and return raw String responses.
	 */
	public void msgList(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.msg_list);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void msgUpdate(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.msg_update);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void shareUrl(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.share_url);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	// 录像管理
	public void redVideoList(String existState, int pageNo,
			HttpBack<MyVideoListBean> httpBack) {
		// Same paging scheme as collection: pageNo goes through String.valueOf and the page size
		// is fixed at "10", with existState passed through unchanged.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("existState", existState);
		reqParams.addParam("pageNo", String.valueOf(pageNo));
		reqParams.addParam("pageSize", "10");
		String url = getUrl(R.string.red_video_list);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	// 录像-删除
	public void redDelVideo(String videoIds, HttpBack<String> httpBack) {
		// videoIds is one caller-built string, so several ids must already be joined in whatever
		// format the server expects.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("videoIds", videoIds);
		String url = getUrl(R.string.red_del_video);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Both goodsId and shopId are sent as strings even if only one is relevant to the caller.
	 */
	public void userCollect(String goodsId, String shopId,
			HttpBack<UserCollectBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("goodsId", goodsId);
		reqParams.addParam("shopId", shopId);
		String url = getUrl(R.string.user_collect);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Uses a fixed page size of "200" rather than the "10" most other lists use, so one page holds
	 * far more cart rows.
	 */
	public void cartList(int pageNo, HttpBack<ShopCartBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo", String.valueOf(pageNo));
		reqParams.addParam("pageSize", "200");
		String url = getUrl(R.string.cart_list);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * The three ids are ints converted with String.valueOf, while amount arrives already as a
	 * string. Example: shopId 5, goodsId 12, skuId 40 and amount "2" send "5", "12", "40" and "2".
	 */
	public void addCart(int shopId, int goodsId, int skuId, String amount,
			HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("shopId", String.valueOf(shopId));
		reqParams.addParam("goodsId", String.valueOf(goodsId));
		reqParams.addParam("skuId", String.valueOf(skuId));
		reqParams.addParam("amount", amount);
		String url = getUrl(R.string.addCart);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * cartIds is a single caller-joined string, the same pattern redDelVideo uses for videoIds.
	 */
	public void delCart(String cartIds, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("cartIds", cartIds);
		String url = getUrl(R.string.delCart);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Both cartId and amount are converted from int, so the caller passes the new quantity as a
	 * number, not a difference.
	 */
	public void updateCart(int cartId, int amount, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("cartId", String.valueOf(cartId));
		reqParams.addParam("amount", String.valueOf(amount));
		String url = getUrl(R.string.updateCart);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Typed as BaseBean, so the response is read through the base bean type rather than a
	 * cart-specific one.
	 */
	public void cartNum(HttpBack<BaseBean> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.cart_num);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void category(HttpBack<CategoryBean> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.category);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Unlike collection, pageNo is taken as a String and sent unconverted, with pageSize fixed at
	 * "10".
	 */
	public void goodsList(String pageNo, String categoryTid, String shopId,
			HttpBack<GoodsListBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo", pageNo);
		reqParams.addParam("pageSize", "10");
		reqParams.addParam("shopId", shopId);
		reqParams.addParam("categoryTid", categoryTid);
		String url = getUrl(R.string.goods_list);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * randomId and n go through unchanged beside the fixed page size "10"; pageNo is again a
	 * ready-made string.
	 */
	public void randomList(String pageNo, String randomId, String n,
			HttpBack<RandomListBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo", pageNo);
		reqParams.addParam("pageSize", "10");
		reqParams.addParam("randomId", randomId);
		reqParams.addParam("n", n);
		String url = getUrl(R.string.randomList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * goodsDetail, goodsSkuList and shopDetail each send one int id converted with String.valueOf.
	 */
	public void goodsDetail(int goodsId, HttpBack<GoodDetailsBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("goodsId", String.valueOf(goodsId));
		String url = getUrl(R.string.goods_detail);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Pages a product's evaluations with the fixed page size "10"; both ints are converted with
	 * String.valueOf.
	 */
	public void evaluateList(int goodsId, int pageNo,
			HttpBack<EvaluateBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("goodsId", String.valueOf(goodsId));
		reqParams.addParam("pageNo", String.valueOf(pageNo));
		reqParams.addParam("pageSize", "10");
		String url = getUrl(R.string.evaluateList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * orderChild is an int turned into a string and paired with free-text content.
	 */
	public void evaluate(int orderChild, String content,
			HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("orderChild", String.valueOf(orderChild));
		reqParams.addParam("content", content);
		String url = getUrl(R.string.evaluate);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * goodsSku, detailAndEvaluate and detailV1 send only the common fields and return raw String
	 * responses.
	 */
	public void goodsSku(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.goodsSku);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void shopDetail(int shopId, HttpBack<ShopBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("shopId", String.valueOf(shopId));
		String url = getUrl(R.string.shopDetail);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void detailAndEvaluate(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.detailAndEvaluate);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void goodsSkuList(int goodsId, HttpBack<GoodsSkuBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("goodsId", String.valueOf(goodsId));
		String url = getUrl(R.string.goodsSkuList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void detailV1(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.detailV1);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Passes specialId, pageNo and the page size 10 to addParam as ints, without the
	 * String.valueOf used elsewhere. This relies on a ReqParams overload that accepts non-String
	 * values.
	 */
	public void specialGoodsList(int specialId, int pageNo,
			HttpBack<HeritageBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("specialId", specialId);
		reqParams.addParam("pageNo", pageNo);
		reqParams.addParam("pageSize", 10);
		String url = getUrl(R.string.specialGoodsList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * home and bannerList send no fields beyond the common ones and differ only in endpoint and
	 * result type.
	 */
	public void home(HttpBack<HomeBean> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.home);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * keyword and type are sent as given; pageNo is converted and the page size is fixed at "10".
	 */
	public void search(String keyword, String type, int pageNo,
			HttpBack<SearchBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("keyword", keyword);// 关键字
		reqParams.addParam("type", type);
		reqParams.addParam("pageNo", String.valueOf(pageNo));
		reqParams.addParam("pageSize", "10");
		String url = getUrl(R.string.search);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void bannerList(HttpBack<BannerBean> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.bannerList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Always sends isInvoice "2", so no caller can choose that field. goods is one preformatted
	 * string, and addressId is converted from int.
	 */
	public void createOrder(String goods, int addressId,
			HttpBack<CreateOrder2Bean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("isInvoice", "2");
		reqParams.addParam("goods", goods);
		reqParams.addParam("addressId", String.valueOf(addressId));
		String url = getUrl(R.string.createOrder);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * cancelOrder, refundOrder, orderGoods and viewEvaluate send only the common fields, so
	 * nothing in these requests names an order.
	 */
	public void cancelOrder(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.cancelOrder);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void refundOrder(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.refundOrder);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * orderId arrives as a String here, while most other order methods take an int and convert it.
	 */
	public void completeOrder(String orderId, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("orderId", orderId);
		String url = getUrl(R.string.completeOrder);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * orderIds is a single caller-joined string, so one call can cover several orders, paid
	 * through the given payChannel.
	 */
	public void payOrder(String orderIds, String payChannel,
			HttpBack<PayOrderBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("orderIds", orderIds);
		reqParams.addParam("payChannel", payChannel);
		String url = getUrl(R.string.payOrder);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends orderStatus only when the enum's state is non-zero, so state 0 lists orders without a
	 * status filter. Example: a state of 2 adds orderStatus "2", while 0 adds nothing. order must
	 * not be null, because getState is called on it.
	 */
	public void orderList(int pageNo, int pageSize, EnumOrder order,
			HttpBack<OrderBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo", String.valueOf(pageNo));
		reqParams.addParam("pageSize", String.valueOf(pageSize));
		if (order.getState() != 0) {
			reqParams.addParam("orderStatus", String.valueOf(order.getState()));
		}
		String url = getUrl(R.string.orderList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void orderGoods(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.orderGoods);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void viewEvaluate(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.viewEvaluate);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Fills the ten optional fields with empty strings and delegates. The full overload therefore
	 * still sends every key, just with empty values.
	 */
	public void orderCancel(String orderId, HttpBack<String> httpBack) {
		orderCancel(orderId, "", "", "", "", "", "", "", "", "", "", httpBack);
	}

	/**
	 * The signature order differs from the order in which the keys are added; for example,
	 * expressNum is the third argument but is added after childIds. Callers must follow the
	 * signature positions, not the addParam order.
	 */
	public void orderCancel(String orderId, String remark, String expressNum,
			String provinceName, String cityName, String areaName,
			String address, String childIds, String expressName,
			String shopLinkName, String shopLinkPhone,
			HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("orderId", orderId);
		reqParams.addParam("remark", remark); // 取消原因
		reqParams.addParam("provinceName", provinceName); // 收货人地址-省
		reqParams.addParam("cityName", cityName); // 收货人地址-市
		reqParams.addParam("areaName", areaName); // 收货人地址-区
		reqParams.addParam("address", address); // 收货人详细地址
		reqParams.addParam("childIds", childIds);// 退货商品ID
		reqParams.addParam("expressNum", expressNum);// 买家快递编号
		reqParams.addParam("expressName", expressName);// 买家快递名称
		reqParams.addParam("shopLinkName", shopLinkName);// 店铺联系人
		reqParams.addParam("shopLinkPhone", shopLinkPhone);// 店铺联系方式
		String url = getUrl(R.string.order_cancel);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * getFreight and orderNum send only the common fields and return raw String responses.
	 */
	public void getFreight(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.getFreight);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void orderNum(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.orderNum);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * returnAddress, queryExpress and delectOrder each send one int orderId converted with
	 * String.valueOf.
	 */
	public void returnAddress(int orderId, HttpBack<ReturnAddressBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("orderId", String.valueOf(orderId));
		String url = getUrl(R.string.returnAddress);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends no address fields at all, only the common ones, unlike addOrUpdateAddress.
	 */
	public void updateAddress(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.updateAddress);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Passes orderId to addParam as an int, without String.valueOf, relying on the same non-String
	 * overload as specialGoodsList.
	 */
	public void orderDetail(int orderId, HttpBack<OrderDetailBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("orderId", orderId);
		String url = getUrl(R.string.orderDetail);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Unlike most lists, takes pageSize from the caller instead of fixing it.
	 */
	public void returnOrderList(int pageNo, int pageSize,
			HttpBack<ReturnListBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo", String.valueOf(pageNo));
		reqParams.addParam("pageSize", String.valueOf(pageSize));
		String url = getUrl(R.string.returnOrderList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * returnOrderDetail and cancelReturn identify the return by an int returnGoodsId converted to
	 * a string.
	 */
	public void returnOrderDetail(int returnGoodsId,
			HttpBack<ReturnInfoBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("returnGoodsId", String.valueOf(returnGoodsId));
		String url = getUrl(R.string.returnOrderDetail);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void cancelReturn(int returnGoodsId, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("returnGoodsId", String.valueOf(returnGoodsId));
		String url = getUrl(R.string.cancelReturn);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void delectOrder(int orderId, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("orderId", String.valueOf(orderId));
		String url = getUrl(R.string.delectOrder);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);

	}

	public void queryExpress(int orderId, HttpBack<QueryExpressBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("orderId", String.valueOf(orderId));
		String url = getUrl(R.string.queryExpress);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Always sends abbreviate "aboutUs"; this method cannot ask for any other key.
	 */
	public void dictionary(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("abbreviate", "aboutUs");
		String url = getUrl(R.string.dictionary);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * detailHtm and returnGoods carry only the common fields.
	 */
	public void detailHtm(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.detailHtm);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	public void returnGoods(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.returnGoods);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Both paging values are strings chosen by the caller; neither is fixed here.
	 */
	public void videoList(String pageNo, String pageSize,
			HttpBack<VideoBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo", pageNo);
		reqParams.addParam("pageSize", pageSize);
		String url = getUrl(R.string.videoList);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends no position or id, only the common fields.
	 */
	public void nextVideo(HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.next_video);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * redManId is sent as a string and the result is typed as RedManDetailsBean.
	 */
	public void redDetails(String redManId, HttpBack<RedManDetailsBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("redManId", redManId);
		String url = getUrl(R.string.red_details);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Pages one redManId's items with caller-chosen string paging values, typed as VideoPalyBean.
	 */
	public void redList(String redManId, String pageNo, String pageSize,
			HttpBack<VideoPalyBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("redManId", redManId);
		reqParams.addParam("pageNo", pageNo);
		reqParams.addParam("pageSize", pageSize);
		String url = getUrl(R.string.red_List);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends the caller's paging values, type and searchName to the red_search endpoint, typed as
	 * VideoPalyBean.
	 */
	public void redSearch(String pageNo, String pageSize, String type,
			String searchName, HttpBack<VideoPalyBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo", pageNo);
		reqParams.addParam("pageSize", pageSize);
		reqParams.addParam("type", type);
		reqParams.addParam("searchName", searchName);
		String url = getUrl(R.string.red_search);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Uses the same endpoint and the same four fields as redSearch. The only difference is the
	 * HttpBack type, SearchUserBean, so the caller picks how the reply is read.
	 */
	public void redSearch2(String pageNo, String pageSize, String type,
			String searchName, HttpBack<SearchUserBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo", pageNo);
		reqParams.addParam("pageSize", pageSize);
		reqParams.addParam("type", type);
		reqParams.addParam("searchName", searchName);
		String url = getUrl(R.string.red_search);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	// 添加视频
	public void videoSave(String videoPath, String lowSource,
			String videoSynopsis, String productName, String title,
			String provinceName, String cityName, String areaName,
			String phone, HttpBack<String> httpBack) {
		// The product name goes under the key "ProductName" with a capital P, unlike the
		// camel-case keys around it; the key is sent exactly as written.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("videoPath", videoPath);// 视频地址
		reqParams.addParam("lowSource", lowSource);
		reqParams.addParam("videoSynopsis", videoSynopsis);// 视频说明
		reqParams.addParam("ProductName", productName);// 产品名称
		reqParams.addParam("title", title);
		reqParams.addParam("provinceName", provinceName);// 省
		reqParams.addParam("cityName", cityName);// 市
		reqParams.addParam("areaName", areaName);// 区
		reqParams.addParam("phone", phone);// 电话
		String url = getUrl(R.string.video_save);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * gender is passed to addParam as an int. The key here is "nickName", while updateUserInfo
	 * uses "nickname", and the two methods target different endpoints.
	 */
	public void update(String nickName, int gender, String birthday,
			String headImg, String synopsis, HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("nickName", nickName);
		reqParams.addParam("gender", gender);
		reqParams.addParam("birthday", birthday);
		reqParams.addParam("headImg", headImg);
		reqParams.addParam("synopsis", synopsis);
		String url = getUrl(R.string.update);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends only the image reference string; this method uploads no file.
	 */
	public void updateBackgroundImg(String backgroundImg,
			HttpBack<String> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("backgroundImg", backgroundImg);
		String url = getUrl(R.string.updateBackgroundImg);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * versionCode is sent as the caller's string next to the fixed type "1".
	 */
	public void upgrade(String versionCode, HttpBack<UpgradeBean> httpBack) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type", "1");// 类型 1：Android
		reqParams.addParam("versionCode", versionCode);
		String url = getUrl(R.string.upgrade);
		NetUtils.getNetUtils().send(
				url, reqParams, httpBack);
	}

	/**
	 * Sends only the common fields and expects an OssConfigBean in reply.
	 */
	public void ossconfigure( HttpBack<OssConfigBean> httpBack) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.ossconfigure);
		NetUtils.getNetUtils().send(url, reqParams, httpBack);
	}

}
