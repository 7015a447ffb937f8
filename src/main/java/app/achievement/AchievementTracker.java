/*
 * Tracks achievement progress stored in ObjectBox and tells registered consumers how many rewards
 * are waiting to be claimed. advanceProgress and advanceShareProgress load an achievement, raise
 * its progress and persist it. When a milestone is newly reached they call notifyUnclaimed, which
 * counts claimable records through getUnclaimedAchievements. It then delivers a nonzero count to
 * the consumers registered under event 10002. The listener map is static, shared process-wide and
 * locked on itself for every read and write here.
 */
package app.achievement;

import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.ObjectBox;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import common.DensityUtils;
import events.EventConsumer;

public final class AchievementTracker {

    public static final AchievementTracker instance;
    public static final HashMap<Integer, HashSet<EventConsumer>> listeners;

    static {
        listeners = new HashMap<Integer, HashSet<EventConsumer>>();
        instance = new AchievementTracker();
    }

    // Sends the number of claimable achievements to every listener registered for event 10002.
    public static void notifyUnclaimed() {
        final int unclaimed = getUnclaimedAchievements().size();
        // Listeners never get a count of zero; nothing is sent then.
        if (unclaimed < 1) {
            return;
        }
        final Integer val = unclaimed;
        synchronized (AchievementTracker.listeners) {
            if (AchievementTracker.listeners.containsKey(10002)) {
                final HashSet<EventConsumer> consumers = AchievementTracker.listeners.get(10002);
                if (consumers != null) {
                    // Consumers are iterated on an io thread and each is called on the main thread
                    // through ListenerNotifier.
                    Observable.fromIterable(consumers).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ListenerNotifier(val));
                }
            }
        }
    }

    /**
     * Creates the set on first use; a consumer already present is not added twice.
     */
    public static void addListener(final EventConsumer eventConsumer) {
        synchronized (AchievementTracker.listeners) {
            if (!AchievementTracker.listeners.containsKey(10002)) {
                AchievementTracker.listeners.put(10002, new HashSet<EventConsumer>());
            }
            final HashSet<EventConsumer> consumers = AchievementTracker.listeners.get(10002);
            if (consumers != null) {
                consumers.add(eventConsumer);
            }
        }
    }

    /**
     * Model 2 counts as unclaimed on the same test bindAchievement uses to offer a claim. Other
     * models count once progress reaches the single milestone, which must parse as an integer.
     */
    public static ArrayList getUnclaimedAchievements() {
        final List results = ObjectBox.getAllData(Achievement.class);
        final ArrayList unclaimed = new ArrayList<Achievement>();
        for (int i = 0; i < results.size(); ++i) {
            boolean b = false;
            final Achievement mile = (Achievement) results.get(i);
            if (mile.getModel() == 2) {
                final String received = DensityUtils.normalizeList(mile.getMileReceive());
                final String obtained = DensityUtils.normalizeList(mile.getMileObtained());
                final String[] obtainedParts = obtained.split("\\|");
                final String[] receivedParts = received.split("\\|");
                if (!"".equals(obtained)) {
                    if (obtainedParts.length == receivedParts.length && !"".equals(received)) {
                        b = true;
                    }
                    if (!b) {
                        unclaimed.add(mile);
                    }
                }
            } else if (mile.getCurrentProgress() >= Integer.parseInt(mile.getMilestone())) {
                unclaimed.add(mile);
            }
        }
        return unclaimed;
    }

    /**
     * Adds one to the progress of achievement aid and records every milestone the new value reaches.
     */
    public static void advanceProgress(final int aid) {
        try {
            final Achievement achievement = DensityUtils.getAchievement(aid);
            final int currentMile = achievement.getCurrentMile();
            final int currentProgress = achievement.getCurrentProgress();
            final String[] milestones = achievement.getMilestone().split("\\|");
            // Progress is capped at the milestone at the last reward index. With milestones
            // "5|10|20" and three rewards the cap is 20, so progress 20 stays 20.
            if (currentProgress + 1 > Integer.parseInt(milestones[achievement.getMileReward().split("\\|").length - 1])) {
                return;
            }
            achievement.setCurrentProgress(currentProgress + 1);
            String s;
            if ((s = achievement.getMileObtained()) == null) {
                s = "";
            }
            boolean b = false;
            for (int i = 0; i < milestones.length; ++i) {
                final String milestone = milestones[i];
                // Only milestones from currentMile on are recorded. Example: milestones "5|10|20",
                // currentMile 0 and progress 4 becoming 5 appends 0, giving "0|", and sets
                // currentMile to 1.
                if (i >= currentMile && currentProgress + 1 >= Integer.parseInt(milestone)) {
                    s = s + i + "|";
                    achievement.setMileObtained(s);
                    achievement.setCurrentMile(i + 1);
                    b = true;
                }
            }
            ObjectBox.putData(Achievement.class, achievement);
            // Listeners hear only when a milestone was newly reached.
            if (b) {
                notifyUnclaimed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances achievement 3, whose milestone and reward are single integers. Listeners are told
     * only when progress lands exactly on the milestone, as with 2 to 3 for milestone 3, not on
     * later steps.
     */
    public static void advanceShareProgress() {
        try {
            final Achievement achievement = DensityUtils.getAchievement(3);
            final int currentProgress = achievement.getCurrentProgress();
            final int milestone = Integer.parseInt(achievement.getMilestone());
            // Parsed only so a non-numeric reward throws before progress changes.
            Integer.parseInt(achievement.getMileReward());
            achievement.setCurrentProgress(currentProgress + 1);
            String s;
            if ("".equals(s = achievement.getMileObtained())) {
                s = "0";
            }
            // Empty obtained text becomes "0" before parsing, and the parsed value is written back
            // unchanged.
            final int obtained = Integer.parseInt(DensityUtils.normalizeList(s));
            boolean b = false;
            if (currentProgress + 1 == milestone) {
                b = true;
            }
            final boolean b2 = b;
            achievement.setMileObtained(String.valueOf(obtained));
            achievement.toString();
            ObjectBox.putData(Achievement.class, achievement);
            if (b2) {
                notifyUnclaimed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class ListenerNotifier implements Consumer {
        /**
         * Always 10002; count is the claimable total passed in.
         */
        public final int eventId;
        public final Object count;

        public ListenerNotifier(final Integer count) {
            this.eventId = 10002;
            this.count = count;
        }

        /**
         * Each emitted item is cast to EventConsumer and handed the event id and count.
         */
        @Override
        public final void accept(final Object val) throws Exception {
            ((EventConsumer) val).onConsumer(this.eventId, this.count);
        }
    }
}
