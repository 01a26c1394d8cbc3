/*
 * Fills a two-column magazine list in which each row is a PdfInfo pair, and gives each column a
 * View, Download or Buy button plus a FREE label or a price. Buy starts the billing purchase flow,
 * and its listener downloads the magazine stored in purchasePdfInfo. Download and a finished
 * purchase both run DownloadFileFromURL, which copies the PDF to local storage behind a progress
 * dialog and then reports the download in a further background task. The readyToDelete flag
 * decides whether downloaded items show a delete icon. A successful delete clears the flag and
 * asks the hosting CustomPDFViewerActivity to update its delete button.
 */
package com.galdario.rehau.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdario.rehau.AppDelegate;
import com.galdario.rehau.R;
import com.galdario.rehau.activity.CustomPDFViewerActivity;
import com.galdario.rehau.activity.MuPDFActivity;
import com.galdario.rehau.billing.IabHelper;
import com.galdario.rehau.billing.IabResult;
import com.galdario.rehau.billing.Purchase;
import com.galdario.rehau.constants.Constants;
import com.galdario.rehau.model.PdfInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Each item is a PdfInfo array in which getView reads index 0 without a null check and treats a
 * null index 1 as an empty second column.
 */
public class LazyListAdapterForTab extends ArrayAdapter<PdfInfo[]> {

	public static final int progress_bar_type = 0; 
	private Context context = null;
	private int layoutResourceId;
	/**
	 * Holds the magazine whose Buy button was pressed last, because the purchase listener gets
	 * only a Purchase and download() needs the PdfInfo. Being static, it is shared by every
	 * adapter instance.
	 */
	private static PdfInfo purchasePdfInfo = null;
	/**
	 * When true, downloaded items show their delete icon; a successful delete sets it back to
	 * false.
	 */
	private boolean readyToDelete = false;
	private CustomPDFViewerActivity pdfViewerActivity;
	
	private String TAG = "LazyListAdapterForTab";
	
	private IabHelper billingHelper = null;
	/**
	 * Request code passed to launchPurchaseFlow for the purchase screen's activity result.
	 */
	static final int RC_REQUEST = 10002;
	
	public LazyListAdapterForTab(Context context, int layoutResourceId,
			ArrayList<PdfInfo[]> magazinesCache) {
		super(context, layoutResourceId, magazinesCache);

		this.layoutResourceId = layoutResourceId;
		this.context = context;
		// The context must be a CustomPDFViewerActivity or this cast throws; the reference is
		// needed for changeDeleteButtonBackGround and freezeOrientation.
		this.pdfViewerActivity = (CustomPDFViewerActivity)context; 
	}

	/**
	 * Updates the view with the corresponding data
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		final PdfInfo[] pdfInfo = getItem(position);
		ViewHolder holder;

		// Views are recycled, so lookups run only on first inflation and the holder is kept as the
		// view's tag for later reuse.
		if (convertView == null) {
			/*
			 * Inflate the layout according to the viewType
			 */
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			vi = inflater.inflate(layoutResourceId, parent, false);

			holder = new ViewHolder();

			/*
			 * Column one
			 */
			holder.colOnePdfTitle = (TextView) vi.findViewById(R.id.title);
			holder.colOnePdfDate = (TextView) vi.findViewById(R.id.date);
			holder.colOneImage = (ImageView) vi.findViewById(R.id.list_image);
			holder.colOneDeleteImg = (ImageView) vi.findViewById(R.id.list_delete);
			holder.colOneViewDownloadBtn = (Button)vi.findViewById(R.id.view_display);
			holder.colOneCost = (TextView)vi.findViewById(R.id.freePaid);
		
			/*
			 * Column two
			 */
			holder.colTwoPdfTitle = (TextView) vi.findViewById(R.id.title1);
			holder.colTwoPdfDate = (TextView) vi.findViewById(R.id.date1);
			holder.colTwoImage = (ImageView) vi.findViewById(R.id.list_image1);
			holder.colTwoDeleteImg = (ImageView) vi.findViewById(R.id.list_delete1);
			holder.colTwoViewDownloadBtn = (Button)vi.findViewById(R.id.view_display1);
			holder.colTwoCost = (TextView)vi.findViewById(R.id.freePaid1);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Setting the data to view according to viewType
		holder.colOnePdfTitle.setText(pdfInfo[0].getName());
		holder.colOnePdfDate.setText(pdfInfo[0].getModifiedDate());
		
