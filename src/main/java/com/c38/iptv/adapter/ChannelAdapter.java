/*
 * Binds a list of channels into RecyclerView rows that show a three-digit number with the name, a
 * favourite icon, bold text for the current row and focus for the focus row. The caller sets
 * currentPosition or focusPosition and then notifies the adapter. A full bind reads both fields. A
 * notify with an Integer payload changes only the favourite, bold or focus state of a row that is
 * already bound. Clicks and focus changes on a row's root are reported by layout position to the
 * optional listeners. Tapping the favourite icon toggles the favourite directly through
 * ChannelData and CoreData.
 */
package com.c38.iptv.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c38.iptv.R;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.model.Channel;

import java.util.List;
import java.util.Locale;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
	/**
	 * Payload codes read by the three-argument onBindViewHolder; passed through notifyItemChanged,
	 * they update one part of a bound row instead of rebinding all of it.
	 */
	public static final int PAYLOAD_UPDATE_TOGGLE_FAV = 0;
	public static final int PAYLOAD_UPDATE_GET_SELECT = 1;
	public static final int PAYLOAD_UPDATE_LOSE_SELECT = 2;
	public static final int PAYLOAD_UPDATE_GET_FOCUS = 3;
	
	private final List<Channel> channels;
	
	private OnItemClickListener itemClickListener;
	private OnItemFocusChangedListener itemFocusChangedListener;
	
	/**
	 * A value of -1 matches no adapter position, so until a caller sets these, a full bind makes
	 * no row bold and requests focus for none.
	 */
	private int currentPosition = -1;
	private int focusPosition = -1;
	
	public ChannelAdapter(List<Channel> channels) {
		this.channels = channels;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				                              .inflate(R.layout.layout_item_channel, parent, false);
	    return new ViewHolder(itemView);
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		Channel channel = channels.get(position);
		holder.channel = channel;
		// Numbers rows from 1, zero-padded to three digits with English digits, so position 4
		// shows "005" followed by three spaces and the name.
		holder.m_tvName.setText(String.format(Locale.ENGLISH, "%03d   %s", position + 1, channel.name));
		
		if (ChannelData.isFav(channel))
			Glide.with(holder.m_ivFav.getContext()).load(R.drawable.ic_fav).into(holder.m_ivFav);
		else
			Glide.with(holder.m_ivFav.getContext()).load(R.drawable.ic_not_fav).into(holder.m_ivFav);
		
		// Both the bold and the normal case are applied because holders are recycled; without
		// this, a holder reused from the current row would stay bold.
		holder.select(position == currentPosition);
		
		if (focusPosition == position)
			holder.root.requestFocus();
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			// Only the first payload in the list is applied, and non-Integer payloads or unknown
			// codes leave the row unchanged.
			if (payloads.get(0) instanceof Integer) {
				int payload = (int)payloads.get(0);
				
				switch (payload) {
					// TOGGLE_FAV flips the stored state rather than setting it, so sending it
					// twice restores the original favourite state.
					case PAYLOAD_UPDATE_TOGGLE_FAV: holder.toggleFav(); break;
					case PAYLOAD_UPDATE_GET_SELECT: holder.select(true); break;
					case PAYLOAD_UPDATE_LOSE_SELECT: holder.select(false); break;
					case PAYLOAD_UPDATE_GET_FOCUS: holder.root.requestFocus(); break;
				}
			}
		}
	}
	
	@Override
	public int getItemCount() {
		return channels.size();
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void setOnItemFocusChangedListener(OnItemFocusChangedListener itemFocusChangedListener) {
		this.itemFocusChangedListener = itemFocusChangedListener;
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}
	
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	public int getFocusPosition() {
		return focusPosition;
	}
	
	public void setFocusPosition(int focusPosition) {
		this.focusPosition = focusPosition;
	}
	
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	
	public interface OnItemFocusChangedListener {
		void onItemFocusChanged(int position, boolean hasFocus);
	}
	
	class ViewHolder extends RecyclerView.ViewHolder
			                         implements View.OnClickListener,
			                                            View.OnFocusChangeListener {
		ViewGroup root;
		TextView m_tvName;
		ImageView m_ivFav;
		
		Channel channel;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			root = itemView.findViewById(R.id.root);
			root.setOnClickListener(this);
			root.setOnFocusChangeListener(this);
			m_tvName = itemView.findViewById(R.id.tv_name);
			m_ivFav = itemView.findViewById(R.id.iv_fav);
			m_ivFav.setOnClickListener(v -> toggleFav());
		}
		
		@Override
		public void onClick(View v) {
			if (itemClickListener != null)
				itemClickListener.onItemClick(getLayoutPosition());
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Mirrors focus into the selected state, so the row's selected look follows remote or
			// keyboard focus.
			root.setSelected(hasFocus);
			
			if (itemFocusChangedListener != null)
				itemFocusChangedListener.onItemFocusChanged(getLayoutPosition(), hasFocus);
		}
		
		public void select(boolean yes) {
			if (yes)
				m_tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			else
				m_tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		
		/**
		 * Reads the current favourite state, then updates the database entry by favKey, the
		 * in-memory favourites list and the icon together so all three stay in step; the adapter
		 * itself is not notified.
		 */
		public void toggleFav() {
			if (ChannelData.isFav(channel)) {
				CoreData.sqLiteUtil.delFav(channel.favKey);
				ChannelData.favCategory.channels.remove(channel);
				Glide.with(m_ivFav.getContext()).load(R.drawable.ic_not_fav).into(m_ivFav);
			} else {
				CoreData.sqLiteUtil.addFav(channel.favKey);
				ChannelData.favCategory.channels.add(channel);
				Glide.with(m_ivFav.getContext()).load(R.drawable.ic_fav).into(m_ivFav);
			}
		}
	}
}
