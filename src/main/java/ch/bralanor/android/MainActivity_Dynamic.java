/*
 * Runs the app's main screen: a row of up to four tabs built from stored collections, a left
 * drawer whose menu opens inner panels (search, login, subscriptions, settings, code scanner), and
 * a frame that shows the selected tab's fragment. onCreate resets the fragment instances, creates
 * the BillingProcessor and asks the server for subscriptions. The screen is built in
 * onBillingInitialized, or at once when the build fingerprint contains "generic": initialiseUi,
 * initialiseSlider, getDynamicTabs, then switchFragment. Server replies come back through
 * JsonResultSuccess and JsonResultError, keyed by RequestCode; a synchronize wipes local data and
 * hands the reply to Parser, and updateNewView restarts the activity. A tab click uses its index
 * into tabs_dynamic_list and mFragList, and tab_position holds the selected index.
 */
package ch.bralanor.android;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.bralanor.android.Slider.AdvanceDrawerLayout;
import ch.bralanor.android.adapter.NavigationMenuAdapter;
import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.databases.RealmController;
import ch.bralanor.android.font.FontAwesome;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.font.SansOpenRegularText;
import ch.bralanor.android.fragments.AppViewFragment;
import ch.bralanor.android.fragments.DocumentsFragment;
import ch.bralanor.android.fragments.MoreFragment;
import ch.bralanor.android.fragments.WebViewFragment;
import ch.bralanor.android.global.AlertDialogs;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.interfaces.NotificationInterface;
import ch.bralanor.android.interfaces.UpdateNewViewInterface;
import ch.bralanor.android.java.DoubleDrawerView;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.navigationClasses.Login;
import ch.bralanor.android.navigationClasses.Search;
import ch.bralanor.android.navigationClasses.Setting;
import ch.bralanor.android.navigationClasses.Subscription;
import ch.bralanor.android.pojo.Collection_pojo;
import ch.bralanor.android.pojo.CredentialsPojo;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.StyleBackgroundColorPojo;
import ch.bralanor.android.pojo.TabsDynamicPojo;
import ch.bralanor.android.pspdfkit.PspdfFragment;
import ch.bralanor.android.push_notification.NotificationUtils;
import ch.bralanor.android.sectionHeaders.ItemRecyclerViewAdapter;
import ch.bralanor.android.serverHandler.AlertMessages;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.JsonRequestHandler;
import ch.bralanor.android.serverHandler.Parser;
import ch.bralanor.android.serverHandler.RequestCode;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network results (JsonResultInterface), billing events, badge-count updates from
 * fragments, scanner results and restart requests (UpdateNewViewInterface); each arrives on the
 * matching callback below.
 */
public class MainActivity_Dynamic extends AppCompatActivity implements View.OnClickListener, JsonResultInterface, BillingProcessor.IBillingHandler, NotificationInterface, ZBarScannerView.ResultHandler, UpdateNewViewInterface {
    /**
     * ll_tabs_dynamic holds the tab views, ll_slider is the menu button beside them, and
     * ll_dynamic is the content that replaces the progress bar once tabs are built.
     */
    LinearLayout ll_tabs_dynamic, ll_slider, ll_dynamic;
    DatabaseHelper databaseHelper;
    StyleBackgroundColorPojo styleBackgroundColorPojo;
    public DoubleDrawerView doubleDrawerView;
    /**
     * Gets one entry, the collection index i, for each tab view actually added, so its size is the
     * number of tabs made; insertDynamicTabs stops adding once it reaches four.
     */
    List<Integer> tabs_list = new ArrayList<>();
    /**
     * One entry per tab, added in the same branch as tabs_list, holding the tab's view, its
     * collection id and its badge text view.
     */
    List<TabsDynamicPojo> tabs_dynamic_list = new ArrayList<>();
    /**
     * Index of the selected tab; it starts at 0, so the first tab's fragment is shown right after
     * the tabs are built.
     */
    int tab_position = 0;

    /**
     * Created in getPushNotificationRegisterId, registered in onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Lets onResume send the device token to the server once per activity instance.
     */
    boolean isFirstTime = true;

    /**
     * Static so fragments can be handed it through updateBilling; each onCreate replaces it with a
     * new processor.
     */
    public static BillingProcessor billingProcessor;
    /**
     * Replaced by a new view on every startCamera; null until the first start.
     */
    ZBarScannerView mScannerView;
    String token;

    NavigationView mainNavigationView, settingsNavigationView;
    RelativeLayout rl_main;
    ProgressBar prgs_waiting;
    private FontAwesome iv_slider_menu;
    ViewGroup contentFrame;
    private JsonRequestHandler requestHandler;
    private AdvanceDrawerLayout drawerLayout;
    FrameLayout frame_;
    SansOpenRegularText tv_menu;
    /**
     * True while a scanner preview runs; startCamera, closeCamera, onPause and onResume all decide
     * by it.
     */
    boolean isCameraStart;
    Fragment fragmentToSwitch;
    /**
     * Fragment shown by each tab, filled by addFragment or with MoreFragment while tabs are
     * inserted.
     */
    private List<Fragment> mFragList = new ArrayList<>();
    /**
     * Only the exit branch of onBackPressed sets it back to false, so a second back press at any
     * later time exits.
     */
    private Boolean exit = false; // is used for double press back to exit.

    /**
     * Width in pixels of the menu button; getMenuButtonSize sets it to 120, 175 or 250.
     */
    int slider_size = 300;
    /**
     * Number of collections capped at four, used as the weight sum of the tab row.
     */
    int total_tabs = 0;
    /**
     * Counts addFragment calls, less the documents collections found unavailable, so a documents
     * tab's instance follows its place among all added tabs; a webview tab then a documents tab
     * gives pos 2 and DocumentsFragment.getInstance2. getDynamicTabs does not reset it.
     */
    int pos = 0;

