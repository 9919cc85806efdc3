/*
 * Supplies ViewPager pages built in code, one plain ImageView per drawable id in the list.
 * instantiateItem adds the page to the container and returns that same view as its key.
 * destroyItem removes it again, and isViewFromObject compares the two by identity.
 */
package talraria.com.mybm.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Banner pages: one image page per drawable id.
 */
public class CustomPagerAdapter extends PagerAdapter {
    Context mContext;
    ArrayList<Integer> items;

    public CustomPagerAdapter(Context mContext, ArrayList<Integer> data) {
        this.mContext = mContext;
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // The list holds drawable resource ids, not URLs.
        imageView.setImageResource(items.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
