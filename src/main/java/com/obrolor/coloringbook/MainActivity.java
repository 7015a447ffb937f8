/*
 * Launch and home screen: onCreate shows a loading layout, starts a splash countdown and queues
 * delayed messages on MainHandler. When the countdown ends, or an ad becomes ready during it,
 * WHAT_ENTER_MAIN may first show a splash interstitial before enter() reveals the main pager.
 * Deferred launch steps run as messages on asHandler, and onDestroy removes every queued one: the
 * privacy screen and UI setup, local data parsing, ad preloads, the background task and the topic
 * subscription. Data arrives as DataResponseEvent posts on the greenrobot EventBus, which refresh
 * MainPagerAdapter tabs by index. After a failed request that leaves data empty, the registered
 * loader method is re-invoked by reflection 2 s later.
 */
package com.obrolor.coloringbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.achievement.AchievementTracker;
import ads.AdmobIva;
import ads.SplashAdListener;
import analytics.Analytics;
import callback.ClaimCallback;
import app.time.DateUtils;
import com.facebook.appevents.AppEventsLogger;
import app.dialog.AchievementDialog;
import app.dialog.BaseDialog;
import app.dialog.DailyGiftDialog;
import app.dialog.FeaturesDialog2;
import app.dialog.RateDialog;
import events.EventConsumer;
import scroll.PaintScroller;
import state.AdState;
import app.util.AppUtils;
import app.util.AssetUtils;
import util.DebugState;
import app.util.DialogHelper;
import app.util.PrefsStore;
import app.util.TimerBase;

import com.alibaba.fastjson.JSON;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.obrolor.coloringbook.Views.LockedViewPager;
import com.obrolor.coloringbook.Views.MainNavigationView;
import com.obrolor.coloringbook.Views.floatingview.weight.FloatingView;
import com.obrolor.coloringbook.adapter.BaseMainPagerAdapter;
import com.obrolor.coloringbook.adapter.MainPagerAdapter;
import com.obrolor.coloringbook.http.DataLoader;
import com.obrolor.coloringbook.http.DataLoaderRegistry;
import com.obrolor.coloringbook.http.RequestClientFactory;
import com.obrolor.coloringbook.item.AppConfig;
import com.obrolor.coloringbook.item.BannerData;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.item.CategoryLocal;
import com.obrolor.coloringbook.item.DailyData;
import com.obrolor.coloringbook.item.DataResponseEvent;
import com.obrolor.coloringbook.item.UIGOToPaint;
import com.obrolor.coloringbook.item.UIGameFinish;
import com.obrolor.coloringbook.item.UIMainEvent;
import com.obrolor.coloringbook.item.UIModify;
import com.obrolor.coloringbook.sign.AssetsConfig;
import com.obrolor.coloringbook.tools.AdManager;
import com.obrolor.coloringbook.widget.ExitBottomDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lemon.is.md.yandex.YandexAds;

public class MainActivity extends AppCompatActivity implements EventConsumer {
    /**
     * Message codes dispatched in MainHandler.handleMessage; onCreate queues WHAT_OPEN,
     * WHAT_LOAD_LOCAL_DATA and WHAT_FCM_TOPIC_SUBSCRIBE, and enter() queues the ad and data loads.
     */
    private static final int WHAT_RATE_US = 10001;
    private static final int WHAT_NEW_FEATURE = 10008;
    private static final int WHAT_NOTIFY_ACHIEVEMENT = 10005;
    private static final int WHAT_PULL_RESULT = 10006;
    private static final int WHAT_AUTO_GIFT = 10004;
    private static final int WHAT_LOAD_SERVER_DATA = 17;
    private static final int WHAT_LOAD_LOCAL_DATA = 18;
    private static final int WHAT_AD_REWARD_LOADING = 4;
    private static final int WHAT_MAIN_AD_LOADING = 5;
    private static final int WHAT_OPEN = 6;
    private static final int WHAT_ENTER_MAIN = 7;
    private static final int WHAT_FCM_TOPIC_SUBSCRIBE = 9;
    private MainNavigationView mMainNavigationView;
    private LockedViewPager mMainViewPaper;
    private MainPagerAdapter mMainPagerAdapter;
    private long mBackPressLastTime;
    /**
     * Splash countdown created in startSplashLoading; onTick may cancel it early, and onDestroy
     * marks it cancelled.
     */
    private TimerBase cdTimer;
    private ProgressBar progressLoading;
    private boolean hasEnter = false;
    /**
     * Created while the activity is constructed on the main thread, so every message and posted
     * runnable runs on the UI thread.
     */
    private final MainHandler asHandler = new MainHandler();
    /**
     * Becomes true when the splash interstitial reports event code 0, or when the countdown finds
     * a YandexAds ad loaded; enterMainIfAdLoaded uses it to decide whether to show an ad before
     * entering.
     */
    private boolean adLoaded = false;
    /**
     * Counts countdown ticks; the ad-ready check only begins at the 30th tick.
     */
    int tickCount = 0;
    /**
     * Splash length in the countdown's millisecond units and the progress bar maximum: 25 000 by
     * default, cut to 3000 in startSplashLoading when the user is ad-free or the launcher ad is
     * closed.
     */
    int maxValue = 25 * 1000;