		if(pdfInfo[0].isFree())
		{
			holder.colOneCost.setText("FREE");
		}
		else
		{
			// With no store inventory loaded, the price falls back to a pound sign plus the stored
			// price; otherwise the SKU details for the item's identifier supply the price text.
			if(((AppDelegate)context.getApplicationContext()).getInventory() == null)
			{
				holder.colOneCost.setText("\u00a3" + pdfInfo[0].getPrice());
			}
			else
			{
			holder.colOneCost.setText(((AppDelegate)context.getApplicationContext()).getInventory().getSkuDetails(pdfInfo[0].getIdentifier()).getPrice());
			}
		}
		

		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is configured and initialised on every getView call with a 2 MB memory cache
		// (2097152 = 2 x 1024 x 1024) and LIFO order, so the most recently requested thumbnails
		// load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(3)
				.memoryCacheSize(2097152)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.enableLogging()
				.build();

		ImageLoader.getInstance().init(config);

		// The loader shows a stub drawable while loading and no_image for an empty URI, and caches
		// to memory and disk; RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_image)
				.showStubImage(R.drawable.loader).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();			
		
						
		// The thumbnail URL is the server URL plus getImage.php with type=1 and the item's product
		// id.
		imageLoader
				.displayImage(
						Constants.SERVER_URL + "getImage.php?type=1&productId="
								+ pdfInfo[0].getProductId(),
						holder.colOneImage, options);
		
