/*
 * Home screen of the IPTV client, with tiles for live TV, playback, VOD, MTV, a hidden CR entry
 * and settings. Most tiles open their screen only after isValidState and isActivated both pass;
 * settings needs only isValidState. init sets up the shared databases and sends network work to a
 * cached thread pool: the VOD root list fills the product panel and may lead to the MTV fetch,
 * while cloud favourites, the update check and the icon pack run as separate tasks. Worker threads
 * hand results back through runOnUiThread, a Handler for icon readiness, and EventBus
 * MessageEvents, which are delivered only between onStart and onStop.
 */
package com.c38.iptv.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.c38.iptv.R;
import com.c38.iptv.adapter.VodProductAdapter;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.XmlParser;
import com.c38.iptv.model.Channel;
import com.c38.iptv.model.IconInfo;
import com.common.util.DeviceHelper;
import com.common.util.DownloadHelper;
import com.common.util.FileHelper;
import com.common.util.HttpHelper;
import com.common.util.Log;
import com.c38.iptv.coredata.SettingUtil;
import com.common.util.Toast;
import com.mtv.activity.MtvHomeActivity;
import com.mtv.coredata.CoreData;
import com.mtv.model.TupleThree;
import com.newvod.activity.VodHomeActivity;
import com.newvod.activity.VodTypeGridActivity;
import com.newvod.coredata.SQLiteUtil;
import com.newvod.httpserver.VodHttpServer;

import dnet.ITellPercent;
import dnet.VideoClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ITellPercent so VideoClient.icBigFile can report APK download progress through
 * tellPercent.
 */
public class HomeActivity extends BasicTransNavActivity implements ITellPercent {
	/**
	 * Intent extras; when IS_EMERGENCY is true, init downloads the update named by the other two
	 * extras and skips all other setup.
	 */
	public static final String BUNDLE_IS_EMERGENCY="IS_EMERGENCY";
	public static final String BUNDLE_UPDATE_TYPE="UPDATE_TYPE";
	public static final String BUNDLE_UPDATE_URL="UPDATE_URL";
	/**
	 * MessageEvent codes dispatched in onMessageEvent on the main thread.
	 */
	private static final int MSG_NEW_APK=1;
	private static final int MSG_INSTALL_APK=2;
	private static final int MSG_DOWNLOAD_PERCENT=3;
	private static final int INSTALL_PACKAGES_REQUEST_CODE = 1;
	private boolean isEmergency=false;
	private ExecutorService executorService;
	/**
	 * True from the start of downloadApp until the download ends or fails; while set, isValidState
	 * refuses every tile. Worker threads write it.
	 */
	private boolean isUpdating=false;
	private ProgressBar m_pbDownload;
	private boolean hasInstallPermission;
	/**
	 * Update found while install permission was missing; the next tile click in isValidState posts
	 * it, and onMessageEvent clears it.
	 */
	private AppInfo updateInfo;
	private Uri uriApk;
	private ViewGroup panelVodProduct;
	private boolean isPanelShow;
	/**
	 * Product maps with keys source, db, addr and icon, filled on a worker thread and then shared
	 * by the adapter and the CR tile.
	 */
	private final List<Map<String,String>> listVodProduct=new ArrayList<Map<String,String>>();
	private VodHttpServer vodHttpServer;
	private VodProductAdapter vodProductAdapter;
	private Handler handler;
	private String rootHWK;
	private String dbHWK;
	/**
	 * CR database and root address, cached from the product list so that showPassword can open the
	 * CR product after the dialog.
	 */
	private String rootCR;
	private String dbCR;
	/**
	 * Once a password is accepted, CR opens without the dialog for the rest of this activity
	 * instance.
	 */
	private boolean hasInputPwd;
	
