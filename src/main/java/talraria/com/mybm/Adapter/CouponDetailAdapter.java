/*
 * Feeds a list with one image row per URL string. getCount and getItem read the list given to the
 * constructor. getView inflates a row and has Glide load that row's URL into its ImageView: a
 * half-size thumbnail first, a cross-fade, and the images kept in the disk cache.
 */
package talraria.com.mybm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import talraria.com.mybm.R;

/**
 * One row per coupon image URL of a shop.
 */
public class CouponDetailAdapter extends BaseAdapter {

    LayoutInflater minflater;
    Context mContext;
    ArrayList<String> items;
    public CouponDetailAdapter(Context mContext,ArrayList<String> data){
        this.mContext = mContext;
        this.items=data;
        minflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Reads the caller's list by reference, so it must not be null; the row count follows that
        // list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = minflater.inflate(R.layout.item_showcoupon, null);
        ImageView imagelogo = (ImageView) convertView.findViewById(R.id.iv_shopimage);
        Glide.with(mContext)
                .load(items.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imagelogo);
        return convertView;
    }
}
