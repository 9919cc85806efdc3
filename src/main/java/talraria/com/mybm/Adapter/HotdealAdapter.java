/*
 * Fills a list view with one row per LandmarkModel, showing each item's name over a background
 * that alternates by position. Every row gets the same remote picture, whatever the item. getView
 * inflates a fresh fragment_hot_deal row on each call and fills it, while getCount and getItem
 * read the shared list directly.
 */
package talraria.com.mybm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import talraria.com.mybm.Models.LandmarkModel;
import talraria.com.mybm.R;

public class HotdealAdapter extends BaseAdapter {
    LayoutInflater minflater;
    Context mContext;
    /**
     * The list is held by reference, not copied, so changes to the caller's list appear once the
     * adapter is told the data changed.
     */
    ArrayList<LandmarkModel> items;
    public HotdealAdapter(Context mContext,ArrayList<LandmarkModel> data){
        this.mContext = mContext;
        this.items=data;
        minflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = minflater.inflate(R.layout.fragment_hot_deal, null);
        TextView mtextview_name = (TextView)convertView.findViewById(R.id.tv_shopdeal);
        ImageView imagelogo = (ImageView) convertView.findViewById(R.id.iv_coupon);
        TextView view1 = (TextView) convertView.findViewById(R.id.tv_dis);
        LinearLayout rl_layout1 = (LinearLayout)convertView.findViewById(R.id.rl_layout1);
        mtextview_name.setText(items.get(position).getName());
        // Even positions get black and odd ones white, so rows 0, 1 and 2 show black, white,
        // black.
        if (position % 2 == 0) {

            rl_layout1.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        }else
        {
            rl_layout1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // The URL is fixed rather than read from the item. Glide shows a half-scale thumbnail
        // first, fades the full image in, and caches both source and resized copies on disk.
        Glide.with(mContext)
                .load("http://www.planwallpaper.com/static/images/desktop-year-of-the-tiger-images-wallpaper.jpg")
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imagelogo);
        return convertView;
    }
    }