		// A downloaded item opens in MuPDFActivity with its local path as the intent data and its
		// landscape flag as an extra.
		if (pdfInfo[0].isDownloaded()) {
			holder.colOneViewDownloadBtn.setText("View");
			holder.colOneViewDownloadBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(pdfInfo[0].getAbsolutePath());
					Intent intent = new Intent(context,MuPDFActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					intent.putExtra("isLandscape", pdfInfo[0].getIsLandscape());
					context.startActivity(intent);
				}
			});


			// Recycled views may carry a visible delete icon from another item, so both branches
			// set the visibility explicitly.
			if (isReadyToDelete())
			{
				holder.colOneDeleteImg.setVisibility(View.VISIBLE);
				final ViewHolder holder1 = holder;
				holder.colOneDeleteImg.setOnClickListener(new View.OnClickListener() {
				 // The item is captured when the listener is created, so the click acts on the
				 // magazine bound at that moment.
				 PdfInfo pdfDetails = pdfInfo[0];
					public void onClick(View v) {
						String filePathAndName = pdfDetails.getAbsolutePath();
						File file = new File(filePathAndName);
						Log.e("File path to save ::: ", filePathAndName+" ::::: File exists ::: "+file.exists());
						// If the file is missing or delete() fails, nothing changes and the item
						// stays marked as downloaded.
						if(file.exists())
						{
							boolean isFileDeleted = file.delete();
							if(isFileDeleted)
							{	
								// The button is switched back to Download or Buy first, then the
								// flag is cleared and every row is rebound so that no delete icon
								// stays visible, and last the activity updates its delete button.
								setBtnDetails(holder1.colOneDeleteImg, holder1.colOneViewDownloadBtn, pdfInfo[0]);
								pdfDetails.setIsDownloaded(false);
								setReadyToDelete(false);
								notifyDataSetChanged();
								
								pdfViewerActivity.changeDeleteButtonBackGround();
							}
							
						}
					}
				});
			} else {
				holder.colOneDeleteImg.setVisibility(View.GONE);
			}
		}
		else{
			// For a magazine that is not downloaded, setBtnDetails hides the delete icon and
			// chooses between Download and Buy.
			setBtnDetails(holder.colOneDeleteImg, holder.colOneViewDownloadBtn, pdfInfo[0]);
		}

		// With an odd count the last row has no second item; INVISIBLE keeps its layout space, so
		// the first column keeps its width. A recycled row that was hidden earlier is made visible
		// again here.
		if(pdfInfo[1] != null)
		{
		setVisibility(holder, View.VISIBLE);	
		
		holder.colTwoPdfTitle.setText(pdfInfo[1].getName());
		holder.colTwoPdfDate.setText(pdfInfo[1].getModifiedDate());
		if(pdfInfo[1].isFree())
		{
			holder.colTwoCost.setText("FREE");
		}
		else
		{
			if(((AppDelegate)context.getApplicationContext()).getInventory() == null)
			{
				holder.colTwoCost.setText("\u00a3" + pdfInfo[1].getPrice());
			}
			else
			{
			holder.colTwoCost.setText(((AppDelegate)context.getApplicationContext()).getInventory().getSkuDetails(pdfInfo[1].getIdentifier()).getPrice());
			}
		}
		
		imageLoader
				.displayImage(
						Constants.SERVER_URL + "getImage.php?type=1&productId="
								+ pdfInfo[1].getProductId(),
								holder.colTwoImage, options);
		
		if (pdfInfo[1].isDownloaded()) {

			holder.colTwoViewDownloadBtn.setText("View");
			holder.colTwoViewDownloadBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Uri uri = Uri.parse(pdfInfo[1].getAbsolutePath());
					Intent intent = new Intent(context,MuPDFActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					intent.putExtra("isLandscape", pdfInfo[1].getIsLandscape());
					context.startActivity(intent);
				}
			});
			
			if (isReadyToDelete())
			{
				holder.colTwoDeleteImg.setVisibility(View.VISIBLE);
				final ViewHolder holder1 = holder;
				holder.colTwoDeleteImg.setOnClickListener(new View.OnClickListener() {
				 PdfInfo pdfDetails = pdfInfo[1];
					public void onClick(View v) {
						String filePathAndName = pdfDetails.getAbsolutePath();
						File file = new File(filePathAndName);
						Log.e("File path to save ::: ", filePathAndName+" ::::: File exists ::: "+file.exists());
						if(file.exists())
						{
							boolean isFileDeleted = file.delete();
							if(isFileDeleted)
							{	
								setBtnDetails(holder1.colTwoDeleteImg, holder1.colTwoViewDownloadBtn, pdfInfo[1]);
								pdfDetails.setIsDownloaded(false);
								setReadyToDelete(false);
								notifyDataSetChanged();								
								pdfViewerActivity.changeDeleteButtonBackGround();
							}
						}
					}
				});
			} else {
				holder.colTwoDeleteImg.setVisibility(View.GONE);
			}
		}else{
			// Same handling as the first column for a second-column magazine that is not
			// downloaded.
			setBtnDetails(holder.colTwoDeleteImg, holder.colTwoViewDownloadBtn, pdfInfo[1]);
		}
		}
		else
		{
			setVisibility(holder, View.INVISIBLE);
		}

		return vi;
	}
	
	/**
	 * Applies one visibility to all six second-column views.
	 */
	private void setVisibility(ViewHolder holder, int visibility)
	{
		holder.colTwoPdfTitle.setVisibility(visibility);
		holder.colTwoPdfDate.setVisibility(visibility);
		holder.colTwoImage.setVisibility(visibility);
		holder.colTwoDeleteImg.setVisibility(visibility);
		holder.colTwoViewDownloadBtn.setVisibility(visibility);
		holder.colTwoCost.setVisibility(visibility);
	}
	
	/**
	 * Create AlertDialog to show 'No data connection' message.
	 */
	private AlertDialog displayNoConnectionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("No Data connection available.");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		return builder.create();
	}
	
	/**
	 * This class holds the view items of each view type
	 */
	public static class ViewHolder {

		/*
		 * View items for first column
		 */
		public TextView colOnePdfTitle;
		public TextView colOnePdfDate;
		public ImageView colOneImage;
		public ImageView colOneDeleteImg;
		public Button colOneViewDownloadBtn;
		public TextView colOneCost;

		/*
		 * View items for second column
		 */
		public TextView colTwoPdfTitle;
		public TextView colTwoPdfDate;		
		public ImageView colTwoImage;
		public ImageView colTwoDeleteImg;
		public Button colTwoViewDownloadBtn;
		public TextView colTwoCost;
		
	}
	
	/**
	 * Shows Download when the magazine is free or the purchased inventory holds a purchase for its
	 * identifier that passes verifyDeveloperPayload; otherwise shows Buy. When no purchased
	 * inventory is loaded, premiumPurchase stays null and paid items get Buy.
	 */
	private void setBtnDetails(ImageView deleteImg, final Button viewDownloadBtn,
			final PdfInfo pdfInfo) {
		deleteImg.setVisibility(View.GONE);
		Purchase premiumPurchase = null;
		
		if(((AppDelegate)context.getApplicationContext()).getPurchasedInventory() != null)
		{
			premiumPurchase = ((AppDelegate)context.getApplicationContext()).getPurchasedInventory().getPurchase(pdfInfo.getIdentifier());
		}
		
		if (pdfInfo.isFree() || (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase))) {
			viewDownloadBtn.setText("Download");
			viewDownloadBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Network availability is checked on each click, so the no-connection dialog
					// appears instead of a download that would only fail.
					if(((AppDelegate)context.getApplicationContext()).isNetworkAvailable(context))
					{
						new DownloadFileFromURL().execute(pdfInfo, viewDownloadBtn);
					}
					else
					{
						displayNoConnectionDialog().show();
					}
				}
			});

		} else {
			viewDownloadBtn.setText("Buy");
			viewDownloadBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					
					// Stored before the flow starts so that download() can fetch this magazine
					// once the purchase listener fires.
					purchasePdfInfo = pdfInfo;
					String payload = "";
					billingHelper = ((AppDelegate)context.getApplicationContext()).getmHelper();
					// Any exception thrown while starting the flow, including one from a missing
					// billing helper, is shown as the billing error dialog.
					try{
					billingHelper.launchPurchaseFlow((Activity) context,
							pdfInfo.getIdentifier(), RC_REQUEST,
							mPurchaseFinishedListener, payload);
					}catch(Exception e)
					{
						
						AlertDialog.Builder builder = new AlertDialog.Builder(LazyListAdapterForTab.this.context);
						builder.setMessage(R.string.billingError)
						       .setTitle("Error")
						       .setCancelable(false)
						       .setPositiveButton("ok", new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
						        	   
						           }
						       });
						AlertDialog alert = builder.create();
						
						alert.show();
					}
				}
			});
		}
	}

	/**
	 * Failed purchases other than response 7 are only logged. Because download() reads
	 * purchasePdfInfo, it fetches whatever Buy was pressed last.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			// Response 7: item already owned, so it can be downloaded directly
			if(result.getResponse() == 7)
			{
				download();
			}
			else if (!result.isFailure() && verifyDeveloperPayload(purchase)) {
				download();
				Log.d(TAG, "Purchase successful.");
			}
		}
	};
	
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		
		return true;
	}
	
	/**
	 * Runs the download for purchasePdfInfo without a button, as the purchase listener does.
	 */
	public void download()
	{	
		new DownloadFileFromURL().execute(purchasePdfInfo, null);
	}
	
	/**
	 * Background Async Task to download file
	 * */
	public class DownloadFileFromURL extends AsyncTask<Object, String, String> {
		
		private final static String TAG = "LazyListAdapterForTab.DownloadFileFromURL";
		/**
		 * Set on any exception, not only a missing file. It triggers removal of the partial file
		 * and selects the error dialog in onPostExecute.
		 */
		boolean fileNotFound = false;
		
		ProgressDialog pDialog;
		/**
		 * Assigned in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work ends.
		 */
		PdfInfo pdfInfo;
		
		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The maximum of 100 matches the percentage published from doInBackground. The dialog
			// cannot be cancelled, and freezeOrientation(true) here pairs with
			// freezeOrientation(false) in refresh().
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(false);
			((CustomPDFViewerActivity)LazyListAdapterForTab.this.context).freezeOrientation(true);
			pDialog.show();
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(Object... objects) {
			
			InputStream input = null;
			OutputStream output = null;
			File pdfFile = null;
			try {
				// The first argument must be a PdfInfo; any other type throws a
				// ClassCastException, which the generic catch turns into the error dialog.
				pdfInfo = (PdfInfo)objects[0];
				
				String pdfServerPath = pdfInfo.getPdfFileServerPath();
				
				URL url = new URL(pdfServerPath);

				URLConnection connection = url.openConnection();
				
				// This connection only supplies the content length; the bytes come from a second
				// stream opened by url.openStream().
				connection.connect();
				
				// getting file length
				int lengthOfFile = connection.getContentLength();
				
				File dir = null;
				
				// The file goes to Constants.PDF_LOCAL_PATH when external storage is mounted, and
				// to the app cache directory otherwise.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					
					dir = new File(Constants.PDF_LOCAL_PATH);
					
				} else {
					
					dir = context.getCacheDir();
				}
				
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				Log.d(TAG, dir.getAbsolutePath()+" :::: "+dir.getCanonicalPath()+" ::: Dir exists ::: "+dir.exists());
				
				// input stream to read file - with 8k buffer
				input = new BufferedInputStream(url.openStream(), 8192);
				
				// The file name is the magazine name followed by its product id, so a name of
				// Spring with id 42 gives Spring42.pdf.
				pdfFile = new File(dir, pdfInfo.getName() + pdfInfo.getProductId()
						+ ".pdf");
						
							
				Log.d(TAG, "Server Path ::: "+pdfServerPath);
				
				Log.d(TAG, "Local Path ::: "+pdfFile.getPath());
				
				// Output stream to write file
				output = new FileOutputStream(pdfFile);
				
				byte data[] = new byte[1024];

				long total = 0;

				int count = 0;
				
				// Each chunk reports total times 100 divided by the content length; for example,
				// 512000 of 1024000 bytes reports 50. Because total is a long, the multiplication
				// cannot overflow an int.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress("" + (int) ((total * 100) / lengthOfFile));

					// writing data to file
					output.write(data, 0, count);
				}
				
				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
				
				// The path and downloaded flag are set only after the whole copy succeeds, so a
				// failure leaves the item not downloaded.
				pdfInfo.setAbsolutePath(pdfFile.getAbsolutePath());
				pdfInfo.setIsDownloaded();
				
			} catch (FileNotFoundException e) {
				fileNotFound = true;
				Log.e("Error: ", e.getMessage(), e);
			} catch (Exception e) {
				fileNotFound = true;
				Log.e("Error: ", e.getMessage(), e);
			} finally {
				// close() skips null streams, which stay null when a failure comes before they are
				// opened.
				OnecomsOfflineDataManager.close(output);
				OnecomsOfflineDataManager.close(input);
			}
			// A download cut short leaves no file that would pass for the magazine
			if (fileNotFound && pdfFile != null) {
				pdfFile.delete();
			}

			return null;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			
			 
			// On success the download count is reported and every row is rebound so the item shows
			// View; the progress dialog is dismissed in both cases.
			if(fileNotFound)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(LazyListAdapterForTab.this.context);
				builder.setMessage("Error occured while downloading magazine. Please try later.")
				       .setTitle("File Not Found")
				       .setCancelable(false)
				       .setPositiveButton("ok", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   
				           }
				       });
				AlertDialog alert = builder.create();
				
				alert.show();
			}
			else
			{
				new UpdateDownloadCount().execute(pdfInfo.getPdfFileServerPath());
				notifyDataSetChanged();
			}
			pDialog.dismiss();
		}

	}	
	public boolean isReadyToDelete() {
		return readyToDelete;
	}

	/**
	 * Setting the flag alone does not redraw; getView reads it only when rows are rebound, for
	 * example after notifyDataSetChanged.
	 */
	public void setReadyToDelete(boolean readyToDelete) {
		this.readyToDelete = readyToDelete;
	}
	
	public class UpdateDownloadCount extends AsyncTask<String, String, String>
	{

		@Override
		protected String doInBackground(String... url) {
			
			 // Exceptions are swallowed, so a failed count update never reaches the UI.
			 try
			 {
				PdfServerRequest.updateDownloadCount(url[0]);
			 }
			 catch (Exception e) {
				
			}
			return null;
		}
		
	}
	
	/**
	 * Replaces every item with the given list and releases the orientation freeze set in
	 * onPreExecute; ArrayAdapter's clear and add notify the list of each change by default.
	 */
	public void refresh(ArrayList<PdfInfo[]> magazineCache)
	{
		clear();
		((CustomPDFViewerActivity)context).freezeOrientation(false);		
		
		for(PdfInfo[] pdfInfo : magazineCache)
		{
			add(pdfInfo);
		}
	}
	
}
