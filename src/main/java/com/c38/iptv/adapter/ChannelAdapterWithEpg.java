/*
 * Binds channels into RecyclerView rows showing a three-digit number, an icon file from app
 * storage, the name, the current EPG title and a favourite icon, with a yellow name for the
 * current row. Besides the payload-driven partial updates and the optional click, long-click and
 * focus listeners, it measures the row height and list height once, after the first row's first
 * layout. It also remembers the last focused row view, so getFocusRowIndex and getVisibleRowCount
 * can tell a caller where focus sits on screen. Toggling a favourite also sends MSG_TOGGLE_FAV
 * with the channel to the Handler passed in by the caller.
 */
package com.c38.iptv.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c38.iptv.R;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.model.Channel;
import com.common.util.Log;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ChannelAdapterWithEpg extends RecyclerView.Adapter<ChannelAdapterWithEpg.ViewHolder> {
	public static final int PAYLOAD_UPDATE_TOGGLE_FAV = 0;
	public static final int PAYLOAD_UPDATE_GET_SELECT = 1;
	public static final int PAYLOAD_UPDATE_LOSE_SELECT = 2;
	public static final int PAYLOAD_UPDATE_GET_FOCUS = 3;
	
	/**
	 * The message code the handler receives after a favourite is toggled; the message object is
	 * the toggled Channel.
	 */
	public static final int MSG_TOGGLE_FAV = 1;
	
	private final List<Channel> channels;
	private final Handler handler;
	
	private OnItemClickListener itemClickListener;
	private OnItemLongClickListener itemLongClickListener;
	private OnItemFocusChangedListener itemFocusChangedListener;
	
	private int currentPosition = -1;
	private int focusPosition = -1;
	
	/**
	 * Set from the first holder created, so the non-null check registers the layout listener only
	 * once per adapter.
	 */
	private ViewTreeObserver viewTreeObserver;
	/**
	 * Fractional, for example a 1000 px list with 120 px rows gives 8.33 visible rows, and stays 0
	 * until the first layout has run.
	 */
	private float visibleRowCount;
	/**
	 * Zero means not measured yet; onFocusChange checks this before recording a focus view.
	 */
	private int itemHeight;
	private View focusItemView;
	
	public ChannelAdapterWithEpg(List<Channel> channels, Handler handler) {
		this.channels = channels;
		this.handler = handler;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ViewHolder viewHolder = new ViewHolder(
				LayoutInflater.from(parent.getContext())
						.inflate(R.layout.layout_item_channel_with_epg, parent, false)
		);
		
		if (viewTreeObserver == null) {
			viewTreeObserver = viewHolder.itemView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// The listener removes itself, so the sizes are taken once; later
							// resizing of the list or rows does not update them.
							viewHolder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							float listHeight = parent.getHeight();
							itemHeight = viewHolder.itemView.getHeight();
							visibleRowCount = listHeight / viewHolder.itemView.getHeight();
						}
					}
			);
		}
		
		return viewHolder;
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		Channel channel = channels.get(position);
		holder.channel = channel;
		holder.m_tvId.setText(String.format(Locale.ENGLISH, "%03d", position + 1));
		
		// Builds the path filesDir/icon/<icon name> from the first entry of itemsWithEpg, so each
		// channel bound here needs at least one such entry.
		File file = new File(
				holder.m_ivIcon.getContext().getFilesDir()
						+ File.separator
						+ "icon"
						+ File.separator
						+ channel.itemsWithEpg.get(0).icon
		);
		Log.i("iconPath " + file.getAbsolutePath());
		// Falls back to the built-in video drawable when the file is missing or is not a regular
		// file.
		if (file.exists() && file.isFile()) {
			holder.m_ivIcon.setImageURI(Uri.fromFile(file));
		} else {
			holder.m_ivIcon.setImageDrawable(
					holder.m_ivIcon.getContext().getResources().getDrawable(R.drawable.video)
			);
		}
		
		holder.m_tvName.setText(channel.name);
		
		if (ChannelData.isFav(channel))
			Glide.with(holder.m_ivFav.getContext()).load(R.drawable.ic_fav).into(holder.m_ivFav);
		else
			Glide.with(holder.m_ivFav.getContext()).load(R.drawable.ic_not_fav).into(holder.m_ivFav);
		
		// Looks up the EPG title by the first entry's epg key; a null map or a missing key shows
		// the no-title string instead.
		if (ChannelData.mapEpgInfo != null && ChannelData.mapEpgInfo.containsKey(channel.itemsWithEpg.get(0).epg)) {
			holder.m_tvEpg.setText(
					Objects.requireNonNull(ChannelData.mapEpgInfo.get(channel.itemsWithEpg.get(0).epg)).title1
			);
		} else {
			holder.m_tvEpg.setText(R.string.txt_no_title);
		}
		
		holder.select(position == currentPosition);
		
		if (focusPosition == position)
			holder.root.requestFocus();
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			if (payloads.get(0) instanceof Integer) {
				int payload = (int)payloads.get(0);
				
				switch (payload) {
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
	
	public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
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
	
	public float getVisibleRowCount() {
		return visibleRowCount;
	}
	
	/**
	 * Divides the focused row's Y offset by the measured row height, for example Y 360 with 120 px
	 * rows gives row 3.0. It returns 0 until a row has taken focus after measurement.
	 */
	public float getFocusRowIndex() {
		if (focusItemView != null) {
			float focusRowIndex = focusItemView.getY() / itemHeight;
			Log.i("focusRowIndex: " + focusRowIndex);
			
			return focusRowIndex;
		}
		
		return 0f;
	}
	
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	
	public interface OnItemLongClickListener {
		void onItemLongClick(int position);
	}
	
	public interface OnItemFocusChangedListener {
		void onItemFocusChanged(int position, boolean hasFocus);
	}
	
	class ViewHolder extends RecyclerView.ViewHolder
			                         implements View.OnClickListener,
			                                            View.OnFocusChangeListener,
			                                            View.OnLongClickListener {
		ViewGroup root;
		TextView m_tvId;
		ImageView m_ivIcon;
		TextView m_tvName;
		TextView m_tvEpg;
		ImageView m_ivFav;
		
		Channel channel;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			root = itemView.findViewById(R.id.root);
			root.setOnClickListener(this);
			root.setOnLongClickListener(this);
			root.setOnFocusChangeListener(this);
			m_tvId = itemView.findViewById(R.id.tv_id);
			m_ivIcon = itemView.findViewById(R.id.iv_icon);
			m_tvName = itemView.findViewById(R.id.tv_name);
			m_tvEpg = itemView.findViewById(R.id.tv_epg);
			m_ivFav = itemView.findViewById(R.id.iv_fav);
			m_ivFav.setOnClickListener(v -> toggleFav());
		}
		
		@Override
		public void onClick(View v) {
			if (itemClickListener != null)
				itemClickListener.onItemClick(getLayoutPosition());
		}
		
		@Override
		public boolean onLongClick(View v) {
			if (itemLongClickListener != null)
				itemLongClickListener.onItemLongClick(getLayoutPosition());
			
			// Returning true marks the long press as handled, so Android does not also deliver a
			// normal click for it.
			return true;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			root.setSelected(hasFocus);
			
			// The view is recorded only once itemHeight is measured, which keeps getFocusRowIndex
			// from dividing by zero; losing focus does not clear it.
			if (hasFocus && itemHeight != 0)
				focusItemView = itemView;
			
			if (itemFocusChangedListener != null)
				itemFocusChangedListener.onItemFocusChanged(getLayoutPosition(), hasFocus);
		}
		
		public void select(boolean yes) {
			if (yes)
				m_tvName.setTextColor(Color.YELLOW);
			else
				m_tvName.setTextColor(Color.LTGRAY);
		}
		
		/**
		 * Updates the database, the favourites list and the icon before sending the message, so
		 * the handler sees the new favourite state.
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
			
			Message message = handler.obtainMessage(MSG_TOGGLE_FAV, channel);
			handler.sendMessage(message);
		}
	}
}
