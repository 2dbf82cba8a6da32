/*
 * Declares the Retrofit endpoints of the shop backend that the models call; each method pairs a
 * relative path from Constants with its parameters and returns an RxJava Observable that performs
 * the request when subscribed. Most results are wrapped in OldApiResp, whose type argument is the
 * payload parsed from the body, while calls that only report success or failure use the raw
 * OldApiResp. GET methods put every argument into the URL query string. The @FormUrlEncoded POST
 * methods send theirs as form fields in the request body, which is how login, order submission and
 * password changes are sent.
 */
package com.zalsalia.fireworksphone.network;

import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.bean.Area;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.Category;
import com.zalsalia.fireworksphone.bean.CheckVersion;
import com.zalsalia.fireworksphone.bean.CustomLayoutInfo;
import com.zalsalia.fireworksphone.bean.GoodsDetail;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.bean.OrderInfo;
import com.zalsalia.fireworksphone.bean.SMS;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.bean.StoreAllInfo;
import com.zalsalia.fireworksphone.bean.StoreInfo;
import com.zalsalia.fireworksphone.bean.UserInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that creates
 * this interface; a leading slash in a constant would drop the base URL's own path.
 */
public interface ApiService {

    /**
     * The type value is passed through as given and selects which version record the server
     * checks.
     */
    @GET(Constants.CHECK_VERSION)
    Observable<OldApiResp<CheckVersion>> checkVersion(@Query("type") String type);

    /**
     * Posts the credentials as form fields and parses the reply into a UserInfo payload.
     */
    @FormUrlEncoded
    @POST(Constants.LOGIN)
    Observable<OldApiResp<UserInfo>> login(@Field("member_name") String username, @Field("member_passwd") String member_passwd);

    /**
     * Hits the same login path as login but returns the body undecoded as a String, so the caller
     * must parse it.
     */
    @FormUrlEncoded
    @POST(Constants.LOGIN)
    Observable<String> login2(@Field("member_name") String username, @Field("member_passwd") String member_passwd);

    @GET(Constants.STORE_INFO)
    Observable<OldApiResp<ArrayList<StoreInfo>>> getStoreInfo(@Query("store_id") String store_id);

    @GET(Constants.STORE_ALL_INFO)
    Observable<OldApiResp<StoreAllInfo>> getStoreAllInfo(@Query("store_id") String store_id);

    /**
     * Shares its path with getRecommendList and search, which differ only in filter: stcid narrows
     * to one store category, search adds keyword, and getRecommendList sends neither; page and
     * pagesize drive paging and order picks the sort.
     */
    @GET(Constants.GET_ALL_GOODS)
    Observable<OldApiResp<BaseBeen<GoodsInfo>>> getAllGoods(@Query("store_id") String store_id, @Query("page") int page, 
                                                       @Query("pagesize") int pagesize, @Query("order") int order, @Query("stcid") String stcid);

    @GET(Constants.GET_ALL_GOODS)
    Observable<OldApiResp<BaseBeen<GoodsInfo>>> getRecommendList(@Query("store_id") String store_id, @Query("page") int page, 
                                                            @Query("pagesize") int pagesize, @Query("order") int order);

    @GET(Constants.GET_ALL_GOODS)
    Observable<OldApiResp<BaseBeen<GoodsInfo>>> search(@Query("store_id") String store_id, @Query("page") int page, 
                                                  @Query("pagesize") int pagesize, @Query("order") int order, @Query("keyword") String keyword);

    @GET(Constants.CATEGORY_LIST)
    Observable<OldApiResp<ArrayList<Category>>> getCategoties(@Query("store_id") String store_id);

    @GET(Constants.CUSTOM_LAYOUT)
    Observable<OldApiResp<ArrayList<CustomLayoutInfo>>> getCustomLayout(@Query("store_id") String store_id);

    @GET(Constants.GET_GOODS_DETAIL)
    Observable<OldApiResp<GoodsDetail>> getGoodsDetail(@Query("store_id") String store_id, @Query("ga_id") String ga_id, @Query("goods_id") String goods_id);

    /**
     * Adds goods through query parameters on a GET; the Integer payload is passed unchanged to the
     * caller.
     */
    @GET(Constants.ADD_TO_CART)
    Observable<OldApiResp<Integer>> addToCart(@Query("store_id") String store_id, @Query("ga_id") String ga_id,
                                                  @Query("goods_id") String goods_id, @Query("member_id") String member_id, @Query("goods_num") int goods_num);

