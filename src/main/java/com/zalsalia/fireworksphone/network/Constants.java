/*
 * Holds the server base URL and the relative endpoint paths that the ApiService annotations refer
 * to.
 */
package com.zalsalia.fireworksphone.network;

public interface Constants {

    /**
     * Ends with a slash so that relative paths without a leading slash are appended under
     * index.php.
     */
    String BASE_URL = "https://api.shop.example/phone_cc/index.php/";

    String CHECK_VERSION = "Version/version";

    String LOGIN = "Login/login";

    String STORE_INFO = "Index/store_info_index";

    String STORE_ALL_INFO = "Index/store_info";

    String GET_ALL_GOODS = "Goods/goods_list";

    String CATEGORY_LIST = "Goods/goods_class";

    String CUSTOM_LAYOUT = "Index/custom";

    String GET_GOODS_DETAIL = "Goods/goods_info";

    String SAVE_BROWSER = "Goods/browser_add";

    String ADD_TO_CART = "Cart/cart_add";

    String UPDATE_COUNT = "Cart/cart_update";

    String GET_CART = "Cart/cart_list";

    String CART_DELETE = "Cart/cart_del";

    String GET_ADDRESS_LIST = "User/address_list";

    String DELETE_ADDRESS = "User/address_del";

    String GET_AREA = "User/area_list";

    String ADD_ADDRESS = "User/address_add";

    String UPDATE_ADDRESS = "User/address_update";

    String SUBMIT_ORDER = "Order/goods_submit";

    String GET_ORDER_LIST = "Order/order_list";

    String SEND_SMS = "Login/sms_send";

    String CHECK_SMS_CODE = "Login/sms_check";

    /**
     * Used by both resetPassword and updatePassword in ApiService.
     */
    String RESET_PASSWORD = "Login/password_upd_sms";

    String DELETE_ORDER = "Order/order_del";

    /**
     * Used for the confirmReceipt call.
     */
    String CONFIRM_RECEIPT = "Order/order_update2";
}
