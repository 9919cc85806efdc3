/*
 * Shows one coupon image whose URL arrives in the fragment arguments under "mCouponModel_url".
 * Glide loads the image into the view and caches it on disk with DiskCacheStrategy.ALL.
 */
package talraria.com.mybm.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import talraria.com.mybm.R;

public class DiscountCouponFragment extends Fragment {
    View mview;
    ImageView iv_coupon;
    String mcouponurl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_discount_coupon, container, false);
        setupview();
        return mview;
    }

    private void setupview() {

        iv_coupon = (ImageView) mview.findViewById(R.id.iv_coupon);
        Bundle b = getArguments();
        // If no arguments are set, the image view is left empty and no load is started.
        if (b != null) {
            mcouponurl = b.getString("mCouponModel_url");
            Glide.with(getActivity()).load(mcouponurl).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_coupon);
        }
    }
}
