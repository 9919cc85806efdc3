/*
 * Inflates the hot deal layout and returns it. setupview has an empty body, so the screen shows
 * only what the layout itself defines.
 */
package talraria.com.mybm.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import talraria.com.mybm.R;

public class HotDealFragment extends Fragment {
    View mview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview=inflater.inflate(R.layout.fragment_hot_deal,container,false);
        setupview();
        return mview;
    }

    private void setupview() {
    }
}