    /**
     * Count appview and webview tabs to choose instance 1, 2 or 3; a fourth and later tab of one
     * type reuses instance 3.
     */
    int app_pos = 0, web_pos = 0;
    /**
     * First document of the last DOCUMENTVIEW collection handled in addFragment; setFragment
     * passes it to the PDF tab fragment.
     */
    Documents_pojo documents_pojo;
    String regId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: fragment instances are reset before anything can build tabs, and the
        // broadcast receiver is created here because onResume, which runs after onCreate,
        // registers it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // set fragment null
        setFragmentsNull();

        // Style used when tab views are coloured in insertDynamicTabs and onSelectedTab.
        styleBackgroundColorPojo = StyleBackgroundColorPojo.getStyleInstanceStart();
        contentFrame = findViewById(R.id.content_frame);

        // This activity is the billing handler, so onBillingInitialized builds the screen once
        // billing is ready.
        billingProcessor = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", MainActivity_Dynamic.this);

        // Only creates the receiver; registering it is left to onResume.
        getPushNotificationRegisterId();

        // Shared request handler; updateDeviceTokenOnServer later replaces it with the one from
        // MyApplication.
        requestHandler = Global_function.getServiceHandler();
        Global_function.encryptKey();
        databaseHelper = new DatabaseHelper(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //  get subscription  from  server
        fetchSubscriptionFromServer();

        // With this fingerprint the screen is built here instead of waiting for
        // onBillingInitialized.
        if (Build.FINGERPRINT.contains("generic")) {
            initialiseUi();
            initialiseSlider();
            getDynamicTabs();
            switchFragment(tab_position);
        }

    }

    /**
     * The reply reaches JsonResultSuccess or JsonResultError with RequestCode.Subscription.
     */
    private void fetchSubscriptionFromServer() {
        requestHandler.getJsonObjReq(this, MainActivity_Dynamic.this, App_Url.getSubscriptionUrl(this), RequestCode.Subscription, false, "");
    }


