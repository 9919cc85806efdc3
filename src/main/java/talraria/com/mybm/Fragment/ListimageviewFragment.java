/*
 * Builds on the platform android.app.Fragment, not the support Fragment used by the other screens.
 * onCreateView only inflates listimageviewfragment and returns it. setupView looks up the list
 * view, fills imagelist with four drawables and items with five strings, and attaches a click
 * listener. It sets no adapter on the list.
 */
package talraria.com.mybm.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import talraria.com.mybm.R;

public class ListimageviewFragment extends Fragment {
    ListView listview_demo;
    View mview;

    /**
     * imagelist holds four drawable ids and items holds five strings, so the two lists do not line
     * up one to one.
     */
    ArrayList<Integer> imagelist = new ArrayList<>();
    ArrayList<String> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.listimageviewfragment, container, false);
        return mview;
    }

    private void setupView() {
        listview_demo = (ListView) mview.findViewById(R.id.lv_listview);

        imagelist.add(R.drawable.image5);
        imagelist.add(R.drawable.image6);
        imagelist.add(R.drawable.image7);
        imagelist.add(R.drawable.image4);

        items.add("english");
        items.add("hindi");
        items.add("sanskrit");
        items.add("maths");
        items.add("science");

        listview_demo.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped entry is looked up in items by position, and the value is not
                        // kept.
                        items.get(position);
                    }
                }
        );
    }
}
