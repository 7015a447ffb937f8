/*
 * Profile screen with an editable user name, an achievement badge, a settings button and a tabbed
 * archive pager. onCreateView only inflates the layout and joins AchievementTracker's listeners.
 * The views are wired in onFragmentFirstVisible, which BaseFragment calls before the first
 * onFragmentVisibleChange, so refreshList already finds the pager. onConsumer turns bus command
 * codes into messages for MineHandler, which resets the sync icon, shows toasts and refreshes
 * archive pages. onDestroyView drops the tracker listener that the next onCreateView adds back.
 */
package com.obrolor.coloringbook.fragment;

import app.dialog.AchievementListDialog;
import app.dialog.FeaturesDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.SettingActivity;
import com.obrolor.coloringbook.adapter.MineTabAdapter;
import com.obrolor.coloringbook.tools.AdManager;

import app.achievement.AchievementTracker;

import app.util.DialogHelper;
import app.util.PrefsStore;
import events.EventConsumer;

import java.util.HashSet;

public class MineFragment extends BaseFragment {
    /**
     * Message codes shared by onConsumer and MineHandler; each becomes the what field of a Message
     * built by obtainMsg.
     */
    private static final int WHAT_LOGIN_RESULT = 1;
    private static final int WHAT_POST_RESULT = 2;
    private static final int WHAT_PULL_RESULT = 3;
    private static final int WHAT_SYNC_COMPLETED_LIST = 4;
    private static final int WHAT_SHOW_BUBBLE = 5;
    MineTabAdapter mTabAdapter;
    ViewPager mViewPaper;
    TabLayout mTabLayout;
    View mInflate;
    RelativeLayout rlBadges;
    /**
     * Created with the fragment, so its messages run on the looper of the thread that constructs
     * the fragment.
     */
    MineHandler artHandler = new MineHandler();
    ImageView headPic;
    ImageView mArchive;
    EditText mUserName;
    View btnSync;
    View parent;
    ImageView syncIcon;
    TextView syncLabel;
    TextView tvAchieveCount;

    private void clickBtnSync() {

    }