    /**
     * Rebuilds the tab row from the stored collections. With none, it just shows the content area
     * and hides the progress bar. Otherwise it sizes the row and menu button, locks or unlocks the
     * drawer by whether a navigation menu exists, inserts tabs, colours them and attaches click
     * listeners.
     */
    private void getDynamicTabs() {

        // The three lists start empty so a rebuild does not keep entries from an earlier one.
        mFragList = new ArrayList<>();
        tabs_list = new ArrayList<>();
        tabs_dynamic_list = new ArrayList<>();

        List<Collection_pojo> collection_pojos = databaseHelper.getAllCollections(billingProcessor);
        if (collection_pojos.size() != 0) {
            Global_function.isTabShowOrNot(collection_pojos, billingProcessor);
            // Caps the tab count: 6 collections give total_tabs 4, 2 collections give 2.
            total_tabs = collection_pojos.size();
            if (collection_pojos.size() > 3) {
                total_tabs = 4;
            } else {
                total_tabs = collection_pojos.size();
            }
            StyleBackgroundColorPojo style = StyleBackgroundColorPojo.getStyleInstance();
            slider_size = getMenuButtonSize(style);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams param_slider = new LinearLayout.LayoutParams(slider_size, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
            param_slider.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER;

            // Each tab has weight 1, so with a weight sum of 4 each of four tabs takes a quarter
            // of the row.
            ll_tabs_dynamic.setWeightSum(total_tabs);
            ll_tabs_dynamic.setLayoutParams(params);
            ll_slider.setLayoutParams(param_slider);

            // The drawer can only be opened when the navigation menu has entries; otherwise it is
            // locked closed and the menu button hidden.
            if (databaseHelper.getNavigationMenu().size() != 0) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                Global_function.visibilityVisible(ll_slider);
            } else {
                Global_function.visibilityHide(ll_slider);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            // A rebuild starts from the outer menu, not an open inner panel.
            doubleDrawerView.closeInnerDrawer();

            ll_tabs_dynamic.setBackgroundColor(style.getTabs_background_color());
            ll_slider.setBackgroundColor((style.getTabs_menu_button_background_color()));
            // Indices above 2 are labelled with the "more" text when there are over three
            // collections; with 6 collections, i 0 to 2 keep their titles and i 3 to 5 are offered
            // as "more", but insertDynamicTabs adds at most four views.
            for (int i = 0; i < collection_pojos.size(); i++) {
                if (collection_pojos.size() > 3 && i > 2) {
                    insertDynamicTabs(i, collection_pojos, Global_function.getLanguageText("more"));
                } else {
                    insertDynamicTabs(i, collection_pojos, collection_pojos.get(i).getCollection_title());
                }
            }
            // Needs tabs_dynamic_list filled, so it runs after the loop.
            onSelectedTab();
            // Listeners are attached once all tabs exist, each capturing its own index.
            HandleClickListener();
        } else {
            // No collections: no tabs, but the content is shown and the spinner stopped.
            Global_function.visibilityVisible(ll_dynamic);
            Global_function.visibilityHide(prgs_waiting);
        }
    }

    /**
     * Returns 250 on a tablet or 175 on a phone when the style's menu button size flag holds, else
     * 120; a null style also gives 120. The result is also stored in slider_size.
     */
    private int getMenuButtonSize(StyleBackgroundColorPojo style) {
        if (style !=null){
            if (Global_function.getValue(style.getMenu_button_size())) {

                if (Global_function.isTablet(this))
                    slider_size = 250;
                else
                    slider_size = 175;
            } else
                slider_size = 120;
        }
        else {
            slider_size = 120;
        }
        return slider_size;
    }

    /**
     * Adds the view, badge and fragment for collection i when there is still room and the
     * collection is available; text_cat is the label, and the "more" label also switches the icon.
     * Unavailable collections add nothing, so tab index and collection index can differ.
     */
    private void insertDynamicTabs(final int i, List<Collection_pojo> collection_pojos, String text_cat) {

        // Once four tabs exist tabs_list has size 4, and later calls only switch the spinner and
        // content visibility.
        if (tabs_list.size() <= 3) {
            final Collection_pojo collection_pojo = collection_pojos.get(i);
            if(Global_function.isCollectionAvailable(databaseHelper,collection_pojo.getCollection_id(),collection_pojo.getCollection_type(),billingProcessor)){
                // Width 0 with weight 1 lets the row's weight sum split the width evenly.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                param.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
                // Inflated with no parent, so its layout params are set by hand before it joins
                // the row.
                View convertView = LayoutInflater.from(MainActivity_Dynamic.this).inflate(R.layout.tabs, null);
                convertView.setLayoutParams(param);
                if (convertView.getParent() != null) {
                    ((ViewGroup) convertView.getParent()).removeView(convertView);
                }
                ll_tabs_dynamic.addView(convertView);
                View view_divider = convertView.findViewById(R.id.view_divider);
                view_divider.setBackgroundColor(styleBackgroundColorPojo.getTabs_divider_color());
                FontAwesome fa_font_tabs = convertView.findViewById(R.id.fa_font_tabs);
                // The "more" tab gets the ellipsis icon instead of the collection's own.
                if (!text_cat.equals(Global_function.getLanguageText("more")))
                    Global_function.setFontAwesomeText(fa_font_tabs, collection_pojos.get(i).getCollection_icon());
                else {
                    Global_function.setFontAwesomeText(fa_font_tabs, "ellipsis_h");
                }

                SansOpenRegularText tv_text_tabs = convertView.findViewById(R.id.tv_text_tabs);
                tv_text_tabs.setText(text_cat);
                SansOpenRegularText tv_tabs_notification = convertView.findViewById(R.id.tv_notifications_tab);
                // Badges start hidden; only a non-zero count on a collection index below 3 shows
                // one.
                Global_function.visibilityHide(tv_tabs_notification);

                TabsDynamicPojo pojo = new TabsDynamicPojo();
                pojo.setView(convertView);
                pojo.setCollection_id(collection_pojo.getCollection_id());
                pojo.setTv_notification(tv_tabs_notification);


                int notificationCount = Global_function.getCountNotificationCount(collection_pojo.getCollection_id(), databaseHelper, billingProcessor);
                // Tests the collection index i, not the tab's place in the row.
                if (i < 3) {

                    if (notificationCount != 0) {
                        tv_tabs_notification.setText(notificationCount + "");
                        Global_function.visibilityVisible(tv_tabs_notification);
                    }
                } else {
                    Global_function.visibilityHide(tv_tabs_notification);
                }

                tabs_dynamic_list.add(pojo);
                System.out.println(tabs_dynamic_list);
                // With over three collections, the tab after three fragments gets MoreFragment;
                // with 5 available collections, i 0 to 2 go through addFragment, i 3 gets
                // MoreFragment, and i 4 is refused by the size check.
                if (collection_pojos.size() > 3) {
                    if (mFragList.size() > 2) {
                        mFragList.add(MoreFragment.getInstance());
                        MoreFragment.getInstance().updateBilling(billingProcessor);
                    } else
                        addFragment(collection_pojo, i);
                } else {
                    addFragment(collection_pojo, i);
                }
                // Counted only here, after the view and pojo were added, which keeps tabs_list and
                // tabs_dynamic_list the same size.
                tabs_list.add(i);
            }
        }

        // Runs on every call, whether a tab was added or not.
        Global_function.visibilityHide(prgs_waiting);
        Global_function.visibilityVisible(ll_dynamic);
    }

    /**
     * Adds the fragment for a collection by type: documents and appview or webview tabs take
     * numbered instances chosen by pos, app_pos or web_pos, and a DOCUMENTVIEW tab takes the PDF
     * tab fragment after loading its first document. An unknown type, an unavailable documents
     * collection or a DOCUMENTVIEW collection failing isTabDoc adds nothing to mFragList.
     */
    public void addFragment(Collection_pojo collection_pojo, int i) {
        // Counted before the type is known, so appview and webview tabs also move the documents
        // slot on.
        pos++;
        if (collection_pojo.getCollection_type().equals(Commons.DOCUMENTS)) {
            if(Global_function.isCollectionAvailable(databaseHelper,collection_pojo.getCollection_id(),collection_pojo.getCollection_type(),billingProcessor)) {
                if (pos == 1) {
                    mFragList.add(DocumentsFragment.getInstance1());
                    DocumentsFragment.getInstance1().updateBilling(billingProcessor);
                } else if (pos == 2) {
                    mFragList.add(DocumentsFragment.getInstance2());
                    DocumentsFragment.getInstance2().updateBilling(billingProcessor);
                } else if (pos == 3) {
                    mFragList.add(DocumentsFragment.getInstance3());
                    DocumentsFragment.getInstance3().updateBilling(billingProcessor);
                } else {
                    mFragList.add(DocumentsFragment.getInstance3());
                    DocumentsFragment.getInstance3().updateBilling(billingProcessor);
                }
            }else{
                // An unavailable documents collection gives its slot back.
                pos--;
            }
        } else if (collection_pojo.getCollection_type().equals(Commons.DOCUMENTVIEW)) {
            if(Global_function.isTabDoc(collection_pojo,billingProcessor) ){

                // Only the first document of the collection is kept; with an empty list
                // documents_pojo keeps its previous value.
                List<Documents_pojo> documents_pojo_list = MyApplication.getInstance().getDatabase().getParticularDocuments(Commons.DOCUMENTVIEW, collection_pojo.getCollection_id());
                if (documents_pojo_list.size() > 0) {
                    documents_pojo = documents_pojo_list.get(0);
                    if (documents_pojo != null) {
                        Global_function.updateDocument(documents_pojo);
                    }
                }
                // Added whether or not a document was found.
                mFragList.add(PspdfFragment.getInstanceTab());
            }
        } else if (collection_pojo.getCollection_type().equals("appview")) {
            app_pos++;

            if (app_pos == 1) {
                // The collection index i is passed to the fragment along with the instance choice.
                mFragList.add(AppViewFragment.getInstance1(i, false));
                AppViewFragment.getInstance1().updateBilling(billingProcessor);
            } else if (app_pos == 2) {
                mFragList.add(AppViewFragment.getInstance2(i, false));
                AppViewFragment.getInstance2().updateBilling(billingProcessor);
            } else if (app_pos == 3) {
                mFragList.add(AppViewFragment.getInstance3(i, false));
                AppViewFragment.getInstance3().updateBilling(billingProcessor);
            } else {
                mFragList.add(AppViewFragment.getInstance3(i, false));
                AppViewFragment.getInstance3().updateBilling(billingProcessor);
            }
        } else if (collection_pojo.getCollection_type().equals("webview")) {
            web_pos++;

            if (web_pos == 1) {
                mFragList.add(WebViewFragment.getInstance1(i));
                WebViewFragment.getInstance1(i).updateBilling(billingProcessor);
            } else if (web_pos == 2) {
                mFragList.add(WebViewFragment.getInstance2(i));
                WebViewFragment.getInstance2(i).updateBilling(billingProcessor);
            } else if (web_pos == 3) {
                mFragList.add(WebViewFragment.getInstance3(i));
                WebViewFragment.getInstance3(i).updateBilling(billingProcessor);
            } else {
                mFragList.add(WebViewFragment.getInstance3(i));
                WebViewFragment.getInstance3(i).updateBilling(billingProcessor);
            }
        }
    }

    /**
     * Gives each tab view a listener that stores its index as tab_position, refreshes that tab's
     * badge with the 1-based position, shows its fragment and recolours the row. The third tab
     * passes 3, read as tabs_dynamic_list entry 2; the fourth passes 4, which
     * updateNotificationWithFragments ignores.
     */
    private void HandleClickListener() {
        int size = tabs_dynamic_list.size();
        for (int i = 0; i < size; i++) {
            final int value = i;

            tabs_dynamic_list.get(i).getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab_position = value;
                    updateNotificationWithFragments(tab_position+1);
                    switchFragment(tab_position);
                    onSelectedTab();
                }
            });
        }
    }

    /**
     * Finds the drawer and tab views, sets localised texts and wires the navigation menu. A menu
     * item is recognised by comparing its label with the localised texts, so a label that matches
     * none does nothing. Each panel branch shows one of five panels, hides the rest, opens the
     * inner drawer and hands the panel to its handler.
     */
    public void initialiseUi() {
        LinearLayout ll_search = findViewById(R.id.ll_navigation_search);
        LinearLayout ll_subscription = findViewById(R.id.ll_navigation_subscription);
        LinearLayout ll_login = findViewById(R.id.ll_navigation_login);
        LinearLayout ll_setting = findViewById(R.id.ll_navigation_setting);
        RelativeLayout ll_scanner = findViewById(R.id.rl_navigation_zbarscanner);
        frame_ = findViewById(R.id.frame_container);
        ListView listView = findViewById(android.R.id.list);
        ll_slider = findViewById(R.id.ll_slider);
        tv_menu = findViewById(R.id.tv_menu);
        rl_main = findViewById(R.id.rl_main);
        SansOpenBold tv_navigation_title = findViewById(R.id.tv_navigation_title);

        ll_tabs_dynamic = findViewById(R.id.ll_dynamic_tabs);
        ll_dynamic = findViewById(R.id.ll_dynamic);
        prgs_waiting = findViewById(R.id.prgs_waiting);

        iv_slider_menu = findViewById(R.id.iv_slider_menu);

        // code of header setting.

        final RelativeLayout rl_header = findViewById(R.id.rl_header);
        final FontAwesome tv_header_back = findViewById(R.id.tv_header_back);
        final SansOpenBold tv_header_title = findViewById(R.id.tv_header_title);
        final SansOpenRegularText tv_header_save = findViewById(R.id.tv_header_save);

        tv_navigation_title.setText(Global_function.getLanguageText("menu"));
        tv_menu.setText(Global_function.getLanguageText("menu"));
        tv_header_save.setText(Global_function.getLanguageText("save"));

        // Clicks on the menu button go to onClick, which opens the drawer.
        ll_slider.setOnClickListener(this);

        Global_function.setFontAwesomeText(tv_header_back, "arrow-left");

        final NavigationMenuAdapter menuAdapter = new NavigationMenuAdapter(this);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every item click resets the header and rebinds the back arrow to close the inner
                // drawer.
                Global_function.visibilityHide(tv_header_save);
                tv_header_title.setTextColor(getResources().getColor(R.color.navigation_black));
                rl_header.setBackgroundColor(getResources().getColor(R.color.focusable_color));
                tv_header_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Global_function.visibilityHide(tv_header_save);
                        doubleDrawerView.closeInnerDrawer();
                    }
                });

                String getMenuName = menuAdapter.menu_list.get(position);
                if (getMenuName.equals(Global_function.getLanguageText("search"))) {
                    tv_header_title.setText(Global_function.getLanguageText("search"));
                    Global_function.visibilityVisible(ll_search);
                    Global_function.visibilityHide(ll_login);
                    Global_function.visibilityHide(ll_subscription);
                    Global_function.visibilityHide(ll_setting);
                    Global_function.visibilityHide(ll_scanner);
                    doubleDrawerView.openInnerDrawer();
                    Search.getInstance().handleView(MainActivity_Dynamic.this, doubleDrawerView);

                } else if (getMenuName.equals(Global_function.getLanguageText("login"))) {
                    tv_header_title.setText(Global_function.getLanguageText("login"));
                    Global_function.visibilityHide(ll_search);
                    Global_function.visibilityVisible(ll_login);
                    Global_function.visibilityHide(ll_subscription);
                    Global_function.visibilityHide(ll_setting);
                    Global_function.visibilityHide(ll_scanner);
                    doubleDrawerView.openInnerDrawer();
                    Login.getInstance().handleView(token, MainActivity_Dynamic.this, doubleDrawerView);

                } else if (getMenuName.equals(Global_function.getLanguageText(Commons.SUBSCRIPTIONS))) {
                    tv_header_title.setText(Global_function.getLanguageText(Commons.SUBSCRIPTIONS));
                    Global_function.visibilityHide(ll_search);
                    Global_function.visibilityHide(ll_login);
                    Global_function.visibilityVisible(ll_subscription);
                    Global_function.visibilityHide(ll_setting);
                    Global_function.visibilityHide(ll_scanner);
                    doubleDrawerView.openInnerDrawer();
                    // onActivityResult sends results to Subscription only while this flag is true;
                    // clearing it sends them to billingProcessor until it is set again.
                    Subscription.getInstance().isSubscription = false;
                    Subscription.getInstance().handleView(MainActivity_Dynamic.this, doubleDrawerView);

                } else if (getMenuName.equals(Global_function.getLanguageText("restore_purchased_products"))) {
                    // Only a request; its reply is just printed in JsonResultSuccess.
                    requestHandler.getJsonObjReq(MainActivity_Dynamic.this, MainActivity_Dynamic.this, App_Url.getPurchasedItemList(Global_function.displayFirebaseRegId(MainActivity_Dynamic.this), MainActivity_Dynamic.this), RequestCode.restore_purchase, true, "");

                } else if (getMenuName.equals(Global_function.getLanguageText(Commons.SETTINGS))) {
                    tv_header_title.setText(Global_function.getLanguageText(Commons.SETTINGS));
                    Global_function.visibilityHide(ll_search);
                    Global_function.visibilityHide(ll_login);
                    Global_function.visibilityHide(ll_subscription);
                    Global_function.visibilityVisible(ll_setting);
                    Global_function.visibilityHide(ll_scanner);
                    doubleDrawerView.openInnerDrawer();
                    Setting.getInstance().setInfo(MainActivity_Dynamic.this, doubleDrawerView, tv_header_save);

                } else if (getMenuName.equals(Global_function.getLanguageText("synchronize"))) {
                    // Local subscriptions are deleted before the refetch so the reply replaces
                    // them.
                    databaseHelper.deleteAllSubscription();
                    fetchSubscriptionFromServer();
                    CredentialsPojo credentialsPojo = Global_function.getUpdatedCredentials(MainActivity_Dynamic.this);
                    // Fetches the kiosk data from the stored credentials; the reply goes to
                    // synchronisedView, which wipes local data and parses it again.
                    requestHandler.getJsonObjReq(MainActivity_Dynamic.this, MainActivity_Dynamic.this, App_Url.getDocumentUrlMinified(credentialsPojo.getUrl(), credentialsPojo.getKiosk_id()), RequestCode.Synchronizing, true, Global_function.getLanguageText("synchronizing"));
                    Global_function.accessTagsIapApi(MainActivity_Dynamic.this,MainActivity_Dynamic.this);

                } else if (getMenuName.equals(Global_function.getLanguageText("scan_code"))) {
                    // The scanner starts before the panel is shown; startCamera does nothing if
                    // one already runs.
                    startCamera();
                    tv_header_title.setText(Global_function.getLanguageText("scan_code"));
                    Global_function.visibilityHide(ll_search);
                    Global_function.visibilityHide(ll_login);
                    Global_function.visibilityHide(ll_subscription);
                    Global_function.visibilityHide(ll_setting);
                    Global_function.visibilityVisible(ll_scanner);
                    doubleDrawerView.openInnerDrawer();
                }
            }
        });

    }

    // Initialise slider
    private void initialiseSlider() {
        // Looks up the drawer views, widens the drawer and asks for storage permission.
        drawerLayout = findViewById(R.id.drawer_layout);
        doubleDrawerView = findViewById(R.id.double_drawer_view);
        mainNavigationView = findViewById(R.id.nav_view);
        settingsNavigationView = findViewById(R.id.settings_navigation_view);
        // Uses doubleDrawerView and drawerLayout, so it must follow their lookups.
        determineScreenDensity();
        drawerLayout.setViewScale(Gravity.START, 1f);
        drawerLayout.useCustomBehavior(Gravity.END);
        // The answer arrives in onRequestPermissionsResult with request code STORAGE_PERMISSION.
        checkStoragePermission();
    }

    /**
     * Opens the left drawer. While open, sliding closes the inner drawer, opening clears the
     * subscription flag and starts the scanner, and closing stops it.
     */
    @Override
    public void onClick(View v) {
        // Every click of the menu button replaces the drawer listener of the click before.
        if (v.getId() == R.id.ll_slider) {
            drawerLayout.openDrawer(Gravity.LEFT);
            drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    doubleDrawerView.closeInnerDrawer();
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    Subscription.getInstance().isSubscription = false;
                    startCamera();
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    // The scanner's camera is released; the next opening starts a new preview.
                    isCameraStart = false;
                    // closeCamera stops the scanner only when isCameraStart is false, which the
                    // line before ensures.
                    closeCamera();
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        }
    }

    /**
     * Does nothing before any fragment exists; otherwise pos must be below mFragList.size().
     */
    private void switchFragment(final int pos) {
        if (mFragList.size() != 0) {

            fragmentToSwitch = mFragList.get(pos);
            setFragment(fragmentToSwitch, pos);
        }
    }

    /**
     * Puts the fragment in frame_container and adds the switch to the back stack; onBackPressed
     * does not call super, so the back key does not pop it. Unless a PDF download is running, the
     * PDF tab instance is reset first.
     */
    private void setFragment(Fragment fragment, int pos) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();

        if (fragment instanceof DocumentsFragment) {
            if (!PspdfFragment.getInstanceTab().isCurrentlyDownloading) {
                PspdfFragment.setInstanceTab();
            }
            // Arguments are set only once per documents slot. collection_id comes from the tab
            // itself, as the collections available now may differ from those the tabs were built
            // from, and pos is passed 1-based.
            if (fragment.getArguments() == null) {
                bundle.putString("collection_id", tabs_dynamic_list.get(pos).getCollection_id());
                bundle.putInt("pos", pos + 1);
                if (MyApplication.mService != null) {
                    bundle.putString("mService", MyApplication.mService.toString());
                }
                fragment.setArguments(bundle);

            }
        } else if (fragment instanceof PspdfFragment) {
            if (!PspdfFragment.getInstanceTab().isCurrentlyDownloading) {
                PspdfFragment.setInstanceTab();
            }
            // The fragment shown is whatever getInstanceTab returns after the reset, not the one
            // from mFragList, and it gets the saved document with the home flag.
            fragment = PspdfFragment.getInstanceTab();
            bundle.putParcelable(Commons.OBJECT, documents_pojo);
            bundle.putBoolean("home", true);
            fragment.setArguments(bundle);
        } else {
            if (!PspdfFragment.getInstanceTab().isCurrentlyDownloading) {
                PspdfFragment.setInstanceTab();
            }
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Asks for write and read storage permission together when the shared check fails.
     */
    private void checkStoragePermission() {
        if (!Global_function.checkStoragePermission(MainActivity_Dynamic.this)) {
            ActivityCompat.requestPermissions(MainActivity_Dynamic.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Global_function.STORAGE_PERMISSION);
        }
    }

    /**
     * Only the first result, write storage, is tested; its denial ends the activity, and a
     * cancelled request with empty arrays changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Global_function.STORAGE_PERMISSION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialogs.getToastMessage(this, "Permission Deny!");
                    finish();
                }
                break;
        }
    }

    /**
     * Sets the drawer width to 70 percent of the screen width in pixels; a 1080-pixel screen gives
     * 756. It also sets the start view's elevation to 0.
     */
    public void determineScreenDensity() {
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) doubleDrawerView
                .getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int dps = (screenWidth * 70) / 100;
        params.width = dps;
        drawerLayout.setViewElevation(Gravity.START, 0);
    }

    /**
     * Routes replies by request code: subscriptions go to the local database, a synchronize first
     * cancels a running download then rebuilds the data, a restore is only printed, and access
     * tags are stored.
     */
    @Override
    public void JsonResultSuccess(JSONObject response, RequestCode requestCode) {
        switch (requestCode) {
            case Subscription:
                Global_function.updateSubscriptionOnLocalDb(response, databaseHelper, MainActivity_Dynamic.this);
                break;

            case Synchronizing:
                downloadingCancel();
                synchronisedView(response);
                break;

            case restore_purchase:
                System.out.println(response);
                break;

            case accessTags:
                Global_function.addAccessTagsIap(response);
                break;
        }
    }

    /**
     * Resets the PDF, documents, appview, webview and more fragment instances so the next tab
     * build gets new ones; called on create, on exit and on restart.
     */
    public void setFragmentsNull() {
        Commons.ISUPDATEVIEW = true;
        PspdfFragment.setInstancePspdf();
        PspdfFragment.setInstanceTab();
        DocumentsFragment.setInstance1();
        DocumentsFragment.setInstance2();
        DocumentsFragment.setInstance3();
        AppViewFragment.setInstance1();
        AppViewFragment.setInstance2();
        AppViewFragment.setInstance3();
        WebViewFragment.setInstance1();
        WebViewFragment.setInstance2();
        WebViewFragment.setInstance3();
        MoreFragment.setInstance();
    }

    /**
     * Subscription and Synchronizing errors show the same fixed dialog whatever jsonObject holds;
     * other codes fail silently.
     */
    @Override
    public void JsonResultError(JSONObject jsonObject, RequestCode requestCode) {
        switch (requestCode) {
            case Subscription:
                AlertDialogs.displayCustomAlertSingle(MainActivity_Dynamic.this, "", "Request failed: " + "not found 404", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "Ok");
                break;

            case Synchronizing:
                AlertDialogs.displayCustomAlertSingle(MainActivity_Dynamic.this, "", "Request failed: " + "not found 404", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "Ok");
                break;
        }
    }

    /**
     * Colours the menu button and every tab: the selected tab gets the active colour, index 3, the
     * "more" slot, gets the more colour, and the rest the inactive colour. With four tabs and
     * tab_position 1, index 1 is active, index 3 uses the more colour, 0 and 2 are inactive; with
     * tab_position 3 the active branch wins.
     */
    public void onSelectedTab() {
        iv_slider_menu.setTextColor(styleBackgroundColorPojo.getMenu_slider_text_color());
        tv_menu.setTextColor(styleBackgroundColorPojo.getMenu_slider_text_color());
        if (tabs_list.size() >= tab_position) {
            if (tabs_list.size() >= tab_position) {
                for (int i = 0; i < tabs_list.size(); i++) {
                    TabsDynamicPojo pojo = tabs_dynamic_list.get(i);
                    // Badge styled with the style's badge colours; each tab gets it whether shown
                    // or hidden.
                    Global_function.setBackgroundButtonUi(pojo.getTv_notification(), styleBackgroundColorPojo.getBadge_background_color(), styleBackgroundColorPojo.getBadge_background_color(), "45", styleBackgroundColorPojo.getBadge_text_color());
                    View convertViewTabs = pojo.getView();
                    FontAwesome fa_font_tabs = convertViewTabs.findViewById(R.id.fa_font_tabs);
                    SansOpenRegularText tv_text_tabs = convertViewTabs.findViewById(R.id.tv_text_tabs);
                    if (i == tab_position) {
                        fa_font_tabs.setTextColor(styleBackgroundColorPojo.getTabs_active_text_color());
                        tv_text_tabs.setTextColor(styleBackgroundColorPojo.getTabs_active_text_color());
                    } else if (i == 3) {
                        fa_font_tabs.setTextColor(styleBackgroundColorPojo.getTabs_more_button_text_color());
                        tv_text_tabs.setTextColor(styleBackgroundColorPojo.getTabs_more_button_text_color());
                    } else {
                        fa_font_tabs.setTextColor(styleBackgroundColorPojo.getTabs_inactive_text_color());
                        tv_text_tabs.setTextColor(styleBackgroundColorPojo.getTabs_inactive_text_color());
                    }
                }
            }
        }
    }

    /**
     * The PDF tab fragment gets the back press first; only when it returns false does the
     * double-press exit apply.
     */
    @Override
    public void onBackPressed() {
        boolean isTabDoc = PspdfFragment.getInstanceTab().onBackpressed();

        if (!isTabDoc) {
            // A second press resets the fragment instances before finishing, so a later start
            // builds fresh ones.
            if (exit) {
                setFragmentsNull();
                exit = false; // reset flag
                finish();
            } else {   // If double click on back button to exit
                exit = true;
                AlertDialogs.getToastMessage(this, "Press Back again to Exit.");
            }
        }
    }

    /**
     * Reading the kiosk object comes first, so a reply without it throws before anything is
     * deleted and only a toast is shown. Otherwise shared preferences, Realm and every table are
     * cleared before Parser runs on the new data.
     */
    public void synchronisedView(JSONObject jsonObject) {
        try {
            JSONObject jsonObject_kiosk = jsonObject.getJSONObject(Commons.KIOSK);
            Global_function.clearAllSharePref();
            RealmController.deleteDataFromRealm();
            Global_function.deleteAllDataFromAllTables(MainActivity_Dynamic.this);
            new Parser(MainActivity_Dynamic.this, jsonObject, this, false).execute();

        } catch (JSONException e) {
            e.printStackTrace();
            AlertDialogs.getToastMessage(this, AlertMessages.SOMETHING_WRONG);
        }
    }


    /**
     * Builds the screen in order: views, drawer, then tabs, which need both, and finally the first
     * tab's fragment, which needs mFragList filled.
     */
    @Override
    public void onBillingInitialized() {
        initialiseUi();
        initialiseSlider();
        getDynamicTabs();
        switchFragment(tab_position);
    }

    /**
     * Refreshes publications, records the product as purchased locally and reports the transaction
     * to the server.
     */
    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        Global_function.refreshPublications();
        Global_function.addIaAppPurchase(s, "purchase", "true");
        Global_function.updatePurchaseOnServer(MainActivity_Dynamic.this, transactionDetails);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        System.out.println("");
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        System.out.println(throwable);
    }


    /**
     * A result goes to Subscription once, with the flag cleared first, or else to billingProcessor
     * when it exists; super runs in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling

        if (Subscription.getInstance().isSubscription) {
            Subscription.getInstance().isSubscription = false;
            Subscription.getInstance().onActivityResult(requestCode, resultCode, data);
        } else {
            // for my subscription implementation.
            if (billingProcessor != null) {
                billingProcessor.handleActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the spinner, cancels a running download, resets the fragment instances, then starts a
     * new instance of this activity and finishes this one.
     */
    public void restartMain() {
        Global_function.visibilityVisible(prgs_waiting);
        Global_function.visibilityHide(ll_dynamic);
        downloadingCancel();
        setFragmentsNull();
        startActivity(new Intent(this, MainActivity_Dynamic.class));
        finish();
        switchFragment(tab_position);
    }


    /**
     * Creates the receiver only. On "registrationComplete" it subscribes to the "global" topic and
     * stores the registration id; on "pushNotification" it reads the message extra.
     */
    private void getPushNotificationRegisterId() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // gcm successfully registered

                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    regId = Global_function.displayFirebaseRegId(MainActivity_Dynamic.this);
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                }
            }
        };
    }


    /**
     * Sends the registration id with platform "android" and enabled "true", both as form fields
     * and in the query string. The MyApplication handler it takes stays in requestHandler for
     * later requests.
     */
    private void updateDeviceTokenOnServer() {
        regId = Global_function.displayFirebaseRegId(this);
        requestHandler = MyApplication.getInstance().getServiceRequestInstance();
        Map<String, String> map = new HashMap<String, String>();
        map.put("device_token", regId);
        map.put("app_platform", "android");
        map.put("enabled", "true");

        String updateDeviceToken = App_Url.updateDeviceTokenOnServer(this);

        String url = updateDeviceToken + "?device_token=" + regId + "&app_platform=android&enabled=true";
        requestHandler.updateFormDataRequestOnServer(map, url);
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        // A running scanner gives the camera back while the screen is away, and takes it again in
        // onResume.
        if (isCameraStart)
            mScannerView.stopCamera();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver is registered for both actions, and onPause removes it with a single call.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // Clears shown notifications each time the screen returns.
        NotificationUtils.clearNotifications(getApplicationContext());
        if (isCameraStart)
            mScannerView.startCamera();
        if (isFirstTime) {
            isFirstTime = false;
            // The device token is sent on the first resume only.
            updateDeviceTokenOnServer();
        }
    }


    // for notification count update
    @Override
    public void updateNotificationCount(int pos) {
        // Called by fragments with a 1-based tab position.
        updateNotificationWithFragments(pos);
    }

    /**
     * Refreshes the badge of tabs 1 to 3 from the stored count; other positions, or no tabs,
     * return at once. Only a badge whose text is non-empty is touched. For pos 2, entry 1 is read:
     * a count of 5 shows "5", 0 hides it.
     */
    private void updateNotificationWithFragments(int pos) {
        if (this.tabs_dynamic_list.size() == 0 || pos <=0 || pos >= 4) {
            return ;
        }
        else {
            int notificationCount = Global_function.getCountNotificationCount(this.tabs_dynamic_list.get(pos-1).getCollection_id(), databaseHelper, billingProcessor);
            if (this.tabs_dynamic_list.get(pos - 1).getTv_notification().length() != 0) {
                this.tabs_dynamic_list.get(pos - 1).getTv_notification().getText().toString().trim();

                if (notificationCount > 0) {

                    this.tabs_dynamic_list.get(pos-1).getTv_notification().setText(notificationCount + "");
                    Global_function.visibilityVisible((this.tabs_dynamic_list.get(pos-1).getTv_notification()));
                } else {
                    Global_function.visibilityHide((this.tabs_dynamic_list.get(pos-1).getTv_notification()));
                }
            }
        }
    }

    /* Zbar Scanner View */

    @Override
    public void handleResult(Result rawResult) {
        // The scanner is stopped after one result, and its preview is resumed two seconds later
        // with this activity as handler.
        isCameraStart = false;
        closeCamera();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScannerView.resumeCameraPreview(MainActivity_Dynamic.this);
            }
        }, 2000);
        SharedPreferences host = Global_function.getDataFromServerHost(MainActivity_Dynamic.this);
        // The scanned text is saved with the stored host URL and used as the kiosk part of the
        // document request; the reply is handled as a synchronize.
        String name = rawResult.getContents();
        String hosts = host.getString(Commons.URL, "");
        //save sharedpreference
        Global_function.saveUrlSharePref(hosts, name);

        Global_function.getServiceHandler().getJsonObjReq(MainActivity_Dynamic.this, MainActivity_Dynamic.this, App_Url.getDocumentUrlMinified(hosts, name), RequestCode.Synchronizing, true, "Loading...");
        Global_function.accessTagsIapApi(MainActivity_Dynamic.this,MainActivity_Dynamic.this);
        // Back to the outer menu once the request is sent.
        doubleDrawerView.closeInnerDrawer();
    }

    /**
     * Cancels the shared download task only while it is running.
     */
    private void downloadingCancel() {
        if(ItemRecyclerViewAdapter.downloadFile!=null) {
            if(ItemRecyclerViewAdapter.downloadFile.getStatus() == AsyncTask.Status.RUNNING)
            {
                Log.e("testing ", "abc ");
                ItemRecyclerViewAdapter.downloadFile.cancel(true);
            }
        }
    }
    /**
     * Called back to rebuild the whole screen by restarting the activity.
     */
    @Override
    public void updateNewView() {
        restartMain();
    }
    /**
     * Stops the scanner only when one exists and the flag is false; callers clear the flag first.
     */
    public void closeCamera(){
        if(mScannerView!=null && !isCameraStart)
            mScannerView.stopCamera();
    }
    /**
     * Each start puts a new scanner view in contentFrame in place of the last one. The flag keeps
     * a second start from adding another view while one is running.
     */
    public void startCamera(){
        if(!isCameraStart) {
            isCameraStart = true;
            contentFrame.removeView(mScannerView);
            mScannerView = new ZBarScannerView(this);
            contentFrame.addView(mScannerView);
            // The handler is set before the camera starts, so the first result reaches
            // handleResult.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    /**
     * Android calls this only for changes this activity declares it handles; it refreshes the
     * three documents fragments and switches the PDF tab fragment to landscape or portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
            DocumentsFragment.getInstance1().update1();
            DocumentsFragment.getInstance2().update2();
            DocumentsFragment.getInstance3().update3();

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                PspdfFragment.getInstanceTab().landscape();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                PspdfFragment.getInstanceTab().portrait();
            }
    }
}
