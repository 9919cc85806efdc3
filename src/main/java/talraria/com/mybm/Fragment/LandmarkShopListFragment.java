/*
 * Lists shops either for a category or for a landmark, as chosen by the fragment arguments.
 * onCreateView first binds the adapter through setupview, then reads "mtype". "Category" sends
 * msubtype through callCategoryShopList, and any other value sends "id" through callShopList. Both
 * requests report to getResult under different tags and are parsed the same way into
 * mLandMarkList. A tap converts the row into a CouponModel and opens ShopInfoFragment.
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
import talraria.com.mybm.Adapter.ShowLandmarkAdapter;
import talraria.com.mybm.Apirequest.RequestAsyncGet;
import talraria.com.mybm.ConstantData.Constants;
import talraria.com.mybm.Interface.apiResult;
import talraria.com.mybm.MainActivity;
import talraria.com.mybm.Models.CouponModel;
import talraria.com.mybm.Models.LandmarkModel;
import talraria.com.mybm.R;
import talraria.com.mybm.netConnection.connection;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandmarkShopListFragment extends Fragment implements apiResult {
    View mview;

    ListView listview_shoplist;
    ShowLandmarkAdapter mShowLandmarkAdapter;
    /**
     * Rows reuse LandmarkModel and ShowLandmarkAdapter. This list is shared by the adapter, the
     * click handler and getResult.
     */
    ArrayList<LandmarkModel> mLandMarkList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_landmarkshoplist, container, false);
        setupview();
        Bundle b = getArguments();
        if (b != null) {
            // Both callers shown put "mtype" in the bundle. A bundle without that key would return
            // null here, and equalsIgnoreCase would then throw.
            if (b.getString("mtype").equalsIgnoreCase("Category")) {
                String msubtype = b.getString("msubtype");
                callCategoryShopList(msubtype);
            } else {
                String id = b.getString("id");
                callShopList(id);
            }

        }
        return mview;
    }

    private void callShopList(String id) {
        if (connection.checkconnection(getActivity())) {
            // With no known location only ?id= is sent.
            String subrequest = "?id=" + id;
            if (MainActivity.mCurrentLocation != null) {
                String lat = String.valueOf(MainActivity.mCurrentLocation.getLatitude());
                String lng = String.valueOf(MainActivity.mCurrentLocation.getLongitude());
                String[] item = MainActivity.Button_Spinner.getSelectedItem().toString().split("km");
                if (item.length > 0) {
                    // With a location and a spinner text of "10 km", the query becomes
                    // ?lati=..&longi=..&range=10000&id=.. .
                    subrequest = "?lati=" + lat + "&longi=" + lng + "&range=" + (Integer.parseInt(item[0].trim()) * 1000) + "&id=" + id;
                } else {
                    // This branch sends only the coordinates, without the id parameter.
                    subrequest = "?lati=" + lat + "&longi=" + lng;
                }
            }
            Log.d("mcoponurl", subrequest);
            new RequestAsyncGet(getActivity(), Constants.mShopLand + subrequest, "mShopLand", this).execute();
        } else {
            AlertPopup.showAlert_with_OK_cancel(getActivity(),
                    getString(R.string.connectnet), false,
                    "ok", "cancel", null, null, false);
        }
    }

    private void callCategoryShopList(String msubtype) {
        // Here msubtype is the category name passed by CategoryFragment, and it is sent as the id
        // parameter.
        String subrequest = "?id=" + msubtype;
        if (MainActivity.mCurrentLocation != null) {
            String lat = String.valueOf(MainActivity.mCurrentLocation.getLatitude());
            String lng = String.valueOf(MainActivity.mCurrentLocation.getLongitude());
            String[] item = MainActivity.Button_Spinner.getSelectedItem().toString().split("km");
            if (item.length > 0) {
                // The range is fixed at 10000 whatever the spinner shows. The spinner text is
                // split only to choose the branch.
                subrequest = "?lati=" + lat + "&longi=" + lng + "&range=" + 10000 + "&id=" + msubtype;
            } else {
                subrequest = "?lati=" + lat + "&longi=" + lng;
            }
        }
        Log.d("mcoponurl", subrequest);
        // This request is issued without the connectivity check that callShopList performs.
        new RequestAsyncGet(getActivity(), Constants.mShopCategory + subrequest, "mShopCategory", this).execute();

    }

    private void setupview() {
        listview_shoplist = (ListView) mview.findViewById(R.id.listview_shoplist);
        mShowLandmarkAdapter = new ShowLandmarkAdapter(getActivity(), mLandMarkList);
        listview_shoplist.setAdapter(mShowLandmarkAdapter);
        listview_shoplist.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // A CouponModel is built from the row because the shop detail screen takes
                        // one. Address and phone are empty because these rows carry only id, name
                        // and image.
                        CouponModel mCouponModel = new CouponModel();
                        mCouponModel.setName(mLandMarkList.get(position).getName());
                        mCouponModel.setAddress("");
                        mCouponModel.setPhone("");
                        // The image is already a full URL, prefixed in getResult with the shop
                        // list image base URL.
                        mCouponModel.setImage(mLandMarkList.get(position).getImage());
                        mCouponModel.setId(mLandMarkList.get(position).getId());

                        Bundle b = new Bundle();
                        // The row is passed under the same "mCouponModel" key that CouponFragment
                        // uses when it opens ShopInfoFragment.
                        b.putParcelable("mCouponModel", mCouponModel);
                        Fragment mFragment = new ShopInfoFragment();
                        mFragment.setArguments(b);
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

        // Both the landmark request and the category request arrive here and share one parsing
        // path.
        if (tag.equalsIgnoreCase("mShopLand") || tag.equalsIgnoreCase("mShopCategory")) {
            try {
                {
                    // Each response replaces the previous rows instead of adding to them.
                    mLandMarkList.clear();
                    JSONArray mjsoarr = new JSONArray(result);
                    for (int i = 0; i < mjsoarr.length(); i++) {
                        JSONObject mobj = mjsoarr.getJSONObject(i);
                        LandmarkModel item = new LandmarkModel();
                        item.setId(mobj.optString("id"));
                        item.setImage(Constants.imageurl_shoplist + mobj.optString("image"));
                        item.setName(mobj.optString("name"));
                        mLandMarkList.add(item);
                    }
                    // The refresh is posted to the main looper so the adapter updates on the UI
                    // thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            //  updateuI....
                            mShowLandmarkAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                // On a parse error the adapter is refreshed so the view matches the possibly
                // cleared list.
                e.printStackTrace();
                // the list may already be cleared
                mShowLandmarkAdapter.notifyDataSetChanged();
            }
        }
    }
}
