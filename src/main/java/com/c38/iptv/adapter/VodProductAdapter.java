/*
 * Shows as many rows as the caller passes in itemCount, not products.size(), so the caller decides
 * how many leading products appear. A row with no cached icon starts its own background download
 * each time it is bound.
 */
package com.c38.iptv.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c38.iptv.R;
import com.common.util.DownloadHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Home's VOD product row: one icon per product, read from filesDir/<icon>. A missing icon is
 * fetched again, then the handler gets what=1, arg1=position, obj=icon to rebind the row.
 */
public class VodProductAdapter extends RecyclerView.Adapter<VodProductAdapter.ViewHolder> {
	public static final int MSG_ICON_READY = 1;
	
	private final List<Map<String, String>> products;
	/**
	 * Row count; it must not exceed products.size(), since binding indexes products by position.
	 */
	private final int itemCount;
	private final Handler handler;
	
	private OnItemClickListener itemClickListener;
	
	public VodProductAdapter(List<Map<String, String>> products, int itemCount, Handler handler) {
		this.products = products;
		this.itemCount = itemCount;
		this.handler = handler;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_vod_product, parent, false));
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		String icon = products.get(position).get("icon");
		// icon is a path relative to filesDir, such as vod/hwk.png in the tests, so the file can
		// sit in a subfolder that the download creates.
		File file = new File(holder.m_ivIcon.getContext().getFilesDir(), icon);
		if (file.isFile()) {
			Glide.with(holder.m_ivIcon.getContext()).load(file).into(holder.m_ivIcon);
		} else {
			// Clears any recycled image, so the row stays blank until the ready message leads to a
			// rebind.
			holder.m_ivIcon.setImageDrawable(null);
			// Runs off the main thread. The message goes to the handler only when the download
			// returns success; a failed download sends nothing, so the row stays blank until it is
			// bound again.
			new Thread(() -> DownloadHelper.downloadFileByUdp(com.newvod.coredata.CoreData.VODBASE_URL + icon, file, handler,
					handler.obtainMessage(MSG_ICON_READY, position, 0, icon))).start();
		}
	}
	
	@Override
	public int getItemCount() {
		return itemCount;
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView m_ivIcon;
		
		public ViewHolder(ImageView itemView) {
			super(itemView);
			m_ivIcon = itemView;
			m_ivIcon.setOnClickListener(v -> {
				// getLayoutPosition is read at click time, so the position stays current after
				// rows move.
				if (itemClickListener != null)
					itemClickListener.onItemClick(getLayoutPosition());
			});
		}
	}
}
