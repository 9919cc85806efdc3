/*
 * Shows one shop's details and its coupon images. The shop's id comes from a CouponModel
 * parcelable in the fragment arguments and is sent as a GET request through RequestAsyncGet. The
 * response comes back through getResult with the tag "api_shop". getResult parses a JSON array,
 * keeps the text fields of the last object it reads, and fills mCouponList with full coupon image
 * URLs. It then posts the view updates to the main looper. Tapping a coupon opens
 * DiscountCouponFragment with that URL, tapping the phone starts a call, and tapping the address
 * opens a map search.
 */
package talraria.com.mybm.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import talraria.com.mybm.ALertWindow.AlertPopup;
import talraria.com.mybm.Adapter.CouponDetailAdapter;
import talraria.com.mybm.Apirequest.RequestAsyncGet;
import talraria.com.mybm.ConstantData.Constants;
import talraria.com.mybm.Interface.apiResult;
import talraria.com.mybm.Models.CouponModel;
import talraria.com.mybm.R;
import talraria.com.mybm.netConnection.connection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements apiResult so that RequestAsyncGet can hand this fragment the response body together
 * with the request's tag.
 */
public class ShopInfoFragment extends android.support.v4.app.Fragment implements apiResult {

    View mview;

    CouponModel mCouponmodel;

    TextView tv_shopname, tv_shopphone, tv_shopabout;
    private TextView tv_shopadd;
    /**
     * Backing list shared with mCouponDetailAdapter. It is refilled in getResult, and the adapter is
     * only told about the change on the main thread.
     */
    ArrayList<String> mCouponList = new ArrayList<>();
    ListView listview_coupons;
    CouponDetailAdapter mCouponDetailAdapter;


    /**
     * Written by getResult while it parses, then read by the runnable it posts. Each one stays ""
     * until a response has been parsed.
     */
    String name = "";
    String phone = "";
    String address = "";
    String mobile = "";
    String category = "";
    String descrip = "";
    String coupon = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_shop_info, container, false);
        setupview();
        return mview;
    }

    /**
     * The id is appended unencoded, so id "17" requests Constants.api_shop + "?id=17". The tag
     * "api_shop" must match the check in getResult, or the response is ignored. With no
     * connection, only an alert is shown and no request is sent.
     */
    private void callShopDetailApi(String id) {

        if (connection.checkconnection(getActivity())) {

            String subrequest = "?id=" + id;
            Log.d("mcoponurl", subrequest);

            new RequestAsyncGet(getActivity(), Constants.api_shop + subrequest, "api_shop", this).execute();
        } else {

            AlertPopup.showAlert_with_OK_cancel(getActivity(), getString(R.string.connectnet), false, "ok", "cancel", null, null, false);
        }
    }


    private void setupview() {

        tv_shopname = (TextView) mview.findViewById(R.id.tv_shopname);
        tv_shopadd = (TextView) mview.findViewById(R.id.tv_shopadd);
        tv_shopphone = (TextView) mview.findViewById(R.id.tv_shopphone);
        tv_shopabout = (TextView) mview.findViewById(R.id.tv_shopabout);
        listview_coupons = (ListView) mview.findViewById(R.id.lv_shopcoupon);

        // The adapter is built on mCouponList itself, so a change to the list shows in the
        // ListView only after notifyDataSetChanged.
        mCouponDetailAdapter = new CouponDetailAdapter(getActivity(), mCouponList);
        listview_coupons.setAdapter(mCouponDetailAdapter);


        listview_coupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // position indexes mCouponList directly, because the adapter is built on that same
                // list. The full image URL is passed on as the argument.
                b.putString("mCouponModel_url", mCouponList.get(position));
                Fragment mFragment = new DiscountCouponFragment();
                mFragment.setArguments(b);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, mFragment, "DiscountCouponFragment").
                        addToBackStack("DiscountCouponFragment").commit(); //.replace will replace the old fragment
            }
        });


        // If there are no arguments, no request is sent and the views stay empty. When arguments
        // are present, they are expected to hold a CouponModel under the key "mCouponModel".
        Bundle b = getArguments();
        if (b != null) {
            mCouponmodel = b.getParcelable("mCouponModel");
            // The request starts only after the adapter and item listener are in place, so the
            // result always has a list to update.
            callShopDetailApi(mCouponmodel.getId());
        }

        tv_shopphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission. The
                // number is whatever text the view currently shows, for example "12345" becomes
                // tel:12345.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + tv_shopphone.getText().toString()));
                startActivity(callIntent);
            }
        });
        tv_shopadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // geo:0,0?q= asks a maps app to search for the address text instead of going to
                // fixed coordinates. The address is encoded so that a '#' or '&' stays part of it.
                String uri = String.format(Locale.ENGLISH, "geo:0,0?q=%s", Uri.encode(tv_shopadd.getText().toString()));
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });


    }

    @Override
    public void getResult(String tag, String result) {
        Log.d("apiresultop shopinfo ", result);

        // A result with any other tag is logged and ignored.
        if (tag.equalsIgnoreCase("api_shop")) {

            try {

                // The list is cleared first, so a repeated response replaces the coupons instead
                // of adding to them.
                mCouponList.clear();

                JSONArray mjsoarr = new JSONArray(result);
                for (int i = 0; i < mjsoarr.length(); i++) {
                    JSONObject jobject = mjsoarr.getJSONObject(i);


                    // Each pass of the loop overwrites these fields, so with several objects only
                    // the last one's text is shown, while coupons from every object pile up in the
                    // list. optString gives "" when a key is missing.
                    name = jobject.optString("name");
                    phone = jobject.optString("phone");
                    address = jobject.optString("address");
                    mobile = jobject.optString("mobile");
                    category = jobject.optString("category");
                    descrip = jobject.optString("descrip");
                    coupon = jobject.optString("coupon");

                    // Splitting "a.jpg,b.jpg" gives two entries, imageurl_coupon + "a.jpg" and
                    // imageurl_coupon + "b.jpg". String.split drops trailing empty pieces, so
                    // "a.jpg,b.jpg," also gives two.
                    if (coupon.contains(",")) {
                        String splitdata[] = coupon.split(",");
                        if (splitdata.length > 0)
                            for (int j = 0; j < splitdata.length; j++) {
                                mCouponList.add(Constants.imageurl_coupon + splitdata[j]);
                            }


                    } else {
                        mCouponList.add(Constants.imageurl_coupon + coupon);
                    }
                }
                // Views and the adapter may only be changed on the UI thread, so the updates are
                // posted to the main looper whatever thread delivers the result.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        tv_shopname.setText(name);
                        // The address is wrapped in <U> so that it shows underlined, marking it as
                        // the tappable text that the address listener opens in maps.
                        tv_shopadd.setText(Html.fromHtml("<U>" + address + "</U>"));
                        tv_shopphone.setText(phone);
                        tv_shopabout.setText(descrip);
                        mCouponDetailAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // On a parse error mCouponList may already be emptied or partly refilled, so the
                // adapter is told; the text views keep their earlier values.
                e.printStackTrace();
                mCouponDetailAdapter.notifyDataSetChanged();
            }

        }


    }
}
