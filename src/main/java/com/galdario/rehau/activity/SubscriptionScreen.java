/*
 * Shows the available subscription plans with prices from the app's shared billing inventory, and
 * lets the user buy a plan, restore an owned subscription, or go to the login screen. The billing
 * helper, the price inventory and the owned-purchase inventory all come from the AppDelegate
 * application object, and this activity does not set any of them up itself. A finished purchase,
 * or an owned purchase found on restore, is stored in subscriptionPurchase. The UpdateSubscription
 * task then sends it to the server with the saved guid and the isRestore flag. Purchase results
 * come back through onActivityResult, which must pass them to the helper so that
 * mPurchaseFinishedListener runs. Once the server call is done, the task flags the app for a
 * refresh and closes this screen.
 */
package com.galdario.rehau.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdario.rehau.AppDelegate;
import com.galdario.rehau.R;
import com.galdario.rehau.billing.IabHelper;
import com.galdario.rehau.billing.IabResult;
import com.galdario.rehau.billing.Inventory;
import com.galdario.rehau.billing.Purchase;
import com.galdario.rehau.billing.SkuDetails;
import com.galdario.rehau.util.OneComAppPrefs;
import com.galdario.rehau.util.PdfServerRequest;
import com.galdario.rehau.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionScreen extends Activity implements View.OnClickListener{

    /**
     * Preferences wrapper from which onClick reads the saved guid on each click.
     */
    private OneComAppPrefs appPrefs;

    // Does the user have an active subscription?
    Boolean isMonthly = false;
    /**
     * Set in initUI from the owned-purchase inventory; onClick checks both flags to refuse a
     * second subscription.
     */
    Boolean isYearly = false;
    /**
     * Request code given to launchPurchaseFlow; the helper uses it to recognise its own result in
     * onActivityResult.
     */
    static final int RC_REQUEST = 10001;


    private String TAG = "SubscriptionScreen";

    private Button btnLogin;
    private Button btnRestore;
    private Button btnYearly;
    private Button btnMonthly;

    /**
     * Read again on every click, so UpdateSubscription sends the value saved at the time of the
     * click.
     */
    private String guid;
    private boolean isTablet;
    IabHelper mHelper;
    /**
     * Must be set before UpdateSubscription runs, because doInBackground calls toString on it.
     */
    Purchase subscriptionPurchase;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, or earlier if the server call
     * throws.
     */
    private ProgressDialog authenticating;

    public static final String CONNECTION_ERROR_MESSAGE = "Error occured while connecting to server. \nPlease try again.";
    public static final String CONNECTION_ERROR_TITLE = "Connection error";
    public static final String MSG_OK_TEXT = "OK";
    public static final String SERVER_ERROR_TITLE = "Server error";
    public static final String SERVER_ERROR_MESSAGE = "Fault error at server.";

    /**
     * Assigned just before each UpdateSubscription launch and passed to the server, so a purchase
     * (false) and a restore (true) are reported differently.
     */
    private boolean isRestore;
    
    int width;
    int height;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe);
        
        isTablet = getResources().getBoolean(R.bool.isTablet);

        appPrefs = OneComAppPrefs.getSingleInstance();
        
        //Get the width of the screen & orientations
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        // Must run before the price code below, because the plan buttons are assigned only when
        // initUI shows their rows; otherwise they stay null and their prices are skipped.
        initUI(); //Initialise controls in xml

        // The helper is shared through the application object and not started here, so later calls
        // such as subscriptionsSupported use whatever state the application left it in.
        mHelper = ((AppDelegate)getApplication()).getmHelper();

        // Query item price from inventory
        List<String> skuList = new ArrayList<String>();
        Inventory inventory = ((AppDelegate)getApplication()).getInventory();

        // Display prices for Monthly Subscription
        if(btnMonthly!=null){
            skuList.add("");
            SkuDetails skuDetailsMonth = inventory.getSkuDetails("");
            btnMonthly.setText(skuDetailsMonth.getPrice());
        }

        // Display prices for Yearly Subscription
        if(btnYearly!=null){
            skuList.add("");
            SkuDetails skuDetailsYear = inventory.getSkuDetails("");
            btnYearly.setText(skuDetailsYear.getPrice());
        }

    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // On failure this shows an error dialog and stops; on success it only logs.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    /**
     * Logs at error level and also shows the same text to the user in a dialog.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    /**
     * Builds the dialog with this activity as its context, so it must be called on the UI thread.
     * The neutral button has no listener, so pressing it only closes the dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /** Reads the developer payload of a purchase but accepts every purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        return true;
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {

        // The checks run in order: billing failure, then payload check, then store the purchase,
        // then check the network. The purchase is stored before the task starts because the task
        // reads it from the field.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // Is it a failure?
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            subscriptionPurchase = purchase;
            if (((AppDelegate)getApplication()).isNetworkAvailable(getApplicationContext())) {
                // Marks the server call as a new purchase rather than a restore.
                isRestore = false;
                new SubscriptionScreen.UpdateSubscription().execute();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionScreen.this);
                builder.setMessage("Network connection not available.")
                        .setTitle("Connection error")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

            Log.d(TAG, "Purchase successful.");
        }
    };

    /**
     * Hides the login row when the saved login flag is 1. A missing flag reads as 0 and keeps the
     * row visible. Then, for each plan, it either shows the row, wires its button and reads
     * ownership, or hides the row and leaves the button null.
     */
    private void initUI(){
        btnLogin = (Button) findViewById(R.id.loginBtn);
        btnLogin.setOnClickListener(this);
        
        btnRestore = (Button) findViewById(R.id.restoreBtn);
        btnRestore.setOnClickListener(this);
        
        LinearLayout linYear = (LinearLayout) findViewById(R.id.yearlySubscription);
        LinearLayout linMonth = (LinearLayout) findViewById(R.id.monthlySubscription);
        LinearLayout linLogin = (LinearLayout) findViewById(R.id.printLogin);
        
        SharedPreferences sharedpreferences = getSharedPreferences("com.songlines.songlinesmeagazine", Context.MODE_PRIVATE);
        if(sharedpreferences.getInt("isLogin",0) == 1)
        	linLogin.setVisibility(View.GONE);

        // The SKU ids are empty, so the subscription rows stay hidden
        if(!"".equals("")){
            linYear.setVisibility(View.VISIBLE);
            // Only here does btnYearly get a value, and onCreate and onClick depend on that.
            btnYearly = (Button) findViewById(R.id.yearlySubscriptionPrice);
            btnYearly.setOnClickListener(this);
            Inventory inventory = ((AppDelegate)getApplication()).getPurchasedInventory();
            Purchase yearlySubscription = inventory.getPurchase("");
            // True only when a purchase is owned and the payload check accepts it.
            isYearly =  (yearlySubscription != null && verifyDeveloperPayload(yearlySubscription));
        }else{
            linYear.setVisibility(View.GONE);
            Inventory inventory = ((AppDelegate)getApplication()).getPurchasedInventory();
            inventory.getPurchase("");
        }
       
        if(!"".equals("")){
            linMonth.setVisibility(View.VISIBLE);
            // Only here does btnMonthly get a value, so onCreate's null check reflects whether
            // this row is shown.
            btnMonthly = (Button) findViewById(R.id.monthlySubscriptionPrice);
            btnMonthly.setOnClickListener(this);
            Inventory inventory = ((AppDelegate)getApplication()).getPurchasedInventory();
            Purchase monthlySubscription = inventory.getPurchase("");
            isMonthly = (monthlySubscription != null && verifyDeveloperPayload(monthlySubscription));
        }else{
            linMonth.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the invalid-credentials dialog and returns it without showing it; showing it is left
     * to the caller.
     */
    private AlertDialog displayErrorAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionScreen.this);
        builder.setTitle("Invalid Credentials").setMessage(
                "Please provide correct username and password.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Purchases are launched with an empty developer payload
        String payload = "";

        // The login button skips the subscription-support check, so login still works on devices
        // without subscription billing; every other button needs that support.
        if (v != btnLogin && !mHelper.subscriptionsSupported()) {
            complain("Subscriptions not supported on your device yet. Sorry!");
            return;
        }
        // Falls back to an empty string when no guid is saved.
        guid = appPrefs.getAppPrefs().getString("guid","");
        
        if(v==btnYearly){
        	// The monthly flag is checked first, so if both flags were true the monthly message
        	// would be shown.
        	if(isMonthly){
        		alert("You're currently subscribed to Monthly Subscription!");
        	}else if(isYearly) {
        		alert("You're currently subscribed to Yearly Subscription!");
        	}else{
                // Starts the "subs" purchase flow. The result goes through onActivityResult to
                // mPurchaseFinishedListener.
                mHelper.launchPurchaseFlow(this, "", "subs",
                        RC_REQUEST, mPurchaseFinishedListener, payload);
            }
        }else if(v==btnMonthly){
        	if(isMonthly){
        		alert("You're currently subscribed to Monthly Subscription!");
        	}else if(isYearly) {
        		alert("You're currently subscribed to Yearly Subscription!");
        	}else{
                mHelper.launchPurchaseFlow(this, "", "subs",
                        RC_REQUEST, mPurchaseFinishedListener, payload);
            }
        }else if(v==btnRestore){
            Purchase skuPurchaseYearly = null;
            Purchase skuPurchaseMonthly  = null;
            // Each lookup also requires the purchased inventory to be non-null, so a missing
            // inventory leaves that plan's purchase null.
            if(!"".equals("")&&((AppDelegate)getApplication()).getPurchasedInventory() != null )
                skuPurchaseYearly = ((AppDelegate)getApplication()).getPurchasedInventory().getPurchase("");
            if(!"".equals("")&&((AppDelegate)getApplication()).getPurchasedInventory() != null)
                skuPurchaseMonthly = ((AppDelegate)getApplication()).getPurchasedInventory().getPurchase("");
            if(skuPurchaseYearly!= null){
                subscriptionPurchase = skuPurchaseYearly;
                Log.e("SubscriptionScreen yearly",skuPurchaseYearly.toString());
            }
            // This runs after the yearly branch, so if both plans are owned the monthly purchase
            // overwrites the yearly one and is the one sent.
            if(skuPurchaseMonthly!= null){
                subscriptionPurchase = skuPurchaseMonthly;
                Log.e("SubscriptionScreen monthly",skuPurchaseMonthly.toString());
            }
            // With nothing owned, the user sees an error and no server call is made.
            if(skuPurchaseYearly==null && skuPurchaseMonthly==null) {
                complain("No subscription linked to your account!");
                return;
            }

            if(((AppDelegate)getApplication()).isNetworkAvailable(getApplicationContext())){
                // Marks the server call as a restore of an existing subscription.
                isRestore = true;
                new SubscriptionScreen.UpdateSubscription().execute();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionScreen.this);
                builder.setMessage("Network connection not available.")
                        .setTitle("Connection error")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }else if (v == btnLogin) {
            // Closes this screen right after opening the login screen, so the login screen takes
            // its place.
            Intent login = new Intent();
            login.setClassName(this, LoginScreen.class.getName());
            startActivityForResult(login, 0);
            finish();
        }

    }

    /**
     * The helper consumes results for its own purchase request; any other result goes to the
     * default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports a purchase or restore to the server off the UI thread. A progress dialog is shown
     * during the call, and the screen closes when it finishes.
     */
    private class UpdateSubscription extends  AsyncTask<Void, Integer, Void>{

        /**
         * Stays null when the server call throws, and onPostExecute then shows the
         * connection-error toast.
         */
        String response;

        @Override
        protected void onPreExecute() {
            authenticating = new ProgressDialog(SubscriptionScreen.this);
            authenticating.requestWindowFeature(Window.FEATURE_NO_TITLE);
            authenticating.setMessage("Please wait while we process your request..");
            authenticating.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Call Server API
            try {
                // Sends the string form of the stored purchase, the guid read at click time, and
                // the isRestore flag.
                response = PdfServerRequest.updateSubscription(subscriptionPurchase.toString(),guid,isRestore);

            } catch(Exception e) {
                if (authenticating!=null) {
                    authenticating.dismiss();
                }
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (authenticating!=null) {
                authenticating.dismiss();
            }

            if (response != null) {
                /*
                 * if user is not valid, display this alert
                 */
                if (response.equals("invalid")) {
                    // An "invalid" reply skips the response parser.
                    displayErrorAlert();
                }else{
                    // When the parser reports success, result code 1 is set for the caller before
                    // closing.
                    if(ResponseParser.parseAuthenticateUserResponse(response)){
                        setResult(1);
                        finish();
                    }

                }
            } else {
                Toast.makeText(SubscriptionScreen.this, CONNECTION_ERROR_MESSAGE, Toast.LENGTH_LONG).show();
            }
            System.out.println("Response is = " + response);
            ((AppDelegate) getApplication()).setRefresh(true);
            // Every path ends here, so the screen closes and the refresh flag is set even after an
            // invalid reply or a connection error.
            finish();
        } // onPostExecute

    } // UpdateSubscription


} // end subscriptionscreen