	/**
	 * An update's transport and address; a null or "udp" type selects VideoClient, and any other
	 * type selects plain HTTP.
	 */
	private static class AppInfo {
		public String type;
		public String url;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("H/44060/release/2024.10.3/false/"+ DeviceHelper.is64bit()+"/"+Build.VERSION.SDK_INT);
		setContentView(R.layout.activity_home);
		findViewById(R.id.root).setBackgroundResource(R.drawable.bg_home);
		// The update task that init submits sleeps 50 ms before it reads hasInstallPermission,
		// which checkInstallPermission sets here on the main thread.
		init();
		checkInstallPermission();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registration lasts only while started, so a non-sticky MessageEvent posted while stopped
		// finds no subscriber here and is dropped.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler!=null){
			// Drops queued icon messages so the handler no longer refreshes the adapter after
			// destruction.
			handler.removeCallbacksAndMessages(null);
		}
		// shutdown accepts no new tasks but lets running ones finish; those tasks check
		// isDestroyed before touching the UI.
		executorService.shutdown();
		if(vodHttpServer!=null){
			vodHttpServer.stopServer();
		}
	}
	
	/**
	 * Wires tile listeners and banners, then (outside emergency mode) starts the background
	 * fetches, the local VOD server and the MTV asset extraction.
	 */
	private void init(){
		isEmergency=getIntent().getBooleanExtra(BUNDLE_IS_EMERGENCY,false);
		executorService= Executors.newCachedThreadPool();
		m_pbDownload=findViewById(R.id.pb_download);
		panelVodProduct=findViewById(R.id.vg_vod_product);
		
		ViewGroup vgLive=findViewById(R.id.vg_live);
		// Clicking a tile opens its screen and hides the product panel; giving focus to any tile
		// except VOD also hides it.
		vgLive.setOnClickListener(view->{
			if(isValidState()&&isActivated()){
				startActivity(new Intent(HomeActivity.this,PlayWithEpgActivity.class));
				togglePanel(false);
			}
		});
		vgLive.setOnFocusChangeListener((v, hasFocus) -> {
			if(hasFocus){
				togglePanel(false);
			}
		});
		
		ViewGroup vgPlayback=findViewById(R.id.vg_playback);
		vgPlayback.setOnClickListener(view->{
			if(isValidState()&&isActivated()){
				startActivity(new Intent(HomeActivity.this,BackPlayActivity.class));
				togglePanel(false);
			}
		});
		vgPlayback.setOnFocusChangeListener((v, hasFocus) -> {
			if(hasFocus){
				togglePanel(false);
			}
		});
		
		ViewGroup vgVod=findViewById(R.id.vg_vod);
		vgVod.setOnClickListener(view->{
			if(isValidState()&&isActivated()){
				togglePanel(!isPanelShow);
			}
		});
		// Focusing the VOD tile shows the panel, and clicking it toggles the panel; togglePanel
		// ignores show requests while the product list is empty.
		vgVod.setOnFocusChangeListener((v, hasFocus) -> {
			if(hasFocus){
				togglePanel(true);
			}
		});
		
		ViewGroup vgMtv = findViewById(R.id.vg_mtv);
		vgMtv.setOnClickListener(view->{
			if(isValidState()&&isActivated()){
				// MTVROOT_URL is set only after the VOD root reply contains a ktv_addr entry, so
				// until then this click does nothing.
				if(CoreData.MTVROOT_URL==null){
					return;
				}
				startActivity(new Intent(HomeActivity.this,MtvHomeActivity.class));
				togglePanel(false);
			}
		});
		vgMtv.setOnFocusChangeListener((v, hasFocus) -> {
			if(hasFocus){
				togglePanel(false);
			}
		});
		
		ViewGroup vgCR=findViewById(R.id.vg_cr);
		// The CR tile is removed from the layout, but its listeners stay attached.
		vgCR.setVisibility(View.GONE);
		vgCR.setOnClickListener(view->{
			if(isValidState()&&isActivated()){
				if(listVodProduct.isEmpty()){
					return;
				}
				// Finds the db and addr of the first product whose source is "cr" and caches them.
				// When the HideCR setting filtered CR out, none is found and the click does
				// nothing.
				if(TextUtils.isEmpty(dbCR)||TextUtils.isEmpty(rootCR)){
					for(Map<String,String> map:listVodProduct){
						String source=map.get("source");
						String db=map.get("db");
						String addr=map.get("addr");
						if(source.equals("cr")){
							dbCR=db;
							rootCR=addr;
							break;
						}
					}
				}
				if(!TextUtils.isEmpty(dbCR)&&!TextUtils.isEmpty(rootCR)) {
					if(!hasInputPwd){
						showPassword();
					}else {
						toVod(0,dbCR,rootCR);
					}
				}
			}
		});
		vgCR.setOnFocusChangeListener((v, hasFocus) -> {
			if(hasFocus){
				togglePanel(false);
			}
		});
		
		ViewGroup vgSetting=findViewById(R.id.vg_setting);
		vgSetting.setOnClickListener(view->{
			if(!isValidState()){
				return;
			}
			startActivity(new Intent(HomeActivity.this, SettingActivity.class));
			togglePanel(false);
		});
		vgSetting.setOnFocusChangeListener((v, hasFocus) -> {
			if(hasFocus){
				togglePanel(false);
			}
		});
		
		if(!TextUtils.isEmpty(com.c38.iptv.coredata.CoreData.notify)){
			TextView tvNotify=findViewById(R.id.tv_notify);
			tvNotify.setText(com.c38.iptv.coredata.CoreData.notify);
			tvNotify.setVisibility(View.VISIBLE);
		}
		
		if(!TextUtils.isEmpty(com.c38.iptv.coredata.CoreData.notifyPrivate)){
			TextView tvNotify=findViewById(R.id.tv_notify_private);
			tvNotify.setText(com.c38.iptv.coredata.CoreData.notifyPrivate);
			tvNotify.setVisibility(View.VISIBLE);
		}

		// Emergency mode starts the update download and returns. No databases, VOD fetch, update
		// check or local server are set up, and isValidState then refuses every tile.
		if(isEmergency){
			downloadApp(getIntent().getStringExtra(BUNDLE_UPDATE_TYPE),getIntent().getStringExtra(BUNDLE_UPDATE_URL));
			return;
		}

		// These databases live in static fields, so each is created once per process and reused by
		// later instances.
		if(com.newvod.coredata.CoreData.sqLiteUtil==null){
			com.newvod.coredata.CoreData.sqLiteUtil=new SQLiteUtil(getApplicationContext());
		}
		
		// Because of the null check, the temp-table clearing runs only when this database object
		// is first created in the process.
		if(CoreData.sqLiteUtil==null){
			CoreData.sqLiteUtil=new com.mtv.coredata.SQLiteUtil(getApplicationContext());
			//App每次打开的时候，清空上次数据
			CoreData.sqLiteUtil.clearAllTempTable();
		}
		
		if(!TextUtils.isEmpty(com.newvod.coredata.CoreData.VODROOT_URL)){
			// Receives MSG_ICON_READY from the adapter, with the item position in arg1 and the
			// image path in obj.
			handler=new Handler(getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(isDestroyed()){
						return;
					}
					if(msg.what==VodProductAdapter.MSG_ICON_READY){
						int position=msg.arg1;
						String imgPath=(String)msg.obj;
						Log.i("position "+position+" imgPath "+imgPath);
						if(position<listVodProduct.size()){
							// Refreshes the row only if the reported path still equals that item's
							// icon value, so a message for an item that has since changed is
							// ignored.
							if(listVodProduct.get(position).get("icon").equals(imgPath)){
								vodProductAdapter.notifyItemChanged(position);
							}
						}
					}
				}
			};
			// The base URL is the text before the first '/' of the root URL; for example
			// "host:8000/vod/root" gives "host:8000". The MTV module reuses it.
			if(TextUtils.isEmpty(com.newvod.coredata.CoreData.VODBASE_URL)){
				com.newvod.coredata.CoreData.VODBASE_URL=com.newvod.coredata.CoreData.VODROOT_URL.substring(0,com.newvod.coredata.CoreData.VODROOT_URL.indexOf("/"));
				CoreData.MTVBASE_URL=com.newvod.coredata.CoreData.VODBASE_URL;
				Log.i("Vod base url:"+ com.newvod.coredata.CoreData.VODBASE_URL);
			}
			
			executorService.submit(() -> {
				// Every request carries account, password, device id, language and a fixed ver
				// value. A reply starting with '-' or '+' is treated as a failure and shown after
				// the network hint.
				String uri = String.format(Locale.ENGLISH,"%s?name=%s&pass=%s&androidid=%s&lang=%s&ver=%d", com.newvod.coredata.CoreData.VODROOT_URL, com.newvod.coredata.CoreData.g_account, com.newvod.coredata.CoreData.g_password, com.newvod.coredata.CoreData.g_mac, "cn", 44060);
				String strResult = VideoClient.icStaticDecode(uri);
				Log.i("Vod root:" + strResult);
				if(strResult.startsWith("-")||strResult.startsWith("+")){
					Log.e("Vod root:"+strResult);
					runOnUiThread(()->Toast.showShort(HomeActivity.this, getString(R.string.hint_check_network)+strResult));
					return;
				}
				List<Map<String, String>> listVodRoot = XmlParser.parseThreeLayerXml(strResult,"vod_addrs","vod_addr");
				if(listVodRoot!=null){
					Log.i(listVodRoot.toString());
					for(Map<String,String> map:listVodRoot){
						// When the HideCR setting is on, entries with source "cr" never reach the
						// list, the CR tile or setDbSource.
						if(SettingUtil.getConfig(HomeActivity.this,"HideCR",false)&&map.get("source").equals("cr")){
							continue;
						}
						listVodProduct.add(map);
						com.newvod.coredata.CoreData.setDbSource.add(map.get("db"));
						String icon=map.get("icon");
						// Icons are cached by name in the files dir. A missing icon is downloaded
						// over UDP on this worker before the adapter exists.
						File fileIcon=new File(getFilesDir(),icon);
						if(!fileIcon.exists()){
							DownloadHelper.downloadFileByUdp(com.newvod.coredata.CoreData.VODBASE_URL + icon,fileIcon, null, null);
						}
					}
					// The adapter is built on the UI thread only after the whole list is filled,
					// with the handler that icon notifications go through.
					runOnUiThread(()->{
						vodProductAdapter = new VodProductAdapter(listVodProduct, listVodProduct.size(), handler);
						vodProductAdapter.setOnItemClickListener(position -> {
							Map<String, String> product = listVodProduct.get(position);
							String source = product.get("source");
							String db = product.get("db");
							String addr = product.get("addr");
							int productType;
							// Source "cr" maps to product type 0 and also caches db and addr for
							// the password path. "hwk" maps to type 1, and any other source is
							// ignored.
							switch (source) {
								case "cr":
									productType=0;
									dbCR=db;
									rootCR=addr;
									break;
								case "hwk":
									productType=1;
									break;
								default:
									return;
							}
							if(productType==0&&!hasInputPwd){
								showPassword();
							}else {
								toVod(productType,db,addr);
							}
						});

						RecyclerView rv = findViewById(R.id.rv_vod_product);
						rv.setAdapter(vodProductAdapter);
					});
				}
				
				// This check runs even when no vod_addr list was parsed. Only the first ktv_addr
				// entry is used, appended to the MTV base URL before fetchMtv.
				List<Map<String,String>> listKtvRoot=XmlParser.parseThreeLayerXml(strResult,"vod_addrs","ktv_addr");
				if(listKtvRoot!=null){
					CoreData.MTVROOT_URL=CoreData.MTVBASE_URL+listKtvRoot.get(0).get("addr");
					fetchMtv();
				}
			});
		}
		
		// Cloud favourites are downloaded unless both hold: this device matches the last one and
		// LoginFirstTime was already cleared. After a download the flag is set false, so the same
		// device skips it on later launches.
		if(com.c38.iptv.coredata.CoreData.lastDeviceId.equals(com.c38.iptv.coredata.CoreData.g_mac) && !SettingUtil.getConfig(HomeActivity.this,"LoginFirstTime",true)){
			Log.i("Same device");
		}else {
			fetchCloudFav();
			SettingUtil.setConfig(HomeActivity.this,"LoginFirstTime",false);
		}
		
		executorService.submit(()->{
			//先画面显示，再判断升级
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Log.i("update ver="+com.c38.iptv.coredata.CoreData.UPDATE_VERSION);
			// An update is offered only when the server version is above 44060, the same value
			// sent as ver in every request.
			if(com.c38.iptv.coredata.CoreData.UPDATE_VERSION>44060){
				AppInfo updateApkInfo=new AppInfo();
				updateApkInfo.type="udp";
				updateApkInfo.url=com.c38.iptv.coredata.CoreData.UPDATE_APK_URL;
				// Without install permission, the update is parked in updateInfo and offered at
				// the next tile click.
				if(hasInstallPermission){
					EventBus.getDefault().post(new MessageEvent(MSG_NEW_APK,updateApkInfo));
				}else {
					updateInfo=updateApkInfo;
				}
			}
		});
		
		executorService.submit(()->{
			IconInfo iconInfo=new IconInfo();
			iconInfo.version=com.c38.iptv.coredata.CoreData.ICON_VERSION;
			iconInfo.url=com.c38.iptv.coredata.CoreData.ICON_ZIP_URL;
			// The icon pack is downloaded again unless the stored IconVersion is at least the
			// server version and both icon.zip and the extracted icon dir exist. For example,
			// server 5 against stored 4 downloads; 5 against 5 with both files present skips.
			if(iconInfo.version<=SettingUtil.getConfig(HomeActivity.this,"IconVersion",0) && new File(getFilesDir(),"icon.zip").exists() && new File(getFilesDir(),"icon").exists()){
				Log.e("Same icon");
			}else {
				downloadIcon(iconInfo.url, iconInfo.version);
			}
		});

		// The local VOD HTTP server runs for the life of this activity and stops in onDestroy.
		vodHttpServer=new VodHttpServer();
		vodHttpServer.startServer();
		
		// 检查 mtv root目录是否需要更新
		File fileMtvRootVersion=new File(getFilesDir(),"mtvrootver");
		// Reads the old version file, overwrites it from the asset, then reads the new one.
		// Extraction runs when the old value is empty or its integer differs, so version "3"
		// against asset "4" extracts.
		String oldVer=FileHelper.readStringFromFile(fileMtvRootVersion);
		boolean needExtractMtvRoot=false;
		FileHelper.releaseAssetFile(HomeActivity.this,"mtvrootver",fileMtvRootVersion);
		String newVer=FileHelper.readStringFromFile(fileMtvRootVersion);
		if(!TextUtils.isEmpty(oldVer)){
			if(Integer.parseInt(newVer)!=Integer.parseInt(oldVer)){
				needExtractMtvRoot=true;
			}
		}else{
			needExtractMtvRoot=true;
		}
		Log.i("needExtractMtvRoot "+needExtractMtvRoot+" old ver "+oldVer+" new ver "+newVer);
		//拷贝mtv root
		if(needExtractMtvRoot){
			File fileMtvRootZip=new File(getFilesDir(),"mtvroot.zip");
			File fileMtvRoot=new File(getFilesDir(),"mtvroot");
			FileHelper.releaseAssetFile(HomeActivity.this,"mtvroot.zip",fileMtvRootZip);
			boolean unzipResult=FileHelper.unzipFile(fileMtvRootZip,fileMtvRoot.getAbsolutePath(),null);
			if(unzipResult){
				Log.e("Unzip mtv root done");
			}else{
				Log.e("Unzip mtv root failed");
				//删除版本记录，下次重新拷贝
				fileMtvRootVersion.delete();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Confirming exit kills the whole process rather than only finishing this activity.
		Toast.showInquiry(this, "",getString(R.string.hint_exit), (dialog, which) -> android.os.Process.killProcess(android.os.Process.myPid()));
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode==INSTALL_PACKAGES_REQUEST_CODE){
			// Any denial, or an empty result array, sends the user to the settings page instead.
			if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
				Log.i("granted");
				hasInstallPermission=true;
			}else{
				Log.i("open settings");
				openPermissionSettings();
			}
		}
	}
	
	/**
	 * Hiding always applies. Showing applies only when products exist, so with an empty list
	 * togglePanel(true) leaves the panel hidden and isPanelShow false.
	 */
	private void togglePanel(boolean showPanel){
		if(!showPanel||!listVodProduct.isEmpty()){
			panelVodProduct.setVisibility(showPanel?View.VISIBLE:View.INVISIBLE);
			isPanelShow=showPanel;
		}
	}
	
	/**
	 * Runs two chained tasks. The MTV root reply fills the singer type, area and genre tables in
	 * CoreData. A second task then fetches page 1 of the all-singer list and stores each singer
	 * through addPeople, using those tables to find area and genre by sort type.
	 */
	private void fetchMtv() {
		executorService.submit(() -> {
			String uri = String.format(Locale.ENGLISH,"%s?name=%s&pass=%s&androidid=%s&lang=%s&ver=%d", CoreData.MTVROOT_URL, com.newvod.coredata.CoreData.g_account, com.newvod.coredata.CoreData.g_password, com.newvod.coredata.CoreData.g_mac, "cn", 44060);
			String strResult = VideoClient.icStaticDecode(uri);
			Log.i("Mtv root:" + strResult);
			// The isDestroyed check after the blocking request stops toasts and writes for a
			// destroyed activity.
			if(isDestroyed()){
				return;
			}
			if(strResult.startsWith("-")||strResult.startsWith("+")){
				runOnUiThread(()->Toast.showLong(HomeActivity.this, getString(R.string.hint_check_network)+strResult));
				return;
			}
			
			com.mtv.coredata.XmlParser.parseSingerTypeAreaGenreXml(strResult);
			Log.i(CoreData.setSingerArea.toString());
			Log.i(CoreData.mapSingerTypeArea.toString());
			
			Log.i(CoreData.setSingerGenre.toString());
			Log.i(CoreData.mapSingerTypeGenre.toString());
			
			final String strAllSinger=String.format(CoreData.allSingerLink,1);
			Log.i(CoreData.MTVBASE_URL +strAllSinger);
			
			executorService.submit(()->{
				String uri1 = String.format(Locale.ENGLISH,"%s?name=%s&pass=%s&androidid=%s&lang=%s&ver=%d", CoreData.MTVBASE_URL +strAllSinger, com.newvod.coredata.CoreData.g_account, com.newvod.coredata.CoreData.g_password, com.newvod.coredata.CoreData.g_mac, "cn", 44060);
				String strResult1 = VideoClient.icStaticDecode(uri1);
				Log.i("Mtv singer:" + strResult1);
				if(isDestroyed()){
					return;
				}
				if(strResult1.startsWith("-")||strResult1.startsWith("+")){
					runOnUiThread(()->Toast.showLong(HomeActivity.this, getString(R.string.hint_check_network)+strResult1));
					return;
				}
				
				TupleThree<List<Map<String, String>>,Integer,Integer> singerList=com.mtv.coredata.XmlParser.parseThreeLayerXml(strResult1,"Playlist","actor");
				if(singerList==null){
					return;
				}
				CoreData.maxSingerTypePage=singerList.w;
				Log.i("all total page "+ CoreData.maxSingerTypePage);
				int index=0;
				for(Map<String,String> item:singerList.u){
					String type=item.get("sort");
					String area=CoreData.mapSingerTypeArea.get(type);
					String genre=CoreData.mapSingerTypeGenre.get(type);
					String singerId=item.get("singerid");
					String name=item.get("singername");
					String img=item.get("pic");
					String singerName=item.get("singer");
					
					// A shared timestamp plus the item index gives strictly rising values, so
					// items 0, 1 and 2 get t, t+1 and t+2, which keeps the server order.
					CoreData.sqLiteUtil.addPeople(1,singerId,name,img,singerName,type,area,genre,System.currentTimeMillis()+index);
					index++;
				}
			});
		});
	}
	
	/**
	 * Downloads the cloud favourites JSON and replaces local favourites with it. Live channels,
	 * people and films are all cleared before parsing, so the server list fully replaces them.
	 */
	private void fetchCloudFav() {
		Log.i("Download all cloud fav");
		
		executorService.submit(()->{
			String uri = String.format(Locale.ENGLISH,"%s?which=1&side=download&name=%s&pass=%s&androidid=%s&lang=%s&ver=%d", com.c38.iptv.coredata.CoreData.PDATA_URL, com.newvod.coredata.CoreData.g_account, com.newvod.coredata.CoreData.g_password, com.newvod.coredata.CoreData.g_mac, "cn", 44060);
			String strResult = VideoClient.icPData(uri,0);
			Log.i("download fav:" + strResult);
			if(isDestroyed()){
				return;
			}
			if(strResult.startsWith("-")||strResult.startsWith("+")){
				runOnUiThread(()->Toast.showLong(HomeActivity.this, getString(R.string.hint_check_network)+strResult));
				return;
			}
			
			com.c38.iptv.coredata.CoreData.sqLiteUtil.clearFav();
			ChannelData.favCategory.channels.clear();
			
			com.newvod.coredata.CoreData.sqLiteUtil.clearFavPeople();
			com.newvod.coredata.CoreData.sqLiteUtil.clearFavFilm();
			
			try {
				long lastTime=System.currentTimeMillis();
				JSONObject jsonObject=new JSONObject(strResult);
				JSONArray jsonArray=jsonObject.getJSONArray("fav");
				// Each entry's type selects its handling. "live" matches channels by the chid of
				// their first EPG item and adds every match; unknown types are ignored.
				for(int i=0;i<jsonArray.length();i++){
					jsonObject=jsonArray.getJSONObject(i);
					String type=jsonObject.getString("type");
					switch (type){
						case "live":
							String id=jsonObject.getString("id");
							for(Channel channel:ChannelData.listAllChannels){
								if(channel.itemsWithEpg.get(0).chid.equals(id)){
									com.c38.iptv.coredata.CoreData.sqLiteUtil.addFav(channel.favKey);
									ChannelData.favCategory.channels.add(channel);
								}
							}
							break;
						case "talent":
							id=jsonObject.getString("id");
							String db=jsonObject.getString("db");
							String strSource=jsonObject.getString("source");
							int source;
							// Inside this switch, continue applies to the for loop, so entries
							// with a source other than cr or hwk are skipped.
							switch (strSource){
								case "cr":
									source=0;
									break;
								case "hwk":
									source=1;
									break;
								default:
									continue;
							}
							// Entries whose details are null are skipped rather than stored
							// partially.
							if(jsonObject.isNull("details"))
								continue;
							JSONObject talentDetail=jsonObject.getJSONObject("details");
							String talent=talentDetail.getString("talent");
							String class_id=talentDetail.getString("tag");
							String pic=talentDetail.getString("pic");
							String site=talentDetail.getString("playxml");

							// lastTime+i keeps the order of saved favourites the same as the JSON
							// array order.
							com.newvod.coredata.CoreData.sqLiteUtil.addFavPeople(db,source,id,talent,pic,site,class_id,lastTime+i);
							break;
						case "vod":
							id=jsonObject.getString("id");
							db=jsonObject.getString("db");
							strSource=jsonObject.getString("source");
							switch (strSource){
								case "cr":
									source=0;
									break;
								case "hwk":
									source=1;
									break;
								default:
									continue;
							}
							if(jsonObject.isNull("details"))
								continue;
							JSONObject vodDetail=jsonObject.getJSONObject("details");
							String title=vodDetail.getString("title");
							pic=vodDetail.getString("pic");
							String playXml=vodDetail.getString("playxml");
							// remark and type are optional and default to empty strings.
							String remark=vodDetail.has("remark")?vodDetail.getString("remark"):"";
							String mtype=vodDetail.has("type")?vodDetail.getString("type"):"";
							
							com.newvod.coredata.CoreData.sqLiteUtil.addFavFilm(db,source,id,title,pic,playXml,remark,mtype,lastTime+i);
							break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		});
	}
	
	/**
	 * Writes the update APK to sub/update.apk in the external cache, deleting any old copy first.
	 * On success it posts MSG_INSTALL_APK with the file's URI. isUpdating is set on entry and
	 * cleared on every exit path.
	 */
	private void downloadApp(final String type,final String url) {
		Log.i("downloadApp " + type+" "+url);
		isUpdating=true;
		if(type==null||type.equals("udp")){
			final File fileUpdate = new File(getExternalCacheDir(), "sub"+File.separator+"update.apk");
			if (fileUpdate.exists()) {
				boolean deleteTmpFile = fileUpdate.delete();
				if (!deleteTmpFile) {
					isUpdating = false;
					return;
				}
			}
			if (!fileUpdate.getParentFile().exists()) {
				boolean mkdirs = fileUpdate.getParentFile().mkdirs();
				if (!mkdirs) {
					isUpdating = false;
					return;
				}
			}
			
			executorService.submit(() -> {
				String uri = String.format(Locale.ENGLISH, "%s?name=%s&pass=%s&androidid=%s&lang=%s&ver=%d",url,com.newvod.coredata.CoreData.g_account,com.newvod.coredata.CoreData.g_password,com.newvod.coredata.CoreData.g_mac,"cn", 44060);
				// Passing this activity as listener routes progress through tellPercent to the
				// progress bar.
				int result = VideoClient.icBigFile(uri, fileUpdate.getAbsolutePath(),HomeActivity.this,isEmergency?1:0);
				Log.i("apk bigfile return " + result);
				// isUpdating is cleared before the result check, so a failed download also
				// unblocks the tiles.
				isUpdating = false;
				runOnUiThread(()->{
					m_pbDownload.setVisibility(View.INVISIBLE);
				});
				if(result!=0){
					runOnUiThread(()-> {
						Toast.showLong(HomeActivity.this, getString(R.string.hint_update_error)+result);
					});
					return;
				}
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					uriApk = FileProvider.getUriForFile(HomeActivity.this,"com.c38.iptv1.provider",fileUpdate);
				} else {
					uriApk = Uri.fromFile(fileUpdate);
				}
				EventBus.getDefault().post(new MessageEvent(MSG_INSTALL_APK,uriApk));
			});
		}else{
			executorService.submit(() -> {
				HttpHelper httpHelper = new HttpHelper();
				httpHelper.setUrl(url);
				// The HTTP request runs synchronously on this worker. A failed response or a
				// missing body only clears isUpdating, with no message shown.
				httpHelper.setOnResponseListener(response -> {
					if (!response.isSuccessful()||response.body() == null) {
						isUpdating=false;
						return;
					}
					
					final File fileUpdate = new File(getExternalCacheDir(), "sub"+File.separator+"update.apk");
					Log.i("update.apk exists:"+fileUpdate.exists());
					if (fileUpdate.exists()) {
						boolean deleteTmpFile = fileUpdate.delete();
						if (!deleteTmpFile) {
							isUpdating=false;
							return;
						}
					}
					if (fileUpdate.getParentFile()==null||!fileUpdate.getParentFile().exists()) {
						boolean mkdirsTmpFile = fileUpdate.getParentFile().mkdirs();
						if (!mkdirsTmpFile) {
							isUpdating=false;
							return;
						}
					}
					try (InputStream is = response.body().byteStream(); OutputStream os = new FileOutputStream(fileUpdate))
					{
						// Copies the body to the file in 2 KB chunks; try-with-resources closes
						// both streams, including on IOException.
						byte[] buffer = new byte[2048];
						int length;
						while (-1 != (length = is.read(buffer))) {
							os.write(buffer, 0, length);
						}
						os.flush();
						
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
							uriApk = FileProvider.getUriForFile(HomeActivity.this,"com.c38.iptv1.provider",fileUpdate);
						} else {
							uriApk = Uri.fromFile(fileUpdate);
						}
						isUpdating=false;
						EventBus.getDefault().post(new MessageEvent(MSG_INSTALL_APK,uriApk));
					} catch (IOException e) {
						isUpdating=false;
						e.printStackTrace();
					}
				}).httpGetSync();
			});
		}
	}
	
	/**
	 * Already on a worker, this queues another task. It deletes the old zip, fetches the new one
	 * without a progress listener, and unzips it into the icon dir. IconVersion is saved only
	 * after a successful unzip, so a failure retries on the next launch.
	 */
	private void downloadIcon(String url, int version) {
		executorService.submit(()->{
			File fileIcon=new File(getFilesDir(),"icon.zip");
			Log.i(fileIcon.getAbsolutePath()+" exists:"+fileIcon.exists());
			if (fileIcon.exists()) {
				boolean deleteFile = fileIcon.delete();
				if (!deleteFile) {
					return;
				}
			}
			
			String uri = String.format(Locale.ENGLISH, "%s?name=%s&pass=%s&androidid=%s&lang=%s&ver=%d",url,com.newvod.coredata.CoreData.g_account,com.newvod.coredata.CoreData.g_password,com.newvod.coredata.CoreData.g_mac,"cn", 44060);
			int result = VideoClient.icBigFile(uri, fileIcon.getAbsolutePath(),null,0);
			Log.e("Icon "+result);
			if(result!=0){
				return;
			}
			if (FileHelper.unzipFile(fileIcon,new File(getFilesDir(),"icon").getAbsolutePath(),"")){
				SettingUtil.setConfig(this,"IconVersion",version);
				Log.i("unzip icon done");
			}else{
				Log.e("unzip icon failed");
			}
		});
	}
	
	private void openPermissionSettings(){
		try {
			startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,Uri.parse("package:com.c38.iptv1")));
		}catch (Exception e){
			// Settings page unavailable: treat as permitted and remember it for this box
			Log.e("Failed to open permission");
			hasInstallPermission=true;
			SettingUtil.setConfig(HomeActivity.this,"strictbox",true);
			Toast.showAlert(HomeActivity.this,R.string.hint_permission_error);
		}
	}
	
	/**
	 * Before Android O, installing needs no special grant, so permission counts as present. From
	 * O, canRequestPackageInstalls decides. A stored strictbox flag counts as granted; otherwise a
	 * dialog offers the settings page. Returning from settings does not re-check until
	 * isValidState calls this again.
	 */
	private void checkInstallPermission(){
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			boolean canInstall=getPackageManager().canRequestPackageInstalls();
			if(canInstall){
				hasInstallPermission=true;
			}else{
				if(SettingUtil.getConfig(this,"strictbox",false)){
					hasInstallPermission=true;
					return;
				}
				
				Toast.showInquiry(this, "",getString(R.string.hint_need_permission), (dialog, which) -> openPermissionSettings());
			}
		}else{
			hasInstallPermission=true;
		}
	}
	
	@Override
	public void tellPercent(int percent) {
		// Called on the download thread; posting through EventBus moves the progress update to the
		// main thread.
		EventBus.getDefault().post(new MessageEvent(MSG_DOWNLOAD_PERCENT,percent));
	}
	
	/**
	 * NEW_TASK and the read-URI grant let the package installer open the content URI from
	 * FileProvider.
	 */
	private void installApkFromPrivateDir(Uri uriApk) {
		Intent intentInstall=new Intent(Intent.ACTION_VIEW);
		intentInstall.setDataAndType(uriApk,"application/vnd.android.package-archive");
		intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intentInstall);
	}
	
	/**
	 * Checks run in order: emergency mode, then a running update, then install permission
	 * (re-checked here), then a parked update. A parked update is posted as a dialog and blocks
	 * this click.
	 */
	private boolean isValidState(){
		if(isEmergency){
			Toast.showLong(this,R.string.hint_emergency_mode);
			return false;
		}
		if(isUpdating){
			Toast.showLong(this,R.string.hint_updating);
			return false;
		}
		if(!hasInstallPermission){
			checkInstallPermission();
			if(!hasInstallPermission)
				return false;
		}
		if(updateInfo!=null){
			EventBus.getDefault().post(new MessageEvent(MSG_NEW_APK,updateInfo));
			return false;
		}
		return true;
	}
	
	/**
	 * Needs a non-empty account and device id, plus a positive activation time and remaining days;
	 * for example, 0 remaining days shows the validation hint.
	 */
	private boolean isActivated() {
		if(TextUtils.isEmpty(com.c38.iptv.coredata.CoreData.g_account)||TextUtils.isEmpty(com.c38.iptv.coredata.CoreData.g_mac)){
			Toast.showLong(this,getString(R.string.hint_relogin));
			return false;
		}
		if(com.c38.iptv.coredata.CoreData.activatedTime<=0 || ChannelData.remainingDays<=0) {
			Toast.showLong(this, getString(R.string.hint_validation_error));
			return false;
		}
		return true;
	}
	
	/**
	 * On OK, an accepted password sets hasInputPwd and opens CR with the cached db and root. Any
	 * other input closes the dialog without a message.
	 */
	private void showPassword() {
		View layout= LayoutInflater.from(this).inflate(R.layout.layout_input_field,null);
		EditText etPassword=layout.findViewById(R.id.et_input);
		
		new AlertDialog.Builder(this).setTitle(R.string.txt_input_password)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(layout)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					String strPassword=etPassword.getText().toString();
					if(strPassword.equals("520520")||strPassword.equals("9876543210")){
						hasInputPwd=true;
						toVod(0,dbCR,rootCR);
					}
				})
				.setNegativeButton(R.string.cancel,null)
				.show();
	}
	
	/**
	 * Opens the VOD type grid for the given product type, database and root address, with the side
	 * panel shown and navigator index 0.
	 */
	private void toVod(int index,String db,String addr){
		Intent intent = new Intent(HomeActivity.this, VodTypeGridActivity.class);
		intent.putExtra("PRODUCT_TYPE", index);
		intent.putExtra("DB_SOURCE",db);
		intent.putExtra("ROOT_URL", addr);
		intent.putExtra("SHOW_SIDE_PANEL", true);
		intent.putExtra("NAVIGATOR_INDEX",0);
		startActivity(intent);
	}
	
	private void toVodNewUI(String db,String addr){
		Intent intent = new Intent(HomeActivity.this, VodHomeActivity.class);
		intent.putExtra("PRODUCT_TYPE", 1);
		intent.putExtra("DB_SOURCE",db);
		intent.putExtra("ROOT_URL", addr);
		startActivity(intent);
	}
	
	/**
	 * Carries a message code and its payload from worker threads to onMessageEvent.
	 */
	private static class MessageEvent {
		public final int what;
		public final Object data;
		
		public MessageEvent(int what,Object data) {
			this.what=what;
			this.data=data;
		}
	}
	
	/**
	 * Runs on the main thread. MSG_NEW_APK asks before calling downloadApp and clears updateInfo
	 * so isValidState stops posting it. MSG_DOWNLOAD_PERCENT shows the bar only below 100.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		switch (event.what){
			case MSG_NEW_APK://update
				AppInfo appInfo=(AppInfo) event.data;
				Toast.showInquiry(this, getString(R.string.hint_update_title),getString(R.string.hint_update), (dialog, which) -> downloadApp(appInfo.type,appInfo.url));
				updateInfo=null;
				break;
			case MSG_INSTALL_APK://update
				Uri uriInstall=(Uri) event.data;
				installApkFromPrivateDir(uriInstall);
				break;
			case MSG_DOWNLOAD_PERCENT://update percent
				int percent=(int) event.data;
				m_pbDownload.setVisibility(percent<100?View.VISIBLE:View.INVISIBLE);
				m_pbDownload.setProgress(percent);
				break;
		}
	}
}