    /**
     * Turns events from the events.EventBus registrations into handler messages. Tag 10002 carries
     * an Integer, passed as arg1, and shows the achievement dialog after 1 s. Tags 20005 and
     * -20005 post a pull result with arg1 1 after 2 s or arg1 2 at once. Any other tag does
     * nothing.
     */
    @Override
    public void onConsumer(int tag, Object obj) {
        switch (tag) {
            case 10002:
                asHandler.sendMessageDelayed(obtainMsg(WHAT_NOTIFY_ACHIEVEMENT, ((Integer) obj).intValue()), 1000);
                return;
            case -20005:
                asHandler.sendMessage(obtainMsg(WHAT_PULL_RESULT, 2));
                return;
            case 20005:
                asHandler.sendMessageDelayed(obtainMsg(WHAT_PULL_RESULT, 1), 2000);
                return;
            default:
                return;
        }
    }

    /**
     * Reuses a Message from the global pool rather than allocating one; the handler reads arg1
     * only for WHAT_PULL_RESULT.
     */
    private Message obtainMsg(int i, int i2) {
        Message obtain = Message.obtain();
        obtain.what = i;
        obtain.arg1 = i2;
        return obtain;
    }

    /**
     * Runs each deferred step of the launch sequence on the main looper, reaching the activity
     * through MainActivity.this.
     */
    public final class MainHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // The subscription is attempted only while the "sp:firebase:sub" preference is
                // empty; the network work runs on its own thread.
                case WHAT_FCM_TOPIC_SUBSCRIBE:
                    MainActivity.this.fcmTopicSubscribe();
                    break;
                // Preloads the "ad_inter_others" interstitial with one extra ad unit keyed "5", 5
                // s after enter().
                case WHAT_MAIN_AD_LOADING:
                    LinkedHashMap<String, String> extraUnit = new LinkedHashMap<>();
                    extraUnit.put("5", "ca-app-pub-0000000000000000/0000000001");
                    AdManager.loadInterstitial(MainActivity.this, null, "ad_inter_others", extraUnit, true);
                    break;
                // One second after the main interstitial, this preloads two rewarded placements
                // and the "ad_inter_bench" interstitial.
                case WHAT_AD_REWARD_LOADING:
                    AdManager.loadRewardedAd(0, MainActivity.this, "list_unlock_1", true);
                    LinkedHashMap<String, String> m = new LinkedHashMap<>();
                    m.put("5", "ca-app-pub-0000000000000000/0000000002");
                    AdManager.loadInterstitial(MainActivity.this, null, "ad_inter_bench", m, true);
                    AdManager.loadRewardedAd(0, MainActivity.this, "double_claim", true);

