/*
 * Builds a menu screen whose buttons each swap the activity's R.id.framelayout container over to
 * another fragment. onCreateView inflates the layout, then setupview looks up twelve buttons and
 * stores them in fields, and only then does setupviewAction attach a click listener to each one.
 * Every listener runs the same kind of transaction: replace with a newly created fragment, then
 * add to the back stack under the same name as the tag. Pressing Back therefore undoes one screen
 * change at a time.
 */
package talraria.com.mybm.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import talraria.com.mybm.R;

public class MenuFragment extends Fragment {


    /**
     * Root of the inflated layout. setupview searches only inside this view, so it must be
     * assigned before setupview runs.
     */
    View mview;
    /**
     * Each field is bound to one id in fragment_menu. If an id is missing from the layout,
     * findViewById returns null and setupviewAction throws a NullPointerException when it sets the
     * listener.
     */
    private Button Button_Hotoffer, Button_Coupon, Button_Landmark,
            Button_Category, Button_AboutApp, Button_AppWorking, Button_AppResult,
            Button_Webview, Button_Employee, Button_Share, Button_Feedback,
            Button_Aboutus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself. Attaching it here as well would add it twice.
        mview = inflater.inflate(R.layout.fragment_menu, container, false);
        // This call must come before setupviewAction, since the listeners are set on the fields
        // assigned here.
        setupview();
        setupviewAction();
        return mview;
    }

    /**
     * Every cast assumes the id refers to a Button, or a subclass of Button, in fragment_menu. Any
     * other widget type under one of these ids causes a ClassCastException here.
     */
    private void setupview() {
        Button_Hotoffer = (Button) mview.findViewById(R.id.btn_hot_offer);
        Button_Coupon = (Button) mview.findViewById(R.id.btn_coupon);
        Button_Landmark = (Button) mview.findViewById(R.id.btn_landmark);
        Button_Category = (Button) mview.findViewById(R.id.btn_catgory);
        Button_AboutApp = (Button) mview.findViewById(R.id.btn_about_app);
        Button_AppWorking = (Button) mview.findViewById(R.id.btn_app_working);
        Button_AppResult = (Button) mview.findViewById(R.id.btn_app_result);
        Button_Webview = (Button) mview.findViewById(R.id.btn_webview);
        Button_Employee = (Button) mview.findViewById(R.id.btn_employee_id);
        Button_Share = (Button) mview.findViewById(R.id.btn_app_share);
        Button_Feedback = (Button) mview.findViewById(R.id.btn_feed_back);
        Button_Aboutus = (Button) mview.findViewById(R.id.btn_about_company);


    }

    /**
     * Every listener is an anonymous class that reaches the host through getActivity() when it is
     * clicked, not when it is set up.
     */
    private void setupviewAction() {

        Button_Hotoffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes every fragment now in framelayout and adds the new one. Each
                // click creates a fresh HotDealFragment, so two taps push two separate back-stack
                // entries.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new HotDealFragment(), "HotDealFragment").
                        addToBackStack("HotDealFragment").commit(); //.replace will replace the old fragment

            }
        });
        // Same transaction as above, but the target is a new CouponFragment under the tag
        // "CouponFragment".
        Button_Coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });
        // Opens a new LandmarkFragment, following the same replace and back-stack steps.
        Button_Landmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new LandmarkFragment(), "LandmarkFragment").
                        addToBackStack("LandmarkFragment").commit(); //.replace will replace the old fragment

            }
        });
        // Opens a new CategoryFragment, following the same replace and back-stack steps.
        Button_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CategoryFragment(), "CategoryFragment").
                        addToBackStack("CategoryFragment").commit(); //.replace will replace the old fragment

            }
        });
        // This button and every button set up after it until the end of the method open a new
        // CouponFragment with tag "CouponFragment", the same as Button_Coupon.
        Button_AboutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });
        Button_AppWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });
        Button_AppResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });
        Button_Webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });
        Button_Employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });
        Button_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });
        Button_Feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });
        // Last of the twelve listeners. It gives the same CouponFragment transaction as the ones
        // before it.
        Button_Aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framelayout, new CouponFragment(), "CouponFragment").
                        addToBackStack("CouponFragment").commit(); //.replace will replace the old fragment
            }
        });


    }


}
