/*
 * Lists coupons near the user's location and opens a shop detail screen for the tapped coupon.
 * onCreateView binds ShowCouponAdapter to mCouponList through setupview and then issues a GET
 * request tagged "Couponapi". The request calls back into getResult, which parses a JSON array
 * into CouponModel objects in that same list and refreshes the adapter on the main thread. The
 * click handler reads the shared list by position, so its entries must match what the adapter
 * shows.
 */
package talraria.com.mybm.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import talraria.com.mybm.ALertWindow.AlertPopup;
import talraria.com.mybm.Adapter.ShowCouponAdapter;
import talraria.com.mybm.Apirequest.RequestAsyncGet;
import talraria.com.mybm.ConstantData.Constants;
import talraria.com.mybm.Interface.apiResult;
import talraria.com.mybm.MainActivity;
import talraria.com.mybm.Models.CouponModel;
import talraria.com.mybm.R;
import talraria.com.mybm.netConnection.connection;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponFragment extends Fragment implements apiResult {
    View mview;
    ListView listview_coupons;
    ShowCouponAdapter mShowCouponAdapter;
    /**
     * This list is shared by the adapter, the click handler and getResult. It is refilled in place
     * and never reassigned.
     */
    ArrayList<CouponModel> mCouponList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_coupon, container, false);
        setupview();
        callCouponApi();
        return mview;
    }

    private void callCouponApi() {
        // With no network the request is skipped and a connect-to-network alert is shown instead.
        if (connection.checkconnection(getActivity())) {
            String subrequest = "";
            if (MainActivity.mCurrentLocation != null) {
                String lat = String.valueOf(MainActivity.mCurrentLocation.getLatitude());
                String lng = String.valueOf(MainActivity.mCurrentLocation.getLongitude());
                // The radius comes from the spinner text before "km", converted to metres. For
                // example, "3 km" gives range=3000. A non-numeric prefix throws from parseInt.
                String[] item = MainActivity.Button_Spinner.getSelectedItem().toString().split("km");
                if (item.length > 0) {
                    subrequest = "?lati=" + lat + "&longi=" + lng + "&range=" + (Integer.parseInt(item[0].trim()) * 1000);
                } else {
                    subrequest = "?lati=" + lat + "&longi=" + lng;
                }
            }
            // The full request URL is logged, including the location query when one was built.
            Log.d("mcoponurl", Constants.mCouponUrl + subrequest);
            new RequestAsyncGet(getActivity(), Constants.mCouponUrl + subrequest, "Couponapi", this).execute();
        } else {
            AlertPopup.showAlert_with_OK_cancel(getActivity(),
                    getString(R.string.connectnet), false,
                    "ok", "cancel", null, null, false);
        }
    }

    private void setupview() {
        listview_coupons = (ListView) mview.findViewById(R.id.listview_coupons);
        mShowCouponAdapter = new ShowCouponAdapter(getActivity(), mCouponList);
        listview_coupons.setAdapter(mShowCouponAdapter);
        listview_coupons.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Bundle b = new Bundle();
                        // The whole CouponModel is passed as a Parcelable under "mCouponModel".
                        // LandmarkShopListFragment uses the same key when it opens
                        // ShopInfoFragment.
                        b.putParcelable("mCouponModel", mCouponList.get(position));
                        Fragment mFragment = new ShopInfoFragment();
                        mFragment.setArguments(b);
                        // The transaction is added to the back stack under the same name as its
                        // tag, so Back returns to the coupon list.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, mFragment, "ShopInfoFragment")
                                .addToBackStack("ShopInfoFragment")
                                .commit();
                    }
                }
        );
    }

    @Override
    public void getResult(String tag, String result) {
        Log.d("apiresult ", result);

        // Only the "Couponapi" tag is handled, compared without regard to case.
        if (tag.equalsIgnoreCase("Couponapi")) {
            try {
                {

                    // The old entries are dropped before parsing, so the list reflects only the
                    // latest response.
                    mCouponList.clear();
                    JSONArray mjsoarr = new JSONArray(result);
                    for (int i = 0; i < mjsoarr.length(); i++) {
                        JSONObject mobj = mjsoarr.getJSONObject(i);
                        CouponModel item = new CouponModel();
                        item.setAddress(mobj.optString("address"));
                        item.setId(mobj.optString("id"));
                       // The coupon field may hold several comma-separated image names, and only
                       // the first is kept. For example, "a.jpg,b.jpg" becomes "a.jpg", while a
                       // value with no comma is used unchanged.
                       String coupons=mobj.optString("coupon");
                       if(coupons.contains(","))
                       {
                           String[]url=coupons.split(",");
                           if(url.length>0){
                               coupons=url[0];
                           }
                       }
                        // The chosen name is prefixed with the coupon image base URL. An absent
                        // coupon field leaves only the base URL.
                        item.setImage(Constants.imageurl_coupon + coupons);
                        item.setName(mobj.optString("name"));
                        item.setPhone(mobj.optString("phone"));
                        mCouponList.add(item);
                    }
                    // The refresh is posted to the main looper, so the adapter update happens on
                    // the UI thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            //  updateuI....
                            mShowCouponAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                // A parse failure can leave the list cleared or partly filled, and notifying here
                // makes the list view show that state.
                e.printStackTrace();
                // the list may already be cleared
                mShowCouponAdapter.notifyDataSetChanged();
            }
        }
    }
}
