/*
 * Shows the saved thumbnails, one row per name from EffectFileUtils.listThumbNames. reload
 * re-reads the names and redraws, so the owner calls it after files change. Rows reuse views
 * through a holder stored in the view's tag, and getItem returns the name rather than a bitmap.
 */
package com.jaltevio.photo.effect.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltevio.camera.effects.R;
import com.jaltevio.photo.effect.camera.EffectFileUtils;

public class ThumbnailAdapter extends BaseAdapter {
    private String[] names;
    private Context context;

    public ThumbnailAdapter(Context context) {
        this.context = context;
        this.names = EffectFileUtils.listThumbNames();
    }

    public void reload() {
        this.names = EffectFileUtils.listThumbNames();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_thumb, parent, false);
            holder = new ThumbnailViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailViewHolder) convertView.getTag();
        }
        // The thumbnail is decoded synchronously on every bind, including when a recycled row is
        // rebound, and nothing is cached.
        holder.loadThumbnail(names[position]);
        return convertView;
    }

    class ThumbnailViewHolder {

        ImageView thumbnail;

        public ThumbnailViewHolder(View view) {
            thumbnail = view.findViewById(R.id.img_texture);
        }

        public void loadThumbnail(String thumbName) {
            String thumbPath = EffectFileUtils.getThumbPath(thumbName);
            // A missing or undecodable file yields null, which clears the image and so also
            // removes any thumbnail left over from a recycled row.
            thumbnail.setImageBitmap(BitmapFactory.decodeFile(thumbPath));
        }
    }
}
