/*
 * Sends a click on the selected row's capture button to the owning adapter's selection listener,
 * and does nothing while no listener is set.
 */
package com.jaltevio.photo.effect.adapter;

import android.view.View;

class EffectItemClickListener implements View.OnClickListener {
    final EffectListAdapter.EffectViewHolder holder;

    EffectItemClickListener(EffectListAdapter.EffectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onSelected();
        }
    }
}
