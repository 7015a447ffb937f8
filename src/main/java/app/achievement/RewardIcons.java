/*
 * Supplies active and inactive drawable ids per achievement. The map is rebuilt on every call and
 * holds only ids 2 and 3, so other ids get null.
 */
package app.achievement;

import java.util.HashMap;

public final class RewardIcons {

    // Icon pairs keyed by achievement id.
    public static HashMap<Integer, IconPair> getRewardIcons() {
        final HashMap<Integer, IconPair> hashMap = new HashMap<Integer, IconPair>();
        hashMap.put(2, new IconPair(2131231150, 2131231151));
        hashMap.put(3, new IconPair(2131231152, 2131231153));
        return hashMap;
    }

    public static final class IconPair {
        public final int activeIcon;
        public final int inactiveIcon;

        public IconPair(final int activeIcon, final int inactiveIcon) {
            this.activeIcon = activeIcon;
            this.inactiveIcon = inactiveIcon;
        }
    }
}
