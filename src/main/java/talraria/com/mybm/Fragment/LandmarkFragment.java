/*
 * Lists landmarks near the user and opens the shops belonging to a tapped landmark. onCreateView
 * binds ShowLandmarkAdapter to mLandMarkList through setupview and then sends a GET request tagged
 * "CouponLandApi". getResult receives the reply, rebuilds the list from a JSON array and refreshes
 * the adapter on the main thread. The click handler passes the tapped landmark's id to
 * LandmarkShopListFragment.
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
import talraria.com.mybm.Models.LandmarkModel;
import talraria.com.mybm.R;
import talraria.com.mybm.netConnection.connection;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandmarkFragment extends android.support.v4.app.Fragment implements apiResult {
    View mview;
    ListView listview_landmark;
    ShowLandmarkAdapter mShowLandmarkAdapter;
    /**
     * The adapter, the click handler and getResult all use this one list instance, which is
     * cleared and refilled in place.
     */
    ArrayList<LandmarkModel> mLandMarkList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_landmark, container, false);
        setupview();
        callLandmarkApi();
        return mview;
    }

    private void callLandmarkApi() {
        // Without a connection the alert is shown and no request is sent.
        if (connection.checkconnection(getActivity())) {
            String subrequest = "";
            if (MainActivity.mCurrentLocation != null) {
                String lat = String.valueOf(MainActivity.mCurrentLocation.getLatitude());
                String lng = String.valueOf(MainActivity.mCurrentLocation.getLongitude());
                // The radius is the integer before "km" times 1000. For example, "2 km" gives
                // range=2000. A prefix that parseInt cannot read throws.
                String[] item = MainActivity.Button_Spinner.getSelectedItem().toString().split("km");
                if (item.length > 0) {
                    subrequest = "?lati=" + lat + "&longi=" + lng + "&range=" + (Integer.parseInt(item[0].trim()) * 1000);
                } else {
                    subrequest = "?lati=" + lat + "&longi=" + lng;
                }
            }
            Log.d("mcoponurl", subrequest);
            // getResult checks for the tag "CouponLandApi" to pick out this response.
            new RequestAsyncGet(getActivity(), Constants.mCouponland + subrequest, "CouponLandApi", this).execute();
        } else {
            AlertPopup.showAlert_with_OK_cancel(getActivity(),
                    getString(R.string.connectnet), false,
                    "ok", "cancel", null, null, false);
        }
    }

    private void setupview() {
        // The list view id listview_catgory is looked up in the landmark layout inflated above.
        listview_landmark = (ListView) mview.findViewById(R.id.listview_catgory);
        mShowLandmarkAdapter = new ShowLandmarkAdapter(getActivity(), mLandMarkList);
        listview_landmark.setAdapter(mShowLandmarkAdapter);
        listview_landmark.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle b = new Bundle();
                        // Any mtype other than "Category" makes LandmarkShopListFragment look
                        // shops up by the landmark id passed here.
                        b.putString("mtype", "landmark");
                        b.putString("id", mLandMarkList.get(position).getId());
                        Fragment mFragment = new LandmarkShopListFragment();
                        mFragment.setArguments(b);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, mFragment, "LandmarkShopListFragment")
                                .addToBackStack("LandmarkShopListFragment")
                                .commit();
                    }
                }
        );
    }

    @Override
    public void getResult(String tag, String result) {
        Log.d("apiresult ", result);

        // Results with any other tag are ignored. The comparison ignores case.
        if (tag.equalsIgnoreCase("CouponLandApi")) {
            try {
                {
                    // Clearing first makes the response replace the previous landmarks.
                    mLandMarkList.clear();
                    JSONArray mjsoarr = new JSONArray(result);
                    for (int i = 0; i < mjsoarr.length(); i++) {
                        JSONObject mobj = mjsoarr.getJSONObject(i);
                        LandmarkModel item = new LandmarkModel();
                        item.setId(mobj.optString("id"));
                        item.setName(mobj.optString("name"));
                        // The image name from the response is prefixed with the landmark image
                        // base URL.
                        item.setImage(Constants.imageurl_landmark + mobj.optString("image"));
                        // The city is set to an empty string because the parsing here reads no
                        // city from the response.
                        item.setCity("");
                        mLandMarkList.add(item);
                    }
                    // The adapter is notified from the main looper so the list view changes on the
                    // UI thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            //  updateuI....
                            mShowLandmarkAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                // After a parse failure the adapter is refreshed to match whatever the list now
                // holds, possibly an empty list.
                e.printStackTrace();
                // the list may already be cleared
                mShowLandmarkAdapter.notifyDataSetChanged();
            }
        }
    }
}
