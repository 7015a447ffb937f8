/*
 * Fills one achievement row (icon, milestone label, title, reward, progress bar, progress text and
 * description) from a stored Achievement and wires its claim tap. bindAchievement reads the
 * pipe-separated milestone, reward, obtained and received strings to decide whether a reward is
 * waiting. It then calls styleLabel, applyClickableBackground and the static analytics helpers. A
 * tap updates the received data and hands the reward to a ClaimListener. The shared mainScreen
 * flag switches margins, card counts, whether the claim background is set and which analytics
 * event names are used.
 */
package app.achievement;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import analytics.Analytics;

import app.util.AppUtils;
import app.util.DialogHelper;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.orm.Achievement;

import common.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class AchievementBinder {

    /**
     * Source of colors, strings, drawables and dp conversion for every bind.
     */
    public final Activity activity;
    /**
     * Starts true. When false, labels get larger bottom margins, the card count for id 1 moves up
     * by one, the claim background is left alone and claim events use the pop names.
     */
    public boolean mainScreen;

    public AchievementBinder(final Activity activity) {
        this.mainScreen = true;
        this.activity = activity;
    }

    /**
     * Sets the text and clears any background, such as the card strip drawn for id 1, then styles
     * by id. Id 2 picks one of two colors by highlighted and a bottom margin of 20dp on the main
     * screen or 42dp otherwise. Id 3 picks white or another color and zeroes the margins. Other
     * ids keep only the text. The casts require the label's parent to be a FrameLayout.
     */
    public final void styleLabel(final TextView label, final String text, final boolean highlighted, final int aid) {
        label.setText(text);
        label.setBackground(null);
        if (aid == 2) {
            if (highlighted) {
                label.setTextColor(this.activity.getResources()
                        .getColor(2131099715));
            } else {
                label.setTextColor(this.activity.getResources()
                        .getColor(2131100079));
            }
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) label.getLayoutParams();
            final Activity activity = this.activity;
            layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(activity, this.mainScreen ? 20.0f : 42.0f));
        } else if (aid == 3) {
            if (highlighted) {
                label.setTextColor(this.activity.getResources()
                        .getColor(R.color.white));
            } else {
                label.setTextColor(this.activity.getResources()
                        .getColor(2131100038));
            }
            ((FrameLayout.LayoutParams) label.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Model 2 means a series of milestones indexed by currentMile; any other model has one
     * milestone and one reward parsed as plain integers. reward and target start at the current
     * milestone and may be replaced by the first unclaimed one. After the branch they feed the
     * reward text, progress bar, progress text and description, whose views are skipped when null.
     */
    public final void bindAchievement(final Achievement achievement, final ImageView iconView, final TextView mileLabel,
            final TextView titleView, final TextView descriptionView, final TextView progressText,
            final TextView rewardView, final FrameLayout claimLayout, final ProgressBar progressBar,
            final ClaimListener claimListener) {
        final String received = DensityUtils.normalizeList(achievement.getMileReceive());
        // Java's split turns an empty string into one empty element, so length alone cannot tell
        // empty from one entry; the empty string is checked separately below.
        final String[] receivedParts = received.split("\\|");
        final int currentMile = achievement.getCurrentMile();
        titleView.setText(achievement.getTitle());
        final String[] milestones = achievement.getMilestone().split("\\|");
        final int currentProgress = achievement.getCurrentProgress();
        final int rewardType = achievement.getRewardType();
        int reward;
        int target;
        if (achievement.getModel() == 2) {
            mileLabel.setVisibility(View.VISIBLE);
            final String[] rewards = achievement.getMileReward().split("\\|");
            // Once currentMile has passed the last reward the method returns here, so the row
            // keeps the new title and whatever else it showed before.
            if (currentMile >= rewards.length) {
                return;
            }
            reward = Integer.parseInt(rewards[currentMile]);
            final String obtained = DensityUtils.normalizeList(achievement.getMileObtained());
            final String[] obtainedParts = obtained.split("\\|");
            target = Integer.parseInt(milestones[currentMile]);
            final boolean claimable;
            // A reward is waiting when some milestone was obtained and either the obtained and
            // received lists differ in length or nothing was received. Example: obtained "0|1"
            // with received "0" gives 2 against 1, so the loop stops at i = 1 and shows milestone
            // 1's reward and target. With obtained "0" and nothing received, both lengths are 1
            // but received is empty, so i = 0 is used.
            if (!"".equals(obtained) && (obtainedParts.length != receivedParts.length || "".equals(received))) {
                // first obtained milestone whose reward has not been received yet
                for (int i = 0; i < obtainedParts.length; ++i) {
                    if ("".equals(received) || receivedParts.length < i + 1) {
                        reward = Integer.parseInt(rewards[i]);
                        target = Integer.parseInt(milestones[i]);
                        break;
                    }
                }
                // The click handler needs a final copy because reward may have been reassigned
                // above.
                final int claimReward = reward;
                claimLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        // The tap appends to the received string as captured at bind time. The
                        // listener call and the claim event are skipped when claimListener is
                        // null.
                        achievement.setMileReceive(received + "|1|");
                        if (claimListener != null) {
                            claimListener.onClaim(achievement, claimReward, rewardType);
                            logClaimEvent(AchievementBinder.this, achievement);
                        }
                    }
                });
                // Runs on every bind that finds a waiting reward, not on the tap; logProgressEvent
                // filters repeats for ids 1 and 2.
                logProgressEvent(achievement.getAid(), target);
                claimable = true;
            } else {
                claimable = false;
            }
            if (this.mainScreen) {
                applyClickableBackground(claimLayout, claimable);
            }
            int receivedCount;
            // Example: received "0|1" gives 2 and empty gives 0, where the split alone would
            // report 1.
            if (!received.equals("")) {
                receivedCount = receivedParts.length;
            } else {
                receivedCount = 0;
            }
            final RewardIcons.IconPair iconPair;
            // Achievement 1 shows a strip of three cards instead of label text. The list holds 25
            // icon pairs: one for index 0, then eight groups of three. receivedCount picks the
            // entry.
            if (achievement.getAid() == 1) {
                // icon pair for each received milestone count
                final ArrayList<RewardIcons.IconPair> list = new ArrayList<RewardIcons.IconPair>();
                list.add(new RewardIcons.IconPair(2131231190, 2131231191));
                for (int k = 0; k < 3; ++k) {
                    list.add(new RewardIcons.IconPair(2131231190, 2131231190));
                }
                for (int k = 0; k < 3; ++k) {
                    list.add(new RewardIcons.IconPair(2131231187, 2131231187));
                }
                for (int k = 0; k < 3; ++k) {
                    list.add(new RewardIcons.IconPair(2131231193, 2131231193));
                }
                for (int k = 0; k < 3; ++k) {
                    list.add(new RewardIcons.IconPair(2131231195, 2131231195));
                }
                for (int k = 0; k < 3; ++k) {
                    list.add(new RewardIcons.IconPair(2131231192, 2131231192));
                }
                for (int k = 0; k < 3; ++k) {
                    list.add(new RewardIcons.IconPair(2131231189, 2131231189));
                }
                for (int k = 0; k < 3; ++k) {
                    list.add(new RewardIcons.IconPair(2131231194, 2131231194));
                }
                for (int k = 0; k < 3; ++k) {
                    list.add(new RewardIcons.IconPair(2131231188, 2131231188));
                }
                iconPair = list.get(receivedCount);
                // Off the main screen, with none received, one card is filled instead of none.
                if (!this.mainScreen) {
                    receivedCount++;
                }
                if (receivedCount > 3) {
                    // Wraps values above 3: 4 becomes 1 and 5 becomes 2. A value of 3 is kept, so
                    // a full set shows three cards.
                    // 6, 9 and 12 close a set as 3 does, so they show three cards too.
                    receivedCount = (receivedCount - 1) % 3 + 1;
                }
                // Positions below receivedCount get the first card drawable and the rest the
                // second. Example: 5 wraps to 2, so cards 0 and 1 use the first and card 2 the
                // second.
                final HashMap<Integer, Integer> cards = new HashMap<Integer, Integer>();
                for (int k = 0; k < 3; ++k) {
                    if (k < receivedCount) {
                        cards.put(k, 2131231154);
                    } else {
                        cards.put(k, 2131231155);
                    }
                }
                // three card images drawn side by side as the label background
                final Bitmap firstCard = BitmapFactory.decodeResource(this.activity.getResources(), cards.get(0));
                // The strip is three times the first card's width and as tall as it. Each later
                // card is drawn at k times its own width.
                final int width = firstCard.getWidth() * 3;
                final int height = firstCard.getHeight();
                final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(firstCard, 0.0f, 0.0f, null);
                for (int k = 1; k < 3; ++k) {
                    final Bitmap card = BitmapFactory.decodeResource(this.activity.getResources(), cards.get(k));
                    canvas.drawBitmap(card, card.getWidth() * k, 0.0f, null);
                }
                // The label takes the strip's pixel size and a bottom margin of 2dp on the main
                // screen or 25dp otherwise.
                mileLabel.getLayoutParams().width = width;
                mileLabel.setBackground(new BitmapDrawable(bitmap));
                mileLabel.setText("");
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mileLabel.getLayoutParams();
                final Activity activity = this.activity;
                layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(activity, this.mainScreen ? 2.0f : 25.0f));
                layoutParams.height = height;
                mileLabel.setText("");
            } else {
                // Other ids take their icon pair from RewardIcons. The label shows the milestone
                // indexed by the received count and is highlighted while a reward waits.
                iconPair = RewardIcons.getRewardIcons().get(achievement.getAid());
                this.styleLabel(mileLabel, milestones[receivedCount], claimable, achievement.getAid());
            }
            iconView.setImageResource(claimable ? iconPair.activeIcon : iconPair.inactiveIcon);
        } else {
            final RewardIcons.IconPair iconPair = RewardIcons.getRewardIcons()
                    .get(achievement.getAid());
            // Here milestone and reward must be single integers; a pipe-separated value makes
            // parseInt throw.
            final int milestone = Integer.parseInt(achievement.getMilestone());
            reward = Integer.parseInt(achievement.getMileReward());
            // Claimable once progress reaches the milestone. The label shows milestones[0], which
            // is the whole milestone string when it holds no pipe.
            if (currentProgress >= milestone) {
                if (this.mainScreen) {
                    applyClickableBackground(claimLayout, true);
                }
                this.styleLabel(mileLabel, milestones[0], true, achievement.getAid());
                iconView.setImageResource(iconPair.activeIcon);
                final int claimReward = reward;
                claimLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        achievement.setMileReceive("1");
                        // Claiming subtracts the milestone so extra progress carries over:
                        // progress 7 with milestone 5 leaves 2.
                        achievement.setCurrentProgress(currentProgress - milestone);
                        if (claimListener != null) {
                            claimListener.onClaim(achievement, claimReward, rewardType);
                            logClaimEvent(AchievementBinder.this, achievement);
                        }
                    }
                });
                logProgressEvent(achievement.getAid(), milestone);
            } else {
                if (this.mainScreen) {
                    applyClickableBackground(claimLayout, false);
                }
                this.styleLabel(mileLabel, milestones[0], false, achievement.getAid());
                iconView.setImageResource(iconPair.inactiveIcon);
            }
            target = milestone;
        }
        // Reward type 1 gets one drawable and format string, every other type the second pair; the
        // format fills in the reward amount.
        if (rewardType == 1) {
            rewardView.setCompoundDrawablesWithIntrinsicBounds(2131231175, 0, 0, 0);
            rewardView.setText(String.format(this.activity.getString(2131886340), reward));
        } else {
            rewardView.setCompoundDrawablesWithIntrinsicBounds(2131231216, 0, 0, 0);
            rewardView.setText(String.format(this.activity.getString(2131886594), reward));
        }
        if (progressBar != null) {
            progressBar.setMax(target);
            progressBar.setProgress(currentProgress);
        }
        if (progressText != null) {
            progressText.setText(currentProgress + "/" + target);
        }
        if (descriptionView != null) {
            // Description strings are indexed from zero, so aid 1 uses the first entry; target
            // fills the format.
            descriptionView.setText(String.format(this.activity.getResources()
                    .getStringArray(2130903040)[achievement.getAid() - 1], target));
        }
    }

    /**
     * Logs a claim event for ids 1, 2 and 3, picking the main-screen or pop name; other ids log
     * nothing.
     */
    public static void logClaimEvent(final AchievementBinder achievementBinder, final Achievement achievement) {
        switch (achievement.getAid()) {
            case 3: {
                Analytics.instance.logEvent(achievementBinder.mainScreen
                        ? "achievements_claim_share" : "achievements_pop_claim_share");
                break;
            }
            case 2: {
                Analytics.instance.logEvent(achievementBinder.mainScreen
                        ? "achievements_claim_return" : "achievements_pop_claim_return");
                break;
            }
            case 1: {
                Analytics.instance.logEvent(achievementBinder.mainScreen
                        ? "achievements_claim_pic" : "achievements_pop_claim_pic");
                break;
            }
        }
    }

    // Logs a progress event once per achievement and milestone; sharing is logged every time.
    public static void logProgressEvent(final int aid, final int milestone) {
        List<String> list;
        // Keys already marked are read from the "ach:ev:po" preference as a pipe-separated list.
        // With no preferences the list is empty, so events for ids 1 and 2 are always logged.
        if (DialogHelper.prefs != null) {
            list = Arrays.asList(DialogHelper.prefs.getString("ach:ev:po", "").split("\\|"));
        }
        else {
            list = new ArrayList<String>();
        }
        // The key joins id and milestone as text: aid 2 with milestone 10 gives "210".
        final String key = "" + aid + milestone;
        switch (aid) {
            case 3: {
                Analytics.instance.logEvent("achievements_share");
                break;
            }
            case 2: {
                if (!list.contains(key)) {
                    Analytics.instance.logEvent("achievements_return_" + milestone);
                    DialogHelper.markShown(key);
                }
                break;
            }
            case 1: {
                if (!list.contains(key)) {
                    Analytics.instance.logEvent("achievements_pic_" + milestone);
                    DialogHelper.markShown(key);
                }
                break;
            }
        }
    }

    /**
     * Switches between two background drawables and sets whether the layout reacts to taps.
     * Turning clickable off also keeps a listener left from an earlier bind from firing.
     */
    public static void applyClickableBackground(final FrameLayout frameLayout, final boolean b) {
        if (b) {
            frameLayout.setBackgroundResource(2131230971);
            frameLayout.setClickable(true);
        }
        else {
            frameLayout.setBackgroundResource(2131230970);
            frameLayout.setClickable(false);
        }
    }

    /**
     * Receives the achievement with its received data already updated, the reward amount shown in
     * the row and its reward type.
     */
    public interface ClaimListener {
        void onClaim(final Achievement achievement, final int reward, final int rewardType);
    }
}
