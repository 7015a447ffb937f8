/*
 * Shared click handler whose type picks the action: 0 forwards the click to
 * CompletedActivity.onClick, and any other value opens ShadingEffectActivity.
 */
package com.obrolor.coloringbook;

public final class NavigationClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final android.app.Activity activity;

    public NavigationClickListener(android.app.Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        int effectiveType = type;
        android.app.Activity currentActivity = activity;
        
        switch (effectiveType) {
            // SettingActivity passes type 1; the cast throws ClassCastException if the activity
            // isn't a SettingActivity.
            default:
                android.content.Context context = (SettingActivity) currentActivity;
                android.content.Intent intent = new android.content.Intent(context, ShadingEffectActivity.class);
                context.startActivity(intent);
                break;
            case 0:
                ((CompletedActivity) currentActivity).onClick(v);
                break;
        }
    }
}
