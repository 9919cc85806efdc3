/*
 * Fills a list view with one row per CouponModel, showing its name and a picture loaded from the
 * model's image value. getView inflates a new item_showcoupon row on every call, leaving
 * convertView unused, and lets Glide load the picture into the row's ImageView.
 */
package talraria.com.mybm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import talraria.com.mybm.Models.CouponModel;
import talraria.com.mybm.R;

public class ShowCouponAdapter extends BaseAdapter {

    LayoutInflater minflater;
    Context mContext;
    ArrayList<CouponModel> items;
    public ShowCouponAdapter(Context mContext,ArrayList<CouponModel> data){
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
        // Returns the position itself as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = minflater.inflate(R.layout.item_showcoupon, null);
        TextView mtextview_name = (TextView)convertView.findViewById(R.id.tv_shopname);
        ImageView imagelogo = (ImageView) convertView.findViewById(R.id.iv_shopimage);
        mtextview_name.setText(items.get(position).getName());
        // Glide loads a half-scale thumbnail before the full image and caches both the source and
        // resized forms on disk.
        Glide.with(mContext)
                .load(items.get(position).getImage())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imagelogo);
        return convertView;
    }
}
