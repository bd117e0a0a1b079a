/*
 * Lists the cached effect items from EffectRepository and marks one selected position with a
 * visible capture button. getView reuses row views through a holder stored in the view's tag. bind
 * shows the button only on the selected row and wires it to EffectItemClickListener, which calls
 * the registered OnEffectSelectedListener. setSelectedPosition redraws the list so the button
 * moves. getItem builds a new filter for a position, while getEffect returns the item itself.
 */
package com.jaltevio.photo.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevio.camera.effects.R;
import com.jaltevio.photo.effect.model.EffectFilterFactory;
import com.jaltevio.photo.effect.model.EffectItem;
import com.jaltevio.photo.effect.model.EffectRepository;

import java.util.List;

public class EffectListAdapter extends BaseAdapter {
    private Context context;
    List<EffectItem> items;
    OnEffectSelectedListener listener;
    /**
     * Starts at 0, so the first entry, NONE, shows its capture button before any selection is
     * made; no bounds check is applied when it is set.
     */
    private int selectedPosition = 0;

    public EffectListAdapter(Context context) {
        this.context = context;
        items = EffectRepository.getEffects(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Each call builds a fresh filter, and for TONECURVE that includes reopening its raw curve
        // resource.
        return EffectFilterFactory.createFilter(context, items.get(position));
    }

    public EffectItem getEffect(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EffectViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_effects, parent, false);
            holder = new EffectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EffectViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class EffectViewHolder {

        // Owning adapter, read by the capture button's click listener
        final EffectListAdapter adapter = EffectListAdapter.this;
        private ImageView imageView;
        private TextView titleView;
        private ImageButton captureButton;

        public EffectViewHolder(View itemView) {
            imageView = itemView.findViewById(R.id.img_item_effect);
            titleView = itemView.findViewById(R.id.tv_item_effect);
            captureButton = itemView.findViewById(R.id.btn_effect_take_capture);
            // Hidden at creation, but bind sets visibility again on every call because recycled
            // rows keep whatever state they had last.
            captureButton.setVisibility(View.GONE);
        }

        public void bind(final int position) {
            EffectItem item = items.get(position);
            imageView.setImageResource(item.getImageRes());
            titleView.setText(item.getNameRes());
            if (position == selectedPosition) {
                captureButton.setVisibility(View.VISIBLE);
                // The listener reads adapter.listener at click time, so a listener registered
                // after binding is still the one called.
                captureButton.setOnClickListener(new EffectItemClickListener(this));
            } else {
                captureButton.setVisibility(View.GONE);
            }
        }
    }

    public interface OnEffectSelectedListener {
        public void onSelected();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, so the previously selected row hides its button and the new one shows
        // it.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }
}