    /**
     * Moves focus off the name field to view, which makes the field save the name through its
     * focus listener, then hides the keyboard.
     */
    private void getFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        hideSoftInputWindow();
    }

    public void hideSoftInputWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initAchievement() {
        tvAchieveCount = mInflate.findViewById(R.id.tvAchieveCount);
        rlBadges = mInflate.findViewById(R.id.rl_badges);
        rlBadges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAchievement();
            }
        });

        // Unclaimed achievements already known at first view are shown as a count at once; a count
        // of zero leaves the badge as the layout sets it.
        int count = AchievementTracker.getUnclaimedAchievements().size();
        if(count > 0) {
            showNewAchievement(count);
        }
    }

    /**
     * Maps bus commands to UI work. Command 10002 carries the unclaimed count as an Integer and
     * updates the badge directly, while the rest post messages. Login codes 20003, -20003 and
     * 20010 send arg1 values 1, 2 and 3. Post codes 20004 and -20004 send 1 and 2, where 1 means
     * success in MineHandler. Code 20006 asks for the completed list to refresh, and other codes
     * are ignored.
     */
    @Override
    public void onConsumer(int cmd, Object data) {
        switch (cmd) {
            case 10002: {
                int count = (int) data;
                showNewAchievement(count);
            } break;
            case 20003:
                artHandler.sendMessage(obtainMsg(WHAT_LOGIN_RESULT, 1));
                break;
            case -20003:
                artHandler.sendMessage(obtainMsg(WHAT_LOGIN_RESULT, 2));
                break;
            case 20004:
                artHandler.sendMessage(obtainMsg(WHAT_POST_RESULT, 1));
                break;
            case -20004:
                artHandler.sendMessage(obtainMsg(WHAT_POST_RESULT, 2));
                break;
            case 20006: {
                artHandler.sendEmptyMessage(WHAT_SYNC_COMPLETED_LIST);
            }
            break;
            case 20010:
                artHandler.sendMessage(obtainMsg(WHAT_LOGIN_RESULT, 3));
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // Added on every view, matching the removal in onDestroyView.
        AchievementTracker.addListener(this);

        return mInflate;
    }

    /**
     * Looks views up in mInflate. It runs from onFragmentFirstVisible, so it wires the screen only
     * on this instance's first visibility.
     */
    private void initView(View i) {
        parent = mInflate.findViewById(R.id.container_user_info);
        headPic = mInflate.findViewById(R.id.img_user_head);
        mArchive = mInflate.findViewById(R.id.img_user_archive);
        mUserName = mInflate.findViewById(R.id.tv_user_name);
        btnSync = mInflate.findViewById(R.id.rl_btn_sync);
        syncIcon = mInflate.findViewById(R.id.img_sync);
        syncLabel = mInflate.findViewById(R.id.btn_sync);

        View viewById = mInflate.findViewById(R.id.iv_setting);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                getContext().startActivity(intent);
            }
        });
        mViewPaper = mInflate.findViewById(R.id.vp_archive);
        mTabLayout = mInflate.findViewById(R.id.tl_archive);
        mTabAdapter = new MineTabAdapter(getChildFragmentManager(), getActivity());
        mViewPaper.setAdapter(mTabAdapter);
        // Keeps up to three pages on each side of the current one created, instead of the default
        // one.
        mViewPaper.setOffscreenPageLimit(3);
        mTabAdapter.notifyDataSetChanged();
        mTabLayout.setupWithViewPager(mViewPaper);
        btnSync.setOnClickListener(v -> clickBtnSync());
        // The name is read through PrefsStore but saved through DialogHelper.prefs, and a save is
        // skipped when those preferences are null.
        mUserName.setText(PrefsStore.getString(getContext(), "user:name", ""));
        mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Editing highlights the field; losing focus saves the text and restores the
                // white-on-transparent look.
                if (hasFocus) {
                    mUserName.setTextColor(getResources().getColor(R.color.game_item_txt_name));
                    mUserName.setBackgroundResource(R.color.white);
                } else {
                    String name = mUserName.getText().toString();
                    SharedPreferences preferences = DialogHelper.prefs;
                    if (preferences != null) {
                        preferences.edit().putString("user:name", name).apply();
                    }
                    mUserName.setTextColor(getResources().getColor(R.color.white));
                    mUserName.setBackgroundResource(android.R.color.transparent);
                }
            }
        });
        mUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done saves the name, then moves focus to the parent container, which also
                // triggers the focus-loss save and hides the keyboard. Returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String name = mUserName.getText().toString();
                    SharedPreferences preferences = DialogHelper.prefs;
                    if (preferences != null) {
                        preferences.edit().putString("user:name", name).apply();
                    }
                    getFocus(parent);
                    return true;
                }
                return false;
            }
        });

        // Preloads the no_water rewarded ad only when one is not already loaded.
        if (!AdManager.hasLoadedAd("no_water")) {
            AdManager.loadRewardedAd(0, getActivity(), "no_water", true);
        }
    }

    private void modifyAvatarUI() { }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView adds this fragment again for the next view.
        synchronized (AchievementTracker.listeners) {
            HashSet<EventConsumer> consumers = AchievementTracker.listeners.get(10002);
            if (consumers != null) {
                consumers.remove(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Takes a pooled Message rather than allocating a new one.
     */
    private Message obtainMsg(int what, int arg1) {
        Message obtain = Message.obtain();
        obtain.what = what;
        obtain.arg1 = arg1;
        return obtain;
    }

    /**
     * Opening the list hides the new-achievement count.
     */
    private void openAchievement() {
        Dialog dialog = new AchievementListDialog(getActivity());
        if(dialog.isShowing()) {
            return;
        }
        dialog.show();
        tvAchieveCount.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initView(mInflate);
        initAchievement();
        modifyAvatarUI();
    }

    /**
     * The archive pages reload each time the fragment becomes visible; becoming hidden does
     * nothing.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            refreshList(new Bundle());
        }
    }

    @Override
    public void refresh() {
        refreshList(new Bundle());
    }

    /**
     * With tab 2 selected only that page refreshes; otherwise pages 0 and 1 both refresh. Pages
     * the adapter returns as null are skipped.
     */
    private void refreshList(Bundle data) {
        if (this.mViewPaper.getCurrentItem() == 2) {
            if (this.mTabAdapter != null) {
                BaseFragment fg = this.mTabAdapter.getBaseFragment(2);
                if (fg != null) {
                    fg.refresh();
                }
            }
            return;
        }

        if (this.mTabAdapter != null) {
            BaseFragment fg = this.mTabAdapter.getBaseFragment(0);
            BaseFragment fg2 = this.mTabAdapter.getBaseFragment(1);
            if (fg != null) {
                fg.refresh();
            }
            if (fg2 != null) {
                fg2.refresh();
            }
        }
    }

    private void showNewFeature() {
        FeaturesDialog dlg = new FeaturesDialog(getActivity());
        dlg.show();
    }

    /**
     * A count of zero or less changes nothing, and counts that arrive before initAchievement finds
     * the text view are not shown.
     */
    private void showNewAchievement(int count) {
        if(count > 0) {
            if (tvAchieveCount != null) {
                tvAchieveCount.setText(String.valueOf(count));
                tvAchieveCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs posted results on its looper. Pull and post results share one branch that resets the
     * sync icon and toasts success when arg1 is 1, otherwise failure: -20004 gives arg1 2 and the
     * failure prompt. A completed-list message refreshes archive page 1.
     */
    public final class MineHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_LOGIN_RESULT: {
                    modifyAvatarUI();
                }
                break;
                case WHAT_PULL_RESULT:
                case WHAT_POST_RESULT: {
                    syncIcon.setImageResource(R.drawable.sync_normal);
                    int toastMsg = msg.arg1 == 1 ? R.string.sync_suc_prompt : R.string.sync_fail_prompt;
                    Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
                }
                break;
                case WHAT_SYNC_COMPLETED_LIST: {
                    if (MineFragment.this.mTabAdapter != null) {
                        BaseFragment fg = MineFragment.this.mTabAdapter.getBaseFragment(1);
                        if (fg != null) {
                            fg.refresh();
                        }
                    }
                }
                break;
                case WHAT_SHOW_BUBBLE: {
                    MineFragment.this.showNewFeature();
                }
                break;

            }
        }
    }
}
