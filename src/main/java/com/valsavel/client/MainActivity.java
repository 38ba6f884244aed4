/*
 * Runs the home screen. It has a menu list that opens the other screens, a banner that cycles
 * through SLIDER_IMAGES on a timer, footer icons that open social pages, and a version check
 * against the service. The timer thread posts to a Handler created on the UI thread, so image
 * changes run there, and onDestroy cancels the timer. VersionThread fetches the served version
 * string and compares it part by part with the installed versionName. When the installed one is
 * lower, versionUpdate offers to open the store page. Back from this screen goes to the launcher
 * instead of closing the activity.
 */
package com.valsavel.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.valsavel.core.Common;
import com.valsavel.core.Constant;
import com.valsavel.core.DataAccess;
import com.valsavel.core.SpecialAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * The array order is the display order, starting with banner2; banner1 appears last, on the
     * sixth tick.
     */
    private static final int[] SLIDER_IMAGES = {R.drawable.slider_banner2, R.drawable.slider_banner3
            , R.drawable.slider_banner4, R.drawable.slider_banner5, R.drawable.slider_banner6, R.drawable.slider_banner1};

    private static final String GooglePlayStorePackageNameOld = "com.google.market";
    private static final String GooglePlayStorePackageNameNew = "com.android.vending";
    ImageView slidingimage;
    /**
     * Grows by one on each tick and is taken modulo the array length, so values 0 to 5 show
     * entries 0 to 5 and 6 shows entry 0 again.
     */
    public int currentimageindex = 0;
    /**
     * Set to false when the user taps No in the update dialog.
     */
    public boolean apkVisible = true;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        Common.setTitle(this, "PCB Power");

        fillMenu();
        slidingimage = (ImageView) findViewById(R.id.imgViewSlider);
        // The Handler is created in onCreate on the UI thread, so runnables posted from the
        // Timer's own thread run where views may be touched.
        final Handler mHandler = new Handler();

        final Runnable mUpdateResults = new Runnable() {
            public void run() {
                AnimateandSlideShow();
            }
        };
        // The first slide change comes 2000 ms after creation and then every 7000 ms;
        // scheduleAtFixedRate keeps that rate.
        int delay = 2000;
        int period = 7000;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                mHandler.post(mUpdateResults);
            }
        }, delay, period);
        // Check for new version
        if (Common.isInternetOn(this))
            new VersionThread(this).execute();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread, so no more slide changes are posted once the activity
        // is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void AnimateandSlideShow() {
        slidingimage.setImageResource(SLIDER_IMAGES[currentimageindex % SLIDER_IMAGES.length]);
        currentimageindex++;
        // The slide-in animation is loaded and started on each tick, so every new image animates
        // in.
        Animation rotateimage = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
        slidingimage.startAnimation(rotateimage);
    }

    private void fillMenu() {
        ListView menuList = (ListView) findViewById(R.id.menuList);
        // The header takes list position 0, which shifts the menu rows so the first row arrives in
        // onMenuClick as 1.
        menuList.addHeaderView(getLayoutInflater().inflate(R.layout.home_header, null));

        View footer = getLayoutInflater().inflate(R.layout.footer, null);
        menuList.addFooterView(footer);

        ImageView imgFB = (ImageView) footer.findViewById(R.id.imgFB);
        ImageView imgTwitter = (ImageView) footer.findViewById(R.id.imgTwitter);
        imgFB.setOnClickListener(this);
        imgTwitter.setOnClickListener(this);

        String fromKey[] = new String[]{"menu_image", "menu_name"};
        List<HashMap<String, String>> data = buildData();

        SpecialAdapter adapter = new SpecialAdapter(
                this, data, R.layout.menu_listitem, fromKey, new int[]{R.id.menu_image, R.id.menu_title});
        adapter.setListName(Constant.LIST_MENU);
        menuList.setAdapter(adapter);
        menuList.setClickable(true);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMenuClick(view.getContext(), position);
            }
        });
    }

    /**
     * Row order must match the cases in onMenuClick: Call me back is position 1 and About us is
     * position 5.
     */
    private List<HashMap<String, String>> buildData() {
        List<HashMap<String, String>> retval = new ArrayList<HashMap<String, String>>();

        retval.add(putData("ic_call_72", "Call me back"));
        retval.add(putData("ic_settings_72", "Track Orders & Shipment"));
        retval.add(putData("ic_calc_72", "Calculator & Order"));
        retval.add(putData("ic_mail_72", "Contact us"));
        retval.add(putData("ic_info_72", "About us"));
        return retval;
    }

    private HashMap<String, String> putData(String image, String name) {

        HashMap<String, String> item = new HashMap<String, String>();
        item.put("menu_image", image);
        item.put("menu_name", name);
        return item;
    }

    /**
     * Positions 0 (the header) and 6 (the footer) match no case, so intent stays null and nothing
     * starts. For positions 2 and 3, Common.openSigninActivity is called first with the target's
     * name, the same name Login checks as its referrer. The screen opens only if that call returns
     * true and the device is online.
     */
    public void onMenuClick(Context context, int position) {
        Intent intent = null;
        switch (position) {
            case 1:
                intent = new Intent(context, Callback.class);
                break;
            case 2:
                // Check if user has signed in
                if (Common.openSigninActivity(context, Constant.ACTIVITY_RUNNINGORDERS) && Common.isInternetOn(context))
                    intent = new Intent(context, RunningOrders.class);
                break;
            case 3:
                // Check if user has signed in
                if (Common.openSigninActivity(context, Constant.ACTIVITY_CALCULATOR) && Common.isInternetOn(context))
                    intent = new Intent(context, Calculator.class);
                break;
            case 4:
                intent = new Intent(context, Contactus.class);
                break;
            case 5:
                intent = new Intent(context, Aboutus.class);
                break;
        }
        if (intent != null) context.startActivity(intent);
    }

    public void onClick(View v) {
        // Logs the clicked view's id under the tag onClick.
        Log.d("onClick", String.valueOf(v.getId()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Context context = v.getContext();
        switch (v.getId()) {
            case R.id.imgFB:
                intent.setData(Uri.parse("https://www.facebook.com/examplecompany"));
                break;
            case R.id.imgTwitter:
                intent.setData(Uri.parse("https://twitter.com/examplecompany"));
                break;
            default:
                break;
        }
        context.startActivity(intent);
    }

    /**
     * Opens the home screen instead of finishing, so this activity stays in the back stack.
     */
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Shows a Yes/No dialog. Yes opens the store listing for this app's package through a market
     * URI and falls back to the web URL. No sets apkVisible to false. An exception while building
     * the dialog becomes a toast.
     */
    public void versionUpdate(String current_version) {
        try {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked

                            String appPackageName = getPackageName(); // package name of the app
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            apkVisible = false;
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("A new version of PCB power app is available, please update.")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No.", dialogClickListener)
                    .setIcon(R.drawable.ic_launcher).show();


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Update error!", Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Walks the installed packages and stops at the first whose name equals either store package
     * name.
     */
    void findPlayStore() {
        List<PackageInfo> packages = getApplication().getPackageManager().
                getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(GooglePlayStorePackageNameOld) || packageInfo.packageName.equals(GooglePlayStorePackageNameNew)) {
                break;
            }
        }
    }

    /**
     * Runs on the worker thread and returns the raw reply of GetAndroidAppVersion. onPostExecute
     * splits that reply on dots, so it must be a bare dotted version string.
     */
    private String getVersion() throws Exception {
        try {
            DataAccess da = new DataAccess();
            return da.getData(Constant.SERVICE_PWAPI, "GetAndroidAppVersion");

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * onPreExecute does nothing, so the check runs without a dialog and only shows something on
     * error or when an update is found.
     */
    private class VersionThread extends AsyncTask<Void, Void, Object> {
        private ProgressDialog pd = null;
        MainActivity mainActivity = null;

        VersionThread(MainActivity activity) {
            mainActivity = activity;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return getVersion();
            } catch (Exception ex) {
                return ex;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof Exception) {
                Common.showErrorMsg(mainActivity, "Vesrion", (Exception) result);
            } else {
                String current_version = (String) result;
                String oldVersion = null;
                try {
                    oldVersion = getPackageManager().getPackageInfo(getPackageName(), 0).
                            versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Versions compare part by part as numbers: a part with more digits is the larger.
                String[] have = oldVersion.split("\\."), served = current_version.split("\\.");
                int order = 0;
                // The loop stops at the first differing part. Comparing lengths first ranks "10"
                // above "9", which plain compareTo would rank the other way; for equal lengths,
                // compareTo on digit strings follows numeric order.
                for (int i = 0; order == 0 && i < Math.min(have.length, served.length); i++)
                    order = have[i].length() != served[i].length() ? have[i].length() - served[i].length() : have[i].compareTo(served[i]);
                if (order < 0 || (order == 0 && have.length < served.length)) {
                    versionUpdate(current_version);
                }
            }
        }
    }
}