    /**
     * Sets the item's quantity to goods_num rather than adding to it.
     */
    @GET(Constants.UPDATE_COUNT)
    Observable<OldApiResp> updateCount(@Query("cart_id") String cart_id, @Query("goods_num") int goods_num);

    @GET(Constants.CART_DELETE)
    Observable<OldApiResp> cartDelete(@Query("cart_id") String cart_id);

    @GET(Constants.GET_CART)
    Observable<OldApiResp<BaseBeen<ShopCart>>> getCartList(@Query("store_id") String store_id, @Query("member_id") String member_id);

    @GET(Constants.GET_ADDRESS_LIST)
    Observable<OldApiResp<ArrayList<AddressInfo>>> getAddressList(@Query("member_id") int member_id);

    @GET(Constants.DELETE_ADDRESS)
    Observable<OldApiResp> deleteAddress(@Query("address_id") int address_id);

    @GET(Constants.GET_AREA)
    Observable<OldApiResp<ArrayList<Area>>> getArea(@Query("id") int id);

    /**
     * is_default is sent as a string, while the province, city and area ids are ints from the area
     * lists returned by getArea.
     */
    @GET(Constants.ADD_ADDRESS)
    Observable<OldApiResp> addAddress(@Query("member_id") String member_id, @Query("true_name") String true_name, @Query("provin_id") int provin_id,
                                      @Query("city_id") int city_id, @Query("area_id") int area_id, @Query("area_info") String area_info, @Query("address") String address,
                                      @Query("mob_phone") String mob_phone, @Query("is_default") String is_default);

    /**
     * Takes the same fields as addAddress plus the address_id of the entry to overwrite.
     */
    @GET(Constants.UPDATE_ADDRESS)
    Observable<OldApiResp> updateAddress(@Query("address_id") int address_id, @Query("member_id") String member_id, @Query("true_name") String true_name, @Query("provin_id") int provin_id,
                                      @Query("city_id") int city_id, @Query("area_id") int area_id, @Query("area_info") String area_info, @Query("address") String address,
                                      @Query("mob_phone") String mob_phone, @Query("is_default") String is_default);

    /**
     * The JSONArray is sent as a single form field, so the server receives its text form rather
     * than separate fields per item.
     */
    @FormUrlEncoded
    @POST(Constants.SUBMIT_ORDER)
    Observable<OldApiResp> submitOrder(@Field("store_id") String store_id, @Field("member_id") int member_id, @Field("address_id") int address_id, @Field("goodsJson") JSONArray jsonArray);

    /**
     * type is passed through unchanged to pick which group of orders the server returns.
     */
    @GET(Constants.GET_ORDER_LIST)
    Observable<OldApiResp<ArrayList<OrderInfo>>> getOrderList(@Query("store_id") String store_id, @Query("member_id") String member_id, @Query("type") int type);

    @GET(Constants.SEND_SMS)
    Observable<OldApiResp<SMS>> sendSMS(@Query("phone") String phone);

    /**
     * The member_id and code pair is checked on the server; an SMS must have been sent first for a
     * code to exist.
     */
    @GET(Constants.CHECK_SMS_CODE)
    Observable<OldApiResp> checkCode(@Query("member_id") int member_id, @Query("code") String code);

    @FormUrlEncoded
    @POST(Constants.RESET_PASSWORD)
    Observable<OldApiResp> resetPassword(@Field("member_id") int member_id, @Field("member_passwd") String new_password);

    @GET(Constants.DELETE_ORDER)
    Observable<OldApiResp> deleteOrder(@Query("order_id") String order_id, @Query("type") int type);

    @GET(Constants.CONFIRM_RECEIPT)
    Observable<OldApiResp> confirmReceipt(@Query("order_id") String order_id, @Query("type") int type);

    /**
     * Posts to the same path as resetPassword, with an extra old_passwd field next to the new
     * member_passwd.
     */
    @FormUrlEncoded
    @POST(Constants.RESET_PASSWORD)
    Observable<OldApiResp> updatePassword(@Field("member_id") int member_id, @Field("old_passwd") String old_password, @Field("member_passwd") String new_password);
    
}