                    break;
                case WHAT_OPEN:
                    // The int preference read with 0 as its default means the privacy screen has
                    // not been confirmed, so PrivacyActivity opens over this one; UI setup
                    // continues either way.
                    boolean needPrivacy = PrefsStore.getInt(MainActivity.this, 0, "sp:privacy:show") == 0;
                    if (needPrivacy) {
                        DialogHelper.markDialogOpen();
                        MainActivity.this.startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                    }
                    // initUI returns early once the pager adapter exists, so a repeated message
                    // never rebuilds it.
                    MainActivity.this.initUI();
                    AppUtils.logEvent(MainActivity.this, "game_open");
                    // Launches carrying src=src_notify also log notify_open with the "dot" extra
                    // as its parameter.
                    if (MainActivity.this.getIntent().hasExtra("src")) {
                        if ("src_notify".equals(MainActivity.this.getIntent().getStringExtra("src"))) {
                            AppUtils.logEventWithParam(MainActivity.this, "notify_open", MainActivity.this.getIntent().getStringExtra("dot"));
                        }
                    }
                    Context context = MainActivity.this.getApplicationContext();
                    AppEventsLogger.newLogger(context).logEvent("game_open");
                    break;
                // Sent by the splash countdown when it finishes, or when an ad becomes ready
                // during it.
                case WHAT_ENTER_MAIN:
                    MainActivity.this.enterMainIfAdLoaded();
                    break;
                case WHAT_NEW_FEATURE:
                    MainActivity.this.showNewFeature();
                    break;
                case WHAT_RATE_US:
                    MainActivity.this.rateUS();
                    break;
                case WHAT_NOTIFY_ACHIEVEMENT:
                    // A single AchievementDialog is kept in the static AchievementDialog.current
                    // and reused. It is shown only when it is not already showing and the activity
                    // is not finishing; errors while building or showing it are printed, not
                    // thrown.
                    try {
                        MainActivity activity = MainActivity.this;
                        if (AchievementDialog.current == null) {
                            AchievementDialog.current = new AchievementDialog(activity);
                        }

                        AchievementDialog dlg = AchievementDialog.current;
                        if (!(dlg.isShowing() || activity.isFinishing())) {
                            dlg.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WHAT_PULL_RESULT:
                    // Only arg1 1, the value sent for tag 20005, is logged; arg1 2 is ignored.
                    if (msg.arg1 == 1) {
                        Analytics.instance.logEvent("sync_data_success");
                    }
                    break;
                case WHAT_AUTO_GIFT:
                    MainActivity.this.autoOpenGift();

                    break;
                case WHAT_LOAD_SERVER_DATA:
                    // Starts BackgroundTask(0) on a new thread, then shows the floating gift
                    // button if today's gift is still pending.
                    new Thread(new BackgroundTask(0)).start();
                    MainActivity.this.showFloating();
                    break;
                case WHAT_LOAD_LOCAL_DATA:
                    // Walks the registered loaders in insertion order, since the registry is a
                    // LinkedHashMap. Each one passes its data class's canonical name and file name
                    // to parseAndInit, and only a loader that returns true posts its event so the
                    // pages refresh.
                    DataLoaderRegistry registry = DataLoaderRegistry.getInstance();
                    MainActivity.this.getApplicationContext();
                    LinkedHashMap<String, DataLoader> loaders = registry.registry;
                    for (String key : loaders.keySet()) {
                        DataLoader l = loaders.get(key);
                        boolean success = registry.parseAndInit(l.dataClass.getCanonicalName(), l.fileName);
                        if (success) {
                            AppUtils.postDataResponseEvent(l.eventName);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Retries a failed load by reflection: the event's target selects a DataLoader, whose
     * loaderMethod names a public method on RequestClientFactory that takes a StringCallback; it
     * is invoked with the loader's callback. Only a static method works here, because the class
     * object is passed as the receiver. An unknown target, which gives a null loader, or a missing
     * method only prints the exception.
     */
    public static void dispatchRequestFail(DataResponseEvent dataResponseEvent) {
        DataLoaderRegistry registry = DataLoaderRegistry.getInstance();
        String target = dataResponseEvent.getTarget();
        try {
            // re-invoke the request method registered for this target
            DataLoader loader = (DataLoader) registry.registry.get(target);
            RequestClientFactory.class.getMethod(loader.loaderMethod, RequestClientFactory.StringCallback.class)
                    .invoke(RequestClientFactory.class, loader.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the main pager only once: it removes any fragments already in the FragmentManager,
     * keeps up to 3 pages offscreen on each side, and sets the adapter. ViewPager's private
     * mScroller is replaced by a PaintScroller through reflection; if that fails, the default
     * scroller stays and setup continues. Any other failure is printed and leaves the UI partly
     * built.
     */
    private void initUI() {
        try {

            if (mMainPagerAdapter != null) {
                return;
            }
            clearFragmentManager();
            this.mMainViewPaper = (LockedViewPager) findViewById(R.id.view_paper);
            this.mMainViewPaper.setOffscreenPageLimit(3);
            this.mMainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this.mMainViewPaper);

            PaintScroller scroller = new PaintScroller(this);
            LockedViewPager view = this.mMainViewPaper;
            try {
                Field f = ViewPager.class.getDeclaredField("mScroller");
                f.setAccessible(true);
                f.set(view, scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mMainViewPaper.setAdapter(this.mMainPagerAdapter);
            mMainNavigationView = (MainNavigationView) findViewById(R.id.bottom_bar);
            mMainPagerAdapter.setMainNavigationView(mMainNavigationView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the loading layout for the main layout and schedules post-launch work: the background
     * data task at 3 s, and, unless the user is ad-free, ad preloads at 5 s and 6 s. It then fills
     * empty banner and category data from bundled assets and runs the daily return check. Last, it
     * requests a consent information update, which shows the consent form when the platform
     * reports one is required.
     */
    public final void enter() {
        try {

            AchievementTracker.addListener(this);
            try {
                MainActivity.this.hasEnter = true;
                findViewById(R.id.layout_loading).setVisibility(View.GONE);
                findViewById(R.id.fl_main).setVisibility(View.VISIBLE);
                AppUtils.logEvent(MainActivity.this, "list_enter");
                if (!AppUtils.isAdFree(MainActivity.this)) {
                    asHandler.sendEmptyMessageDelayed(WHAT_MAIN_AD_LOADING, 5000);
                    asHandler.sendEmptyMessageDelayed(WHAT_AD_REWARD_LOADING, 6000);
                }
                asHandler.sendEmptyMessageDelayed(WHAT_LOAD_SERVER_DATA, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AssetsConfig.getConfig(getApplicationContext());
            // Runs right away, before the background task queued above for 3 s later.
            handleNoResponse();
            // This is the first return check of a launch, because onResume skips its first call.
            checkReturnApp();
            // Built with no test device or debug geography set.
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)

                    .build();

            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            // Both error callbacks are empty, so a failed request or form is dropped and the
            // launch carries on.
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // 知情同意获取
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> {
                    }),
                    formError -> {
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try, so the blocker gets its listener even if a step above threw; a
        // click listener makes the view consume taps meant for views behind it.
        findViewById(R.id.launch_touch_blocker).setOnClickListener(new NoOpClickListener());

    }

    /**
     * The first launch stores the current time and counts as not new. Later calls format both
     * times as yyyyMMdd integers in the default time zone. Year, month and day run from most to
     * least significant, so a later calendar day always gives a larger number, even across month
     * or year ends. A new day stores the current time and calls
     * AchievementTracker.advanceProgress(2); otherwise AchievementTracker.notifyUnclaimed() is
     * called.
     */
    private void checkReturnApp() {
        Long tm = (Long) PrefsStore.get(this, "return:app", 0l);
        boolean isNew = false;
        if (tm == 0l) {
            PrefsStore.put(this, "return:app", System.currentTimeMillis());
        } else {
            long current_tm = System.currentTimeMillis();
            // A clock set before the stored time counts as not new and leaves the stored time
            // unchanged.
            if (current_tm > tm) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                String last_day = sf.format(tm);
                int l_day = Integer.parseInt(last_day);
                String c_day = sf.format(current_tm);
                int _c_day = Integer.parseInt(c_day);
                if (_c_day > l_day) {
                    isNew = true;
                    PrefsStore.put(this, "return:app", current_tm);
                }
            }
        }

        if (isNew) {
            AchievementTracker.advanceProgress(2);
        } else {
            AchievementTracker.notifyUnclaimed();
        }

    }

    /**
     * Shows the floating gift button unless both "sp:daily:gift:f" and "sp:daily:gift:d" hold
     * today's date; if the first one is not today, the second is never read. The same FloatingView
     * is reused across calls, and its click opens the daily gift dialog.
     */
    private void showFloating() {
        String d_key = PrefsStore.getString(this, "sp:daily:gift:f");
        boolean needFloating = true;
        if (d_key != null && DateUtils.today().equals(d_key)) {
            d_key = PrefsStore.getString(this, "sp:daily:gift:d");
            needFloating = d_key == null || !DateUtils.today().equals(d_key);
        }
        if (!needFloating) {

            return;
        }

        if (floatingView == null) {
            floatingView = new FloatingView(this);
        }
        floatingView.showFloat();
        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.showDailyGift();
            }
        });
    }

    /**
     * Marks the tutorial finished in preferences before opening the daily gift dialog.
     */
    private void autoOpenGift() {
        PrefsStore.putString(this, "sp:tutorial:finish", "1");
        showDailyGift();
    }

    /**
     * Today's date is stored on every call, rated or not. The dialog opens only while
     * sp:rate:us (written by RateDialog) is unset.
     */
    private void rateUS() {
        try {
            PrefsStore.putString(MainActivity.this, "sp:year:month:day", DateUtils.today());
            boolean rated = PrefsStore.getString(MainActivity.this, "sp:rate:us") != null;
            if (!rated) {
                new RateDialog(MainActivity.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A claim result of type 1 dismisses the floating button; floatingView is set only by
     * showFloating.
     */
    private void showDailyGift() {
        DailyGiftDialog dialog = new DailyGiftDialog(this);
        dialog.loader = new ClaimCallback() {
            @Override
            public void onResult(int type, boolean succeed) {
                if (type == 1) {
                    floatingView.dismissFloatView();
                }
            }
        };
        dialog.show();
    }

    /**
     * A null or empty "sp:firebase:sub" means no subscription has succeeded yet.
     * SubscribeCompleteListener writes the value only on success, so each launch retries until one
     * succeeds.
     */
    private void fcmTopicSubscribe() {
        String s = PrefsStore.getString(MainActivity.this, "sp:firebase:sub", "");
        boolean needSub = s == null || "".equals(s);
        if (!needSub)
            return;
        new Thread(new FcmTopicSubscriber(MainActivity.this)).start();
    }

    /**
     * Created lazily by showFloating and reused afterwards; it is null until then.
     */
    private FloatingView floatingView;

    /**
     * Result 1 moves both the pager, with a smooth scroll, and the bottom bar to tab 1; any other
     * result calls DialogHelper.markDialogOpen.
     */
    private void showNewFeature() {
        FeaturesDialog2 f = new FeaturesDialog2(this);
        f.resultListener = new BaseDialog.SelectionListener() {
            @Override
            public void onSelected(int result) {
                if (result == 1) {
                    int index = 1;
                    mMainViewPaper.setCurrentItem(index, true);
                    mMainNavigationView.updateSelection(index);
                } else {
                    DialogHelper.markDialogOpen();
                }
            }
        };
        f.show();
    }

    /**
     * Never calls super, so Back does not finish the activity itself; it always shows the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        ExitBottomDialog dialog = new ExitBottomDialog(this);
        dialog.show();
    }

    /**
     * Shows the loading layout, registers for events, initializes config and ads, and queues three
     * messages: UI open at 0.5 s, local data at 2 s and topic subscription at 5 s. It then starts
     * the splash countdown. Any exception is printed and logged as an "unexpected" event with its
     * stack trace, and steps after the failing one are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_launch);
            getWindow().setBackgroundDrawable(null);
            findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_main).setVisibility(View.GONE);

            events.EventBus.register(20007, this);
            events.EventBus.register(20005, this);
            events.EventBus.register(-20005, this);
            AssetsConfig.initConfig(getApplicationContext());
            AppConfig.getIns().getMediation();

            AdManager.initAds(this);

            asHandler.sendEmptyMessageDelayed(WHAT_OPEN, 500);
            asHandler.sendEmptyMessageDelayed(WHAT_LOAD_LOCAL_DATA, 2000);
            asHandler.sendEmptyMessageDelayed(WHAT_FCM_TOPIC_SUBSCRIBE, 5 * 1000);
            // Records whether USB debugging is on in DebugState; 0 is used when the setting is
            // absent.
            DebugState.adbEnabled = android.provider.Settings.Secure.getInt(getContentResolver(),
                    android.provider.Settings.Global.ADB_ENABLED, 0) > 0;
            // Parses the bundled "4.json" into CategoryLocal and copies its list into the shared
            // instance.
            CategoryLocal cl = JSON.parseObject(AssetUtils.readAsset(this, "4.json"), CategoryLocal.class);
            CategoryLocal.get().setDatas(cl.getDatas());
            EventBus.getDefault().register(this);
            startSplashLoading();
            // POST_NOTIFICATIONS is requested only on API 33 and above; its result comes back with
            // code 1000001, for which onRequestPermissionsResult posts nothing.
            if (android.os.Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1000001);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logEventWithParam(MainActivity.this, "unexpected", "launch" + ":" + AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Falls back to bundled assets when shared data is still empty: banners from "1.json" and
     * categories from "2.json", with the category fallback also logging main_list_load_fail and
     * the network type. Each fallback posts the action that onDataConsumer maps to
     * notifyUIRefresh(0, 0) or (0, 1). Both steps share one try, so a banner failure skips the
     * category step.
     */
    private void handleNoResponse() {
        try {
            BannerData banner = BannerData.Instance();
            if (banner.getDatas().size() <= 0) {
                String content = AssetUtils.readAsset(this, "1.json");
                BannerData data = JSON.parseObject(content, BannerData.class);
                BannerData.Instance().init(data);
                EventBus.getDefault().post(new DataResponseEvent("com.receive.category.banner.data"));
            }
            CategoryData category = CategoryData.Instance();
            if (category.getCategories().size() <= 0) {
                String content = AssetUtils.readAsset(this, "2.json");
                CategoryData data = JSON.parseObject(content, CategoryData.class);
                CategoryData.Instance().init(data, true);
                EventBus.getDefault().post(new DataResponseEvent("com.receive.category.data"));
                AppUtils.logEventWithParam(MainActivity.this, "main_list_load_fail", AppUtils.getNetworkType(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls onDestroyView on each tab fragment that is not detached, removes all fragments, then
     * unregisters from the greenrobot EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMainPagerAdapter != null) {
            for (BaseMainPagerAdapter.TabItem item : mMainPagerAdapter.getItems()) {
                if (item == null || item.fragment == null || item.fragment.isDetached()) {
                    continue;
                }
                item.fragment.onDestroyView();
            }
        }
        clearFragmentManager();
        EventBus.getDefault().unregister(this);
        // A splash countdown and the messages still queued end with the screen.
        if (cdTimer != null) {
            cdTimer.cancelled = true;
        }
        asHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Removes every fragment in one transaction. A commit on a destroyed manager throws
     * IllegalStateException, so when this runs from onDestroy after super.onDestroy, the removal
     * is dropped.
     */
    private void clearFragmentManager() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments.size() > 0) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment f : fragments) {
                transaction.remove(f);
            }
            if (!fm.isDestroyed()) {
                transaction.commit();
            }
        }
    }

    /**
     * Only request code 64207 with RESULT_OK and non-null extras is forwarded to
     * facebookShareOnResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 64207:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        this.facebookShareOnResult(data);
                    }
                }
                break;
        }
    }

    /**
     * A share counts as completed when the platform result bundle has didComplete true and no
     * completionGesture key. Completed shares with AdState.shareFromApp set log app_share_fb.
     * Others log pic_finish_share_fb and open the assets dialog only when "sp:pic:share" is unset.
     */
    private void facebookShareOnResult(Intent data) {
        Bundle results = data.getExtras();
        if (results.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
            Bundle result = results.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
            if (result.containsKey("didComplete")) {
                if (result.getBoolean("didComplete")) {
                    boolean flag = !result.containsKey("completionGesture");
                    if (flag) {
                        if (AdState.shareFromApp) {
                            AppUtils.logEvent(MainActivity.this, "app_share_fb");
                        } else {
                            AppUtils.logEvent(MainActivity.this, "pic_finish_share_fb");
                            String type = PrefsStore.getString(MainActivity.this, "sp:pic:share");
                            boolean showAssetsDlg = type == null || !type.contains("");
                            if (showAssetsDlg) {
                                AppUtils.showAssetsDialog(MainActivity.this);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignored until initUI builds the adapter. The myart refresh action calls notifyUIRefresh(2,
     * 0), the select-all-tab action calls (1000, 0), and the lib-fragment action calls select(0).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIConsumer(UIMainEvent e) {
        if (mMainPagerAdapter == null) {
            return;
        }
        switch (e.getAction()) {
            case "com.receive.refreash.myart.fragment":
                mMainPagerAdapter.notifyUIRefresh(2, 0);
                break;
            case "com.receive.select.all.tab":
                mMainPagerAdapter.notifyUIRefresh(1000, 0);
                break;
            case "com.receive.select.lib.fragment":
                mMainPagerAdapter.select(0);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIModify(UIModify m) {
        m.getAction();
    }

    /**
     * Before initUI builds the adapter, only "com.receive.data.fail" passes the guard, since it
     * needs no adapter; every other action is dropped. Each data action refreshes one tab by
     * argument pair, for example category data gives notifyUIRefresh(0, 1) and explore data gives
     * (1, 2).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent e) {
        if (mMainPagerAdapter == null && !"com.receive.data.fail".equalsIgnoreCase(e.getAction())) {
            return;
        }

        switch (e.getAction()) {
            case "com.receive.data.fail":
                AppUtils.logEventWithParam(MainActivity.this, e.getDotName(), e.getMsg());
                this.handleRequestFail(e);
                break;
            case "com.receive.modify.ui":
                mMainPagerAdapter.modifyUI();
                break;
            case "com.receive.category.data":
                mMainPagerAdapter.notifyUIRefresh(0, 1);
                break;
            case "com.receive.category.banner.data":
                mMainPagerAdapter.notifyUIRefresh(0, 0);
                break;
            case "com.receive.explore.data":
                mMainPagerAdapter.notifyUIRefresh(1, 2);
                break;
            case "com.receive.refreash.myart.fragment":
                mMainPagerAdapter.notifyUIRefresh(2, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Retries 2 s later only when data is missing. That is always the case when CategoryData's src
     * is 1; otherwise the target, matched by canonical class name, must have an empty list of
     * categories, banners or daily months. Any other target with src not 1 is never retried. The
     * new Handler binds to the main looper because this runs from a ThreadMode.MAIN subscriber.
     */
    private void handleRequestFail(DataResponseEvent e) {
        int src = CategoryData.Instance().getSrc();
        boolean isNoData = src == 1;
        if (!isNoData) {
            if (CategoryData.class.getCanonicalName().equalsIgnoreCase(e.getTarget())) {
                isNoData = CategoryData.Instance().getCategories().size() <= 0;
            } else if (BannerData.class.getCanonicalName().equalsIgnoreCase(e.getTarget())) {
                isNoData = BannerData.Instance().getDatas().size() <= 0;
            } else if (DailyData.class.getCanonicalName().equalsIgnoreCase(e.getTarget())) {
                isNoData = DailyData.Instance().getMonths().size() <= 0;
            }
        }
        if (isNoData) {
            new Handler().postDelayed(() -> dispatchRequestFail(e), 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFinish(UIGameFinish e) {
        // Only the first finished picture schedules WHAT_RATE_US, the rate prompt, after 1 s.
        if (e.getCount() == 1) {
            asHandler.sendEmptyMessageDelayed(WHAT_RATE_US, 1000);
        }
    }

    /**
     * Opens GameActivity 800 ms later through asHandler, so onDestroy's removeCallbacksAndMessages
     * cancels it if the screen closes first. The extras are src=src_normal plus g_flag and itemId
     * from the event; request code 1111 gets no branch in onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToPaint(UIGOToPaint e) {
        asHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                intent.putExtra("src", "src_normal");
                intent.putExtra("g_flag", e.getFlagId());
                intent.putExtra("itemId", e.getItemId());
                MainActivity.this.startActivityForResult(intent, 1111);
            }
        }, 800);
    }

    /**
     * The first resume follows onCreate and is skipped, because enter() runs the return check when
     * the splash ends. Every later resume checks again, so coming back on a new calendar day
     * counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstOnResume) {
            checkReturnApp();
        } else {
            firstOnResume = false;
        }
    }

    boolean firstOnResume = true;

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The splash interstitial loads only when the launcher ad setting is open and the user is
     * neither ad-free nor ad-disabled, and event code 0 sets adLoaded. The AdmobIva splash is
     * requested in every case.
     */
    private void loadSplashAd() {
        if (AppConfig.getIns().getLauncher() == AppConfig.AD_STATUS_OPEN && !AppUtils.isAdFree(this) && !AppUtils.isAdDisabled(this)) {
            AdManager.loadInterstitial(this, new AdManager.AdResultListener() {
                @Override
                public void onResult(int eventCode) {
                    if (eventCode == 0) {
                        adLoaded = true;
                    }
                }
            }, "splash", null, false);
        }

        AdmobIva.loadAndShow(R.layout.channel_splash_layout, this, null, "ca-app-pub-0000000000000000/0000000003", new SplashAdListener());
    }

    /**
     * Fills the progress bar first. If an ad is loaded, DebugState.isBlocked() is false and the
     * launcher ad is open, the splash interstitial is shown after 800 ms; otherwise enter() runs
     * at once.
     */
    private void enterMainIfAdLoaded() {
        progressLoading.setProgress(maxValue);
        if (adLoaded && !DebugState.isBlocked() && AppConfig.getIns().getLauncher() == AppConfig.AD_STATUS_OPEN) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The main screen is entered once the interstitial closes or fails to show.
                    AdManager.AdResultListener adResultListener = code -> {
                        if (code != AdManager.RESULT_LOADED) {
                            MainActivity.this.enter();
                        }
                    };
                    AdManager.showInterstitial(MainActivity.this, "splash", adResultListener);
                }
            }, 800);
        } else {
            enter();
        }

    }

    /**
     * Starts the ad load, then a TimerBase built from maxValue and 50 whose ticks drive the
     * progress bar. WHAT_ENTER_MAIN is posted when the countdown finishes, or earlier by a tick
     * that finds an ad ready.
     */
    private void startSplashLoading() {
        loadSplashAd();
        progressLoading = (ProgressBar) findViewById(R.id.progress_loading);
        // Ad-free users and a closed launcher ad both shorten the wait, so the bar spans 0 to 3000
        // instead of 0 to 25 000.
        if (AppUtils.isAdFree(this)) {
            maxValue = 3000;
        } else if (AppConfig.getIns().getLauncher() == AppConfig.AD_STATUS_CLOSE) {
            maxValue = 3000;
        }
        progressLoading.setMax(maxValue);
        cdTimer = new TimerBase(maxValue, 50) {
            @Override
            public void onFinish() {
                asHandler.sendEmptyMessage(WHAT_ENTER_MAIN);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tickCount++;
                // Progress shows elapsed time: with maxValue 3000 and 1000 left, the bar stands at
                // 2000 of 3000.
                progressLoading.setProgress((int) (maxValue - millisUntilFinished));
                // Ticks 1 to 29 only advance the bar; readiness is checked from tick 30 on.
                if (tickCount < 30) {
                    return;
                }
                // After privacy acceptance, for users who are not ad-free, adLoaded is overwritten
                // by whether YandexAds holds any loaded ad, replacing the interstitial's earlier
                // result.
                if (GameApplication.isPrivacyAccepted && !AppUtils.isAdFree(MainActivity.this)) {
                    adLoaded = !YandexAds.loadedAds.isEmpty();
                }
                if (adLoaded) {
                    TimerBase timer = cdTimer;
                    // stop the countdown before entering
                    synchronized (timer) {
                        timer.cancelled = true;
                        timer.handler.removeMessages(1);
                    }
                    asHandler.sendEmptyMessage(WHAT_ENTER_MAIN);
                }
            }
        };
        cdTimer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only the first grant result is checked. Request code 0 posts the download permission event
     * and 1 the share permission event; any other code posts nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                AppUtils.postDataResponseEvent("com.receive.request_permissions_result_download");
            } else if (requestCode == 1) {
                AppUtils.postDataResponseEvent("com.receive.request_permissions_result_share");
            }
        }
    }
}
