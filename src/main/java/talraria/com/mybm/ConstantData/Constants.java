/*
 * Collects the server endpoints and image folder URLs. Each is built by appending a path to
 * mBaseUrl, so a host change is made in one place.
 */
package talraria.com.mybm.ConstantData;

public class Constants {
    public static final String mBaseUrl ="http://www.shop-deals.example/mbd/";
    public static final String mCouponUrl =mBaseUrl+"data.php";
    /**
     * Image folder URLs end in a slash so a file name can be appended directly, as in
     * imageurl_coupon plus a coupon's image name.
     */
    public static final String imageurl_shoplist =mBaseUrl+"images/client-shop-image/";
    public static final String imageurl_landmark =mBaseUrl+"images/land-image/";
    public static final String mShopLand =mBaseUrl+"api-shoplist-land.php";
    public static final String mShopCategory =mBaseUrl+"api-shoplist-cat.php";
    public static final String api_shop =mBaseUrl+"api_shop.php";
    public static final String imageurl_coupon =mBaseUrl+"images/client-coupon/";
    public static final String imageurl_category =mBaseUrl+"images/cat-image/";
    public static final String mCouponcate =mBaseUrl+"cat-api.php";
    public static final String mCouponland =mBaseUrl+"land-data.php";
}
