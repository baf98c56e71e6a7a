/*
 * Runs the app's main screen: one fragment container, a five-button footer tab bar, a toolbar
 * whose left button acts as back or menu, and a navigation drawer. A province picked through the
 * PageProvince callback clears the cached banner URLs in Paper, fetches new ones through Retrofit
 * and swaps the container to a fragment chosen by type. Every fragment opened from here gets its
 * province id and name from ProvinceId/ProvinceName, or from the noti* fields parsed out of the
 * "menuFragment" intent extra when that extra was present. Back presses and the toolbar button
 * look at the class of the fragment in the container and then either pop the back stack or push a
 * parent fragment; top-level tabs need a second back press within two seconds to leave. A create
 * without the extra also registers the stored Firebase token with a push endpoint.
 */
package com.welrerio.goudon.actvity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrerio.goudon.R;
import com.welrerio.goudon.callbackinterface.OnDataListener;
import com.welrerio.goudon.callbackinterface.OncheckNavigationListener;
import com.welrerio.goudon.callbackinterface.OncheckPageProvince;
import com.welrerio.goudon.callbackinterface.OncheckRegListener;
import com.welrerio.goudon.fragment.ActivityFragment;
import com.welrerio.goudon.fragment.EventFragment;
import com.welrerio.goudon.fragment.HistoryFragment;
import com.welrerio.goudon.fragment.HitstoryDetailFragment;
import com.welrerio.goudon.fragment.OtherFragment;
import com.welrerio.goudon.fragment.PromotionDetailFragment;
import com.welrerio.goudon.fragment.PromotionFragment;
import com.welrerio.goudon.fragment.RecommendDetailFragment;
import com.welrerio.goudon.fragment.RecommendFragment;
import com.welrerio.goudon.fragment.RegisterFragment;
import com.welrerio.goudon.fragment.ScanQRCodeFragment;
import com.welrerio.goudon.fragment.TelephoneDetailFragment;
import com.welrerio.goudon.fragment.TelephoneFragment;
import com.welrerio.goudon.fragment.UdonFragment;
import com.welrerio.goudon.fragment.localNews.LocalNewsFragment;
import com.welrerio.goudon.fragment.localNews.LocalNewsWebViewNoBannerFragment;
import com.welrerio.goudon.fragment.travel.TraveFragment;
import com.welrerio.goudon.logger.Logger;
import com.welrerio.goudon.model.DataBanner;
import com.welrerio.goudon.model.ProvinceItem;
import com.welrerio.goudon.rest.ApiService;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.SharedPreferencesData;
import com.welrerio.goudon.unit.callmobilephone.CallMobilePhone;
import com.welrerio.goudon.unit.customfont.CustomViewWithTypefaceSupport;
import com.welrerio.goudon.unit.customfont.TextField;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity passes itself to NavigationDrawerHelper.init as all four listener arguments, so
 * drawer and fragment callbacks land in onData, Navigation, PageProvince and RegListener below;
 * the EasyPermissions callbacks come from the call-permission request in onData.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnDataListener, EasyPermissions.PermissionCallbacks, OncheckNavigationListener, OncheckPageProvince, OncheckRegListener {

    /**
     * These are public static, so other classes can reach the toolbar views without a reference to
     * the activity; setupView reassigns them on every create, so they always point at the views of
     * the most recently created instance.
     */
    public static ImageButton toolbarBack;
    public static TextView toolbarTitle;
    /**
     * Assigned only in initView; onBackPressed and onClick call setVisibility on it, so initView
     * must have run before the first click or back press.
     */
    public  static ImageView mImageBanner;
    private ImageView  imageEvent,imagePromoction,imageLocal_news,imageTelephone,imageOther;
    private ImageView imageFooterOne,imageFooterTwo,imageFooterThree,imageFooterFour,imageFooterFive;
    private FragmentManager fragmentManager;
    private int checkItem;
    private Toolbar toolbar;
    /**
     * Looked up again from R.id.drawer_layout on every back press before use, so code that reads
     * it statically sees null until the first back press.
     */
    public  static DrawerLayout drawer;
    private NavigationDrawerHelper mNavigationDrawerHelper;
    private ArrayList<ProvinceItem> provinceItems;

    private ArrayList<DataBanner> dataBanners;
    /**
     * These three values are the first three arguments of the push registration call made from
     * setPinGearFirebase through loadData and showData.
     */
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String APP_ID = "YOUR_APP_ID";
    public final static String PLATFORM = "android";
    /**
     * Set to 1 after the push registration path has run in onCreate; it lives in the instance, so
     * a recreated activity starts again at 0.
     */
    private int checkPin =0;
    /**
     * NotiFragmentAct holds the raw JSON from the "menuFragment" extra; while it is non-null,
     * every fragment argument bundle below uses notiProvinceId and notiprovince_name instead of
     * ProvinceId and ProvinceName.
     */
    private String NotiFragmentAct,notiId,notiType;

    private String notiprovince_name,notiProvinceId;
    /**
     * Filled only by PageProvince, so a tab opened before any province is chosen passes null id
     * and name in its arguments.
     */
    private String ProvinceId,ProvinceName;
    // for trible click
    private long mLastClickTime = 0;
    private Fragment mFragment,currentFragment;
    private TextView mTitle;
    /**
     * Becomes true on the first back press at a top-level fragment; mRunnable clears it 2000 ms
     * later, and a second press while it is still true leaves the app.
     */
    private boolean doubleBackToExitPressedOnce;

    /**
     * Adds frag only when the container is empty and records no back stack entry; if a fragment is
     * already shown, the call does nothing and frag is dropped.
     */
    public  void setFragment(Fragment  frag){
        FragmentManager fm = getSupportFragmentManager();
        if( fm.findFragmentById(R.id.layout_fragment_container)==null){
            fm.beginTransaction().
                    add(R.id.layout_fragment_container, frag).
                    commit();
        }
    }

    /**
     * Handler() binds to the looper of the thread that creates it, and the activity is constructed
     * on the main thread, so mRunnable runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doubleBackToExitPressedOnce = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Setup runs on every create, also when the activity is restored from saved state,
        // since the views, the fragment manager and the drawer belong to this instance.
        // Paper must be initialized before any Paper.book() call, such as the ones in
        // showLoadBanner and PageProvince.
        Paper.init(getApplicationContext());
        MultiDex.install(getApplicationContext());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Maitree-Medium.ttf")
                .setFontAttrId(R.attr.fontPath)
                .addCustomViewWithSetTypeface(CustomViewWithTypefaceSupport.class)
                .addCustomStyle(TextField.class, R.attr.textFieldStyle)
                .build());

        // fragmentManager must be set before any click or callback builds a transaction;
        // setPinGearFirebase assigns it a second time with the same manager.
        fragmentManager = getSupportFragmentManager();
        // With the extra, push registration is skipped and initView runs here; without it,
        // setPinGearFirebase calls initView itself, so both branches leave mImageBanner assigned
        // before setupView.
        String menuFragmentAct = getIntent().getStringExtra("menuFragment");
        if (menuFragmentAct != null) {
            NotiFragmentAct = menuFragmentAct ;
            initView();
            setupView();
        }else{
            if(checkPin == 0){
                setPinGearFirebase();
                setupView();
                checkPin = 1;
            }else{
                setupView();
            }
        }
    }
    /**
     * Builds the user argument as the JSON text of a map with "id" set to randomId() and
     * "parameter" set to an empty string, then hands it, the three constants and the stored token
     * to loadData.
     */
    private void setPinGearFirebase() {
        Map<String, String> map1 = new HashMap<>();
        map1.put("id", randomId());
        map1.put("parameter", "");
       Gson gson  = new Gson();
        String jsonApi = gson.toJson(map1);
        // Registration is skipped entirely when this lookup returns null, so a device whose token
        // has not been stored yet registers on a later create.
        String TokenFirebase =  SharedPreferencesData.getfirebaseToken(getApplicationContext(), "firebaseToken");
        if(TokenFirebase!=null){
            loadData(APP_ID,APP_SECRET,PLATFORM,TokenFirebase,jsonApi);
        }
            // This runs whether or not the token exists.
            initView();
        fragmentManager = getSupportFragmentManager();
        // Starts as an empty list on each push registration pass; the extra-carrying branch of
        // onCreate leaves it null.
        provinceItems = new ArrayList<>();

         Paper paper = new Paper();
         if(paper == null){
             checkItem = Paper.book().read("checkItemClick");
         }
    }

    /**
     * Binds the footer buttons and the toolbar button to onClick, sizes the toolbar, parses the
     * notification JSON if there is one and initializes the drawer helper with or without it.
     */
    private void setupView(){
        LinearLayout bT_promoction = findViewById(R.id.promoction);
        LinearLayout bT_event = findViewById(R.id.bt_event);
        LinearLayout bT_other = findViewById(R.id.bt_other);
        LinearLayout bT_tale = findViewById(R.id.bt_telephone);
        LinearLayout bT_old = findViewById(R.id.bt_news);
        imageEvent = findViewById(R.id.image_event);
        imagePromoction = findViewById(R.id.image_promoction);
        imageLocal_news = findViewById(R.id.image_local_news);
        imageTelephone = findViewById(R.id.image_telephone);
        imageOther = findViewById(R.id.image_other);
        imageFooterOne = findViewById(R.id.image_footer_one);
        imageFooterTwo = findViewById(R.id.image_footer_two);
        imageFooterThree = findViewById(R.id.image_footer_three);
        imageFooterFour = findViewById(R.id.image_footer_four);
        imageFooterFive = findViewById(R.id.image_footer_five);
        toolbar  = findViewById(R.id.toolbar_login);
        //----- get height---//
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Integer division gives a twelfth of the screen height, e.g. 1920 px tall gives 160 px;
        // the cast below requires the toolbar's parent to be a LinearLayout, or it throws
        // ClassCastException.
        int toolbarHeight = displaymetrics.heightPixels/12;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = toolbarHeight;
        toolbar.setLayoutParams(params);
        toolbarBack  = findViewById(R.id.toolbar_title_back);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarBack.setOnClickListener(this);
        bT_promoction.setOnClickListener(this);
        bT_event.setOnClickListener(this);
        bT_other.setOnClickListener(this);
        bT_tale.setOnClickListener(this);
        bT_old.setOnClickListener(this);
        mNavigationDrawerHelper = new NavigationDrawerHelper();
        // getString throws when a key is missing, and the catch swallows it, so fields read before
        // the missing key keep their new values and later ones keep their old ones; e.g. JSON
        // without "type" sets notiProvinceId and notiId but leaves notiType and notiprovince_name
        // unchanged.
        if (NotiFragmentAct != null) {
            try {
                JSONObject obj2;
                obj2 = new JSONObject(NotiFragmentAct);
                notiProvinceId = obj2.getString("province_id");
                notiId = obj2.getString("id");
                notiType = obj2.getString("type");
                notiprovince_name = obj2.getString("province_name");
            }catch (Throwable aS) {
                /// do nothing
            }
            // The helper receives the raw JSON string even when parsing it above failed.
            mNavigationDrawerHelper.init(this,this,this,this,NotiFragmentAct);
        }else{
            mNavigationDrawerHelper.init(this,this,this,this);
        }

   }

    /**
     * Called from PageProvince with the province id; the response callback runs on the main thread
     * as Retrofit delivers it on Android, and it fills the Paper keys that PageProvince just
     * deleted.
     */
    public void showLoadBanner(String event_id) {
        InterfaceService interfaceService = new InterfaceService();
        ApiService mApiService = interfaceService.getInterfaceService();
        Call<Object> call = mApiService.get_event_banner(event_id);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The body is turned back into JSON text with Gson and reparsed with org.json; a
                // null body becomes the text "null", which JSONObject rejects, so that case ends
                // in the catch with nothing written.
                String json = new Gson().toJson(response.body());
                dataBanners = new ArrayList<DataBanner>();

                try {
                    JSONObject obj = new JSONObject(json);
                    // The outer object must have both "status" and "data", and "data" must itself
                    // hold an object, or a JSONException stops before any Paper write.
                    String status = obj.getString("status");
                    String listEventData = obj.getString("data");
                    JSONObject object1;
                    object1 = new JSONObject(listEventData);
                    Log.w("EVENTBUG", "object1: " + object1);
                    // Each of the eleven keys is written only if present, with spaces replaced by
                    // %20, e.g. "new banner.jpg" becomes "new%20banner.jpg"; a key missing from
                    // the response stays absent in Paper because PageProvince deleted it first.
                    if(object1.has("promotion")){
                        String promotion = object1.getString("promotion");
                        String replacepromotion = promotion.replace(" ", "%20");
                        Paper.book().write("promotion", replacepromotion );
                    }
                    if(object1.has("recommend")){
                        String recommend = object1.getString("recommend");
                        String replacerecommend = recommend.replace(" ", "%20");
                        Paper.book().write("recommend",replacerecommend);
                    }
                    if(object1.has("tv")){
                        String tv = object1.getString("tv");
                        String replaceTv = tv.replace(" ", "%20");
                        Paper.book().write("tv", replaceTv);
                    }

                    if(object1.has("other")){
                        String other = object1.getString("other");
                        String replaceother = other.replace(" ", "%20");
                        Paper.book().write("other", replaceother );
                    }

                    if(object1.has("qr")){
                        String qr = object1.getString("qr");
                        String replaceqr = qr.replace(" ", "%20");
                        Paper.book().write("qr", replaceqr);
                    }

                    if(object1.has("history")){
                        String history = object1.getString("history");
                        String replacehistory = history.replace(" ", "%20");
                        Paper.book().write("history",  replacehistory);
                    }

                    if(object1.has("event")){
                        String event = object1.getString("event");
                        String replaceevent = event.replace(" ", "%20");
                        Paper.book().write("event", replaceevent);
                        Log.e("EVENTBUG", "Paper: write " + replaceevent);
                    }

                    if(object1.has("radio")){
                        String radio = object1.getString("radio");
                        String replaceradio = radio.replace(" ", "%20");
                        Paper.book().write("radio", replaceradio);
                     }

                    if(object1.has("magazine")) {
                        String magazine = object1.getString("magazine");
                        String replacemagazine = magazine.replace(" ", "%20");
                        Paper.book().write("magazine", replacemagazine);
                     }

                    if(object1.has("newspaper")){
                        String newspaper = object1.getString("newspaper");
                        String replacenews= newspaper.replace(" ", "%20");
                        Paper.book().write("newspaper",replacenews);
                     }

                    if(object1.has("live")){
                        String live = object1.getString("live");
                        String replacelive = live.replace(" ", "%20");
                        Paper.book().write("live", replacelive);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();

                }
            }

            // A failed request writes nothing, so all eleven banner keys stay deleted until the
            // next successful fetch.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * An open drawer is closed first and nothing else happens; otherwise the class of the fragment
     * in the container picks the toolbar state and the action, and a null container swallows the
     * press.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

        if( currentFragment !=null){
            if (currentFragment instanceof ActivityFragment) {
                toolbarTitle.setText(getResources().getText(R.string.text_event));
                super.onBackPressed();
            }  else if (currentFragment instanceof RegisterFragment) {
                toolbarTitle.setText(getResources().getText(R.string.text_event));
                super.onBackPressed();
            } else if (currentFragment instanceof UdonFragment) {
                // First press arms the flag, shows the toast and schedules the reset in 2000 ms; a
                // second press inside that window moves the task back and kills the process, so
                // the lines after it do not run.
                if (doubleBackToExitPressedOnce) {
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(mRunnable, 2000);
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarBack.setImageResource(R.drawable.icon_menu);
            } else if (currentFragment instanceof EventFragment) {
                toolbarBack.setVisibility(View.VISIBLE);

                toolbarBack.setImageResource(R.drawable.icon_menu);
                toolbarTitle.setText(ProvinceName);
                UdonFragment udonFragment = new UdonFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container, udonFragment);
                Bundle bundle = new Bundle();
                if (NotiFragmentAct == null) {
                    bundle.putString("event_page_id", ProvinceId);
                    bundle.putString("event_page_Province_name", ProvinceName);
                } else {
                    bundle.putString("event_page_id", notiProvinceId);
                    bundle.putString("event_page_Province_name", notiprovince_name);

                }
                bundle.putSerializable("data_check_title", "1");
                udonFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (currentFragment instanceof OtherFragment) {
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarBack.setImageResource(R.drawable.icon_menu_two);
                toolbarTitle.setText(getResources().getText(R.string.text_other));
                if (doubleBackToExitPressedOnce) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    System.exit(0);
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(mRunnable, 2000);
            } else if (currentFragment instanceof PromotionFragment) {
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarBack.setImageResource(R.drawable.icon_menu_two);
                toolbarTitle.setText(getResources().getText(R.string.text_promotion));
                if (doubleBackToExitPressedOnce) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    System.exit(0);
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(mRunnable, 2000);
            } else if (currentFragment instanceof PromotionDetailFragment) {
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarBack.setImageResource(R.drawable.icon_menu);
                toolbarTitle.setText(getResources().getText(R.string.text_promotion));
                PromotionFragment fragment = new PromotionFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
                Bundle bundle = new Bundle();
                if (NotiFragmentAct == null) {
                    bundle.putString("event_page_id", ProvinceId);
                    bundle.putString("event_page_Province_name", ProvinceName);
                } else {
                    bundle.putString("event_page_id", notiProvinceId);
                    bundle.putString("event_page_Province_name", notiprovince_name);

                }
                bundle.putSerializable("data_check_title", "1");
                fragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (currentFragment instanceof LocalNewsFragment) {
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarBack.setImageResource(R.drawable.icon_menu_two);
                toolbarTitle.setText(getResources().getText(R.string.text_local_news));
                if (doubleBackToExitPressedOnce) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    System.exit(0);
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(mRunnable, 2000);
            } else if (currentFragment instanceof LocalNewsWebViewNoBannerFragment) {
                super.onBackPressed();
            } else if (currentFragment instanceof TelephoneFragment) {
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarBack.setImageResource(R.drawable.icon_menu_two);
                toolbarTitle.setText(getResources().getText(R.string.text_telephone));
                if (doubleBackToExitPressedOnce) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    System.exit(0);
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(mRunnable, 2000);

            } else if (currentFragment instanceof TelephoneDetailFragment) {
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getResources().getText(R.string.text_telephone));
                super.onBackPressed();
            } else if (currentFragment instanceof TraveFragment) {
                toolbarBack.setVisibility(View.INVISIBLE);
                toolbarTitle.setText(getResources().getText(R.string.text_other));
                OtherFragment fragment = new OtherFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (currentFragment instanceof RecommendFragment) {
                toolbarBack.setVisibility(View.INVISIBLE);
                toolbarTitle.setText(getResources().getText(R.string.text_other));
                OtherFragment fragment = new OtherFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container, fragment);

                Bundle bundle = new Bundle();
                if (NotiFragmentAct == null) {
                    bundle.putString("event_page_id", ProvinceId);
                    bundle.putString("event_page_Province_name", ProvinceName);
                } else {
                    bundle.putString("event_page_id", notiProvinceId);
                    bundle.putString("event_page_Province_name", notiprovince_name);

                }
                bundle.putSerializable("data_check_title", "1");
                fragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (currentFragment instanceof RecommendDetailFragment) {
                toolbarBack.setVisibility(View.INVISIBLE);
                toolbarBack.setImageResource(R.drawable.back_button_small);
                toolbarTitle.setText(getResources().getText(R.string.text_recomemend));
                RecommendFragment fragment = new RecommendFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container, fragment);

                Bundle bundle = new Bundle();
                if (NotiFragmentAct == null) {
                    bundle.putString("event_page_id", ProvinceId);
                    bundle.putString("event_page_Province_name", ProvinceName);
                } else {
                    bundle.putString("event_page_id", notiProvinceId);
                    bundle.putString("event_page_Province_name", notiprovince_name);
                }
                bundle.putSerializable("data_check_title", "1");
                fragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (currentFragment instanceof ScanQRCodeFragment) {
                toolbarBack.setVisibility(View.INVISIBLE);
                toolbarBack.setImageResource(R.drawable.back_button_small);
                mImageBanner.setVisibility(View.GONE);
                toolbarTitle.setText(getResources().getText(R.string.text_scan_arcode));
                super.onBackPressed();
            } else if (currentFragment instanceof HistoryFragment) {
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarBack.setImageResource(R.drawable.back_button_small);
                toolbarTitle.setText(getResources().getText(R.string.text_other_history));
                super.onBackPressed();
            } else if (currentFragment instanceof HitstoryDetailFragment) {
                toolbarBack.setVisibility(View.VISIBLE);
                toolbarBack.setImageResource(R.drawable.back_button_small);
                toolbarTitle.setText(getResources().getText(R.string.text_other_history));
                super.onBackPressed();
            }

            else {
                super.onBackPressed();
                toolbarTitle.setText(ProvinceName);
                mImageBanner.setVisibility(View.GONE);
            }

            }
        }
    }
    /**
     * Clicks within 1000 ms of the last accepted click are ignored; elapsedRealtime is not
     * affected by clock changes. E.g. accepted at 5000, then 5600 is dropped and 6100 is accepted,
     * because only accepted clicks update mLastClickTime.
     */
    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            // Each footer case shows its own footer image, hides the other four and hides the
            // banner; this tab alone also marks its button selected and, unlike the promotion tab,
            // sends no "data_check_title".
            case R.id.bt_event: {
                view.setSelected(true);
                imageFooterOne.setVisibility(View.VISIBLE);
                imageFooterOne.setImageResource(R.drawable.footer_one);
                imageFooterTwo.setVisibility(View.INVISIBLE);
                imageFooterThree.setVisibility(View.INVISIBLE);
                imageFooterFour.setVisibility(View.INVISIBLE);
                imageFooterFive.setVisibility(View.INVISIBLE);
                mImageBanner.setVisibility(View.GONE);
                UdonFragment  udonFragment = new UdonFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container, udonFragment);
                Bundle bundle = new Bundle();
                if (NotiFragmentAct == null) {
                    bundle.putString("event_page_id", ProvinceId);
                    bundle.putString("event_page_Province_name", ProvinceName);
                } else {
                    bundle.putString("event_page_id", notiProvinceId);
                    bundle.putString("event_page_Province_name", notiprovince_name);
                }
                udonFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            }
            // Opens PromotionFragment with the province arguments and title flag "1" and pushes it
            // onto the back stack.
            case R.id.promoction: {
                imageFooterOne.setVisibility(View.INVISIBLE);
                imageFooterTwo.setVisibility(View.VISIBLE);
                imageFooterTwo.setImageResource(R.drawable.footer_two);
                imageFooterThree.setVisibility(View.INVISIBLE);
                imageFooterFour.setVisibility(View.INVISIBLE);
                imageFooterFive.setVisibility(View.INVISIBLE);
                mImageBanner.setVisibility(View.GONE);
                PromotionFragment promotionFragment = new PromotionFragment();
                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                fragmentTransaction2.replace(R.id.layout_fragment_container, promotionFragment);
                Bundle bundle = new Bundle();
                if (NotiFragmentAct == null) {
                    bundle.putString("event_page_id", ProvinceId);
                    bundle.putString("event_page_Province_name", ProvinceName);
                } else {
                    bundle.putString("event_page_id", notiProvinceId);
                    bundle.putString("event_page_Province_name", notiprovince_name);
                }
                bundle.putSerializable("data_check_title", "1");
                promotionFragment.setArguments(bundle);
                fragmentTransaction2.addToBackStack(null);
                fragmentTransaction2.commit();
                break;
            }
            // Opens LocalNewsFragment with the province arguments only.
            case R.id.bt_news: {
                imageFooterOne.setVisibility(View.INVISIBLE);
                imageFooterTwo.setVisibility(View.INVISIBLE);
                imageFooterThree.setVisibility(View.VISIBLE);
                imageFooterThree.setImageResource(R.drawable.footer_three);
                imageFooterFour.setVisibility(View.INVISIBLE);
                imageFooterFive.setVisibility(View.INVISIBLE);
                mImageBanner.setVisibility(View.GONE);
                LocalNewsFragment localNewsFragment = new LocalNewsFragment();
                FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                fragmentTransaction3.replace(R.id.layout_fragment_container, localNewsFragment);
                Bundle bundletelenews = new Bundle();
                if (NotiFragmentAct == null) {
                    bundletelenews.putString("event_page_id", ProvinceId);
                    bundletelenews.putString("event_page_Province_name", ProvinceName);
                } else {
                    bundletelenews.putString("event_page_id", notiProvinceId);
                    bundletelenews.putString("event_page_Province_name", notiprovince_name);

                }
                localNewsFragment.setArguments(bundletelenews);
                fragmentTransaction3.addToBackStack(null);
                fragmentTransaction3.commit();
                break;
            }
            // Hides the toolbar button and opens OtherFragment with no arguments.
            case R.id.bt_other: {
                toolbarBack.setVisibility(View.INVISIBLE);
                imageFooterOne.setVisibility(View.INVISIBLE);
                imageFooterTwo.setVisibility(View.INVISIBLE);
                imageFooterThree.setVisibility(View.INVISIBLE);
                imageFooterFour.setVisibility(View.INVISIBLE);
                imageFooterFive.setVisibility(View.VISIBLE);
                imageFooterFive.setImageResource(R.drawable.footer_five);
                mImageBanner.setVisibility(View.GONE);
                OtherFragment fragment = new OtherFragment();
                FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();
                fragmentTransaction4.replace(R.id.layout_fragment_container, fragment);
                fragmentTransaction4.addToBackStack(null);
                fragmentTransaction4.commit();
                break;
            }
            // Setting the arguments after creating the transaction is fine, since they only need
            // to be set before the commit runs.
            case R.id.bt_telephone: {
                imageFooterOne.setVisibility(View.INVISIBLE);
                imageFooterTwo.setVisibility(View.INVISIBLE);
                imageFooterThree.setVisibility(View.INVISIBLE);
                imageFooterFour.setVisibility(View.VISIBLE);
                imageFooterFour.setImageResource(R.drawable.footer_four);
                imageFooterFive.setVisibility(View.INVISIBLE);
                mImageBanner.setVisibility(View.GONE);
                TelephoneFragment telephoneFragment = new TelephoneFragment();
                FragmentTransaction fragmentTransaction5 = fragmentManager.beginTransaction();
                Bundle bundletelephone= new Bundle();
                if (NotiFragmentAct == null) {
                    bundletelephone.putString("event_page_id", ProvinceId);
                    bundletelephone.putString("event_page_Province_name", ProvinceName);
                } else {
                    bundletelephone.putString("event_page_id", notiProvinceId);
                    bundletelephone.putString("event_page_Province_name", notiprovince_name);
                }
                telephoneFragment.setArguments(bundletelephone);
                fragmentTransaction5.replace(R.id.layout_fragment_container, telephoneFragment);
                fragmentTransaction5.addToBackStack(null);
                fragmentTransaction5.commit();
                break;
            }
            // The toolbar button mirrors onBackPressed for most fragments, but on UdonFragment it
            // toggles the drawer instead of arming the exit, and on fragments not listed here it
            // does nothing.
            case R.id.toolbar_title_back: {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
                    if(currentFragment instanceof EventFragment){
                        toolbarBack.setImageResource(R.drawable.icon_menu);
                        toolbarTitle.setText(ProvinceName);
                        UdonFragment udonFragment = new UdonFragment();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layout_fragment_container, udonFragment);
                        Bundle bundle = new Bundle();
                        if (NotiFragmentAct == null) {
                            bundle.putString("event_page_id", ProvinceId);
                            bundle.putString("event_page_Province_name", ProvinceName);
                        } else {
                            bundle.putString("event_page_id", notiProvinceId);
                            bundle.putString("event_page_Province_name", notiprovince_name);

                        }
                        bundle.putSerializable("data_check_title", "1");
                        udonFragment.setArguments(bundle);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                }else if(currentFragment instanceof RegisterFragment){
                        toolbarBack.setImageResource(R.drawable.back_button_small);
                        toolbarTitle.setText(getResources().getText(R.string.text_event));
                        // super.onBackPressed() calls the AppCompatActivity implementation
                        // directly, skipping this class's override, so the drawer check and the
                        // two-press exit do not run here.
                        super.onBackPressed();
                }else if(currentFragment instanceof ActivityFragment){
                        toolbarBack.setImageResource(R.drawable.back_button_small);
                        toolbarTitle.setText(getResources().getText(R.string.text_event));
                        super.onBackPressed();
                }else if(currentFragment instanceof PromotionDetailFragment){
                        toolbarBack.setVisibility(View.VISIBLE);
                        toolbarBack.setImageResource(R.drawable.icon_menu);
                        toolbarTitle.setText(getResources().getText(R.string.text_promotion));
                        PromotionFragment fragment = new PromotionFragment();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
                        Bundle bundle = new Bundle();
                        if (NotiFragmentAct == null) {
                            bundle.putString("event_page_id", ProvinceId);
                            bundle.putString("event_page_Province_name", ProvinceName);
                        } else {
                            bundle.putString("event_page_id", notiProvinceId);
                            bundle.putString("event_page_Province_name", notiprovince_name);

                        }
                        bundle.putSerializable("data_check_title", "1");
                        fragment.setArguments(bundle);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                }else if(currentFragment instanceof HistoryFragment){
                        toolbarBack.setVisibility(View.VISIBLE);
                        toolbarTitle.setText(getResources().getText(R.string.text_other));
                        super.onBackPressed();
                }else if(currentFragment instanceof HitstoryDetailFragment){
                        toolbarBack.setVisibility(View.VISIBLE);
                        toolbarBack.setImageResource(R.drawable.back_button_small);
                        toolbarTitle.setText(getResources().getText(R.string.text_other));
                        super.onBackPressed();
                }else if(currentFragment instanceof ScanQRCodeFragment){
                        toolbarBack.setVisibility(View.INVISIBLE);
                        toolbarTitle.setText(getResources().getText(R.string.text_other));
                        mImageBanner.setVisibility(View.GONE);
                        super.onBackPressed();
                }else if(currentFragment instanceof TelephoneDetailFragment){
                        toolbarBack.setVisibility(View.INVISIBLE);
                        toolbarTitle.setText(getResources().getText(R.string.text_telephone));
                        super.onBackPressed();
                }else if(currentFragment instanceof RecommendDetailFragment){
                        toolbarBack.setVisibility(View.INVISIBLE);
                        toolbarBack.setImageResource(R.drawable.back_button_small);
                        toolbarTitle.setText(getResources().getText(R.string.text_recomemend));
                        RecommendFragment fragment = new RecommendFragment();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
                        Bundle bundle = new Bundle();
                        if (NotiFragmentAct == null) {
                            bundle.putString("event_page_id", ProvinceId);
                            bundle.putString("event_page_Province_name", ProvinceName);
                        } else {
                            bundle.putString("event_page_id", notiProvinceId);
                            bundle.putString("event_page_Province_name", notiprovince_name);
                        }
                        bundle.putSerializable("data_check_title", "1");
                        fragment.setArguments(bundle);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                }else if(currentFragment instanceof UdonFragment){
                        // Uses the helper's own drawer reference rather than the static drawer
                        // field, which may still be null if back was never pressed.
                        if (mNavigationDrawerHelper.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                            mNavigationDrawerHelper.mDrawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                            mNavigationDrawerHelper.mDrawerLayout.openDrawer(Gravity.LEFT);
                    }
                  }
                break;
            }
        }
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Depends on setupView having created the helper during onCreate, which both branches there
     * do.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mNavigationDrawerHelper.handleOnPrepareOptionMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    private void initView() {
        mImageBanner = findViewById(R.id.image_banner);

    }

    /**
     * Forwards the number and the calling fragment's context to CallMobilePhone with this activity
     * as the permission callback; the two permission callbacks below are empty, so a grant or
     * denial triggers nothing here.
     */
    @Override
    public void onData(String number, Context ctx) {
        CallMobilePhone callMobilePhone = new CallMobilePhone();
        callMobilePhone.askForCallPermission(ctx,number,this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * For the five top-level tab fragments, a visible drawer is closed and locked closed; if the
     * drawer is not visible there, its lock mode is left as it was. Any other fragment unlocks it,
     * e.g. locked on EventFragment, then unlocked again once the container holds UdonFragment.
     */
    @Override
    public void Navigation(DrawerLayout drawerLayout, Context context) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        if(currentFragment instanceof EventFragment) {
                if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
        }else if(currentFragment instanceof PromotionFragment){
                    if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
        }else if(currentFragment instanceof LocalNewsFragment){
                    if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
        }else if(currentFragment instanceof TelephoneFragment){
                    if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
        }else if(currentFragment instanceof OtherFragment){
                 if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
                     drawerLayout.closeDrawer(Gravity.LEFT);
                     drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                  }
        }
        else{
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        }
      }

    /**
     * Wraps the base context so inflated views pick up the fonts set through CalligraphyConfig;
     * attachBaseContext runs before onCreate, so this is the only place the wrapper can be
     * installed.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Joins day, month, year, hour, minute, second and a random number in 0..9999999 without
     * padding or separators, so its length varies, e.g. hour 9 adds "9" while hour 10 adds "10".
     */
    private String  randomId() {
        int rand = randInt(0, 9999999);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);    // Get the year value
        int month = now.get(Calendar.MONTH);  // Get the month value
        month = month+1;
        int day = now.get(Calendar.DAY_OF_MONTH);    // Get the day value
        int hour = now.get(Calendar.HOUR_OF_DAY);    // Get the hour value
        int minute = now.get(Calendar.MINUTE);  // Get the minute value
        int second = now.get(Calendar.SECOND);  // Get the second value
        return String.valueOf(day) + String.valueOf(month) +String.valueOf(year) + String.valueOf(hour) + String.valueOf(minute) +String.valueOf(second)+ String.valueOf(rand);
    }

    /**
     * Runs showData on an AsyncTask worker thread; showData only enqueues an asynchronous Retrofit
     * call, so the worker finishes almost at once and the pre and post steps do nothing beyond
     * super.
     */
    private void   loadData(final String app_id,final String app_secret,final String platform,final String device_token, final String user){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected Void doInBackground(Void... voids) {

                showData(app_id,app_secret,platform,device_token,user);
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Sends the app id, secret, platform, device token and user JSON to getPushGears; the response
     * body must parse to an object that has "result", or the JSONException is printed and ignored.
     */
    public  void showData( String app_id,String app_secret,String platform,String device_token, String user) {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setReadTimeout(60, TimeUnit.SECONDS);
        httpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        InterfaceService interfaceService = new InterfaceService();
        ApiService mApiService = interfaceService.getInterfaceService();
        Call<Object> call = mApiService.getPushGears(app_id,app_secret,platform,device_token,user);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    Logger.Log("resultPush",String.valueOf(response));
                    Logger.Log("resultPushGears",String.valueOf(response.body()));
                    JSONObject obj = new JSONObject(String.valueOf(response.body()));
                    obj.getString("result");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // A network failure shows an alert titled "Login Fail " with the exception message;
            // the callback runs on the main thread, where the dialog must be built.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Login Fail ")
                        .setMessage(t.getMessage())
                        .setPositiveButton(R.string.service_button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });


    }

    /**
     * Requires min <= max, since nextInt throws IllegalArgumentException for a bound of zero or
     * less; randInt(0, 9999999) calls nextInt(10000000) and returns 0..9999999.
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Stores the province and event, deletes the eleven banner keys that showLoadBanner writes,
     * starts the banner fetch and records province_id, then switches the container; the deletes
     * come before the fetch is queued, so a fast response cannot be erased afterwards.
     */
    @Override
    public void PageProvince(int Province,String ProvinceId,String ProvinceName,String eventId,String Type) {

        this.ProvinceId = ProvinceId;
        this.ProvinceName = ProvinceName;
        this.eventId = eventId;
        this.Type = Type;
        Paper.book().delete("promotion");
        Paper.book().delete("recommend");
        Paper.book().delete("tv");
        Paper.book().delete("other");
        Paper.book().delete("qr");
        Paper.book().delete("history");
        Paper.book().delete("event");
        Paper.book().delete("radio");
        Paper.book().delete("magazine");
        Paper.book().delete("newspaper");
        Paper.book().delete("live");
        // The request is asynchronous, so the fragment committed below starts while the banner
        // keys are still absent.
        showLoadBanner(ProvinceId);
        Paper.book().write("province_id", ProvinceId);
        // With both eventId and Type set, "event", "promotion" and "recommend" open their fragment
        // with "event_page" set to eventId and "data_check_title" set to "1", "2" and "3"; any
        // other Type leaves the container unchanged.
        if(eventId!=null&&Type!=null){
            if(Type.equals("event")){
                UdonFragment udonFragment = new UdonFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container,udonFragment );
                Bundle bundle = new Bundle();
                bundle.putString("event_page_id",ProvinceId);
                bundle.putString("event_page_Province_name",ProvinceName);
                bundle.putString("event_page",eventId);
                bundle.putString("data_check_title", "1");
                udonFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }else if(Type.equals("promotion")){
                PromotionFragment promotionFragment = new PromotionFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container,promotionFragment );
                Bundle bundle = new Bundle();
                bundle.putString("event_page_id",ProvinceId);
                bundle.putString("event_page_Province_name",ProvinceName);
                bundle.putString("event_page",eventId);
                bundle.putString("data_check_title", "2");
                promotionFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }else if(Type.equals("recommend")){
                RecommendFragment recommendFragment = new RecommendFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_fragment_container,recommendFragment);
                Bundle bundle = new Bundle();
                bundle.putString("event_page_id",ProvinceId);
                bundle.putString("event_page_Province_name",ProvinceName);
                bundle.putString("event_page",eventId);
                bundle.putString("data_check_title", "3");
                recommendFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
       }else{
            Logger.Log("eventIdType null","eventIdType null");
            UdonFragment udonFragment = new UdonFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_fragment_container,udonFragment );
            fragmentTransaction.addToBackStack(null);
            Bundle bundle = new Bundle();
            bundle.putString("event_page_id",ProvinceId);
            bundle.putString("event_page_Province_name",ProvinceName);
            bundle.putString("event_page",null);
            bundle.putString("data_check_title", "1");
            udonFragment.setArguments(bundle);
            fragmentTransaction.commit();
       }
    }

    /**
     * Ignores message; restores the event title, shows the toolbar button and pops one back stack
     * entry through the superclass, skipping this class's onBackPressed.
     */
    @Override
    public void RegListener(String message) {
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getResources().getText(R.string.text_event));
        super.onBackPressed();
        Logger.Log(" RegListener","RegListener");
    }

    /**
     * Set by PageProvince on every province choice, including to null.
     */
    private String eventId,Type;
    /**
     * The lifecycle overrides below only log after calling super, which the framework requires in
     * each of them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger.Log("check MainActvity onStart", "onStart");
     }
    @Override
    protected void onResume() {
        super.onResume();
        Logger.Log("check MainActvity onResume", "onResume");
    }
    @Override
    protected void onPause() {
        super.onPause();
        Logger.Log("check MainActvity onPause", "onPause");
    }
    @Override
    protected void onStop() {
        super.onStop();
        Logger.Log("check MainActvity onStop", "onStop");
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.Log("check MainActvity onRestart", "onRestart");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.Log(" check MainActvity onDestroy", "onDestroy");
    }

}
