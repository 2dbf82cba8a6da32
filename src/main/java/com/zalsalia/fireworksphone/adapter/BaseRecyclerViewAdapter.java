/*
 * Base adapter for the app's RecyclerView lists. Its ViewHolder wires a whole-row click to an
 * optional OnItemClickListener and offers a typed findViewById. The setEmptyView methods show or
 * hide a placeholder view based on the item count. Subclasses build their holders on this
 * ViewHolder to get both features.
 */
package com.zalsalia.fireworksphone.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView基类适配器
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener mItemClickListener;

    public OnItemClickListener getMItemClickListener() {
        return mItemClickListener;
    }

    public void setMItemClickListener(OnItemClickListener mItemClickListene) {
        this.mItemClickListener = mItemClickListene;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Registers an observer that shows v when the adapter has no items and hides it otherwise. The
     * observer is then called once, so v starts in the right state before any change notice
     * arrives.
     */
    public void setEmptyView(final View v) {
        RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                v.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        registerAdapterDataObserver(adapterDataObserver);
        adapterDataObserver.onChanged();
    }

    /**
     * Works like setEmptyView, but v is visible only when the item count is exactly 1.
     */
    public void setEmptyView2(final View v) {
        RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                v.setVisibility(getItemCount() == 1 ? View.VISIBLE : View.GONE);
            }
        };
        registerAdapterDataObserver(adapterDataObserver);
        adapterDataObserver.onChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // getAdapterPosition is read at click time, so the position reported
                        // matches the row's current place in the data.
                        mItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Returns null for NO_ID. The cast is unchecked, so the caller's declared type must match
         * the real view, or a ClassCastException is thrown at the assignment.
         */
        protected final <T extends View> T findViewById(@IdRes int id) {
            if (id == View.NO_ID) {
                return null;
            } else {
                return (T) itemView.findViewById(id);
            }
        }
    }
}
