/*
 * Shows a pager of images that moves to the next page on its own. onCreateView fills mList with
 * two drawable ids, binds a CustomPagerAdapter, and starts timeCounter. timeCounter runs every
 * 3000 ms, moves one page forward and wraps back to the first page. onDestroyView removes the
 * pending callback. callCouponApi sends a location-based GET request tagged "Couponapi". getResult
 * answers that tag by emptying mList and setting a new adapter on the main thread.
 */
package talraria.com.mybm.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import talraria.com.mybm.ALertWindow.AlertPopup;
import talraria.com.mybm.Adapter.CustomPagerAdapter;
import talraria.com.mybm.Apirequest.RequestAsyncGet;
import talraria.com.mybm.ConstantData.Constants;
import talraria.com.mybm.Interface.apiResult;
import talraria.com.mybm.MainActivity;
import talraria.com.mybm.R;
import talraria.com.mybm.netConnection.connection;

public class ViewpagerFragment extends Fragment implements apiResult {
    View mview;
    ViewPager mViewPager;
    CustomPagerAdapter mCustomPagerAdapter;

    ArrayList<Integer> mList = new ArrayList<>();
    /**
     * Index the timer last moved to. It is never read back from the pager, so a manual swipe does
     * not change where the next tick goes.
     */
    int currentIndex = 0;

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
     * timeCounter runs on that thread.
     */
    Handler mhandler = new Handler();
    Runnable timeCounter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_viewpager, container, false);

        // A view made again for this fragment starts from the same two pages.
        mList.clear();
        mList.add(R.mipmap.ic_launcher);
        mList.add(R.mipmap.ic_launcher);


        mViewPager = (ViewPager) mview.findViewById(R.id.pager);
        mCustomPagerAdapter = new CustomPagerAdapter(getActivity(), mList);
        mViewPager.setAdapter(mCustomPagerAdapter);


        timeCounter =
                new Runnable() {
                    @Override
                    public void run() {
                        // With size 2, index 1 wraps to 0 and index 0 goes to 1. If mList has been
                        // emptied, 0 + 1 >= 0 holds, so the index stays at 0.
                        if ((currentIndex + 1) >= mList.size()) {
                            currentIndex = 0;
                        } else {
                            currentIndex = currentIndex + 1;
                        }

                        mViewPager.setCurrentItem(currentIndex);
                        // schedule the next page change
                        mhandler.postDelayed(this, 3000);
                    }
                };
        // The first page change happens 3000 ms after the view is created. Each run then schedules
        // the next one itself.
        mhandler.postDelayed(timeCounter, 3000);
        return mview;
    }

    private void callCouponApi() {

        if (connection.checkconnection(getActivity())) {

            String lat, lng;
            String subrequest = "";
            if (MainActivity.mCurrentLocation != null) {
                lat = String.valueOf(MainActivity.mCurrentLocation.getLatitude());
                lng = String.valueOf(MainActivity.mCurrentLocation.getLongitude());
                // A spinner entry such as "5 km" splits into "5 " and then trims to 5, which gives
                // range=5000. When there is no current location, subrequest stays "" and the bare
                // URL is requested.
                String item[] = MainActivity.Button_Spinner.getSelectedItem().toString().split("km");
                if (item.length > 0) {

                    subrequest = "?lati=" + lat + "&longi=" + lng + "&range=" + Integer.parseInt(item[0].trim()) * 1000;
                } else {
                    subrequest = "?lati=" + lat + "&longi=" + lng;
                }

            }


            Log.d("mcoponurl", Constants.mCouponUrl + subrequest);

            new RequestAsyncGet(getActivity(), Constants.mCouponUrl + subrequest, "Couponapi", this).execute();


        } else {

            AlertPopup.showAlert_with_OK_cancel(getActivity(), getString(R.string.connectnet), false, "ok", "cancel", null, null, false);
        }


    }


    @Override
    public void getResult(String tag, String result) {
        Log.d("apiresult ", result);

        if (tag.equalsIgnoreCase("Couponapi")) {
            try {
                // The list shared with the old adapter is emptied, and then on the main thread a
                // new adapter over that same empty list replaces it.
                mList.clear();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        mCustomPagerAdapter = new CustomPagerAdapter(getActivity(), mList);
                        mViewPager.setAdapter(mCustomPagerAdapter);

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback stops the timer from driving the pager of a destroyed view. A
        // later onCreateView schedules a new timeCounter.
        if (mhandler != null && timeCounter != null) {
            mhandler.removeCallbacks(timeCounter);
        }
    }

}
