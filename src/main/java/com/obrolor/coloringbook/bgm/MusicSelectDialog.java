/*
 * A full-width dialog for picking background music. onCreate inflates the layout, binds three
 * controls and fills a one-column list from AssetsConfig's track items through BGMAdapter. Row
 * taps preview a track and set selectedItem; the confirm button goes to NoneMusicCallback to save
 * the choice, and another view goes to SavedMusicClickListener to go back to the saved track. All
 * playback goes through sendCommand or direct intents to PlayingMusicServices.
 */
package com.obrolor.coloringbook.bgm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.ResourceLookup;
import binding.ButtonBinder;

import com.obrolor.coloringbook.adapter.GridSpacingItemDecoration;
import com.obrolor.coloringbook.item.BGMItem;
import com.obrolor.coloringbook.sign.AssetsConfig;

public final class MusicSelectDialog extends Dialog {
    public BGMAdapter adapter;
    public final Activity activity;
    public Button button;
    public RecyclerView recyclerView;
    /**
     * Null until the first sendCommand call; after that it holds the last intent sent, which
     * BGMAdapter uses to know a command has already gone out.
     */
    public Intent serviceIntent;
    /**
     * Null until a row is tapped; NoneMusicCallback saves nothing while it stays null.
     */
    public BGMItem selectedItem;

    public MusicSelectDialog(@NonNull Activity activity2) {
        super(activity2, 2131952491);
        this.activity = activity2;
    }

    /**
     * Builds a fresh intent for each call and stores it in serviceIntent. Only cmd 1 carries a
     * "raw" extra, the resource id found from rawName; for other commands the rawName argument is
     * ignored. Exceptions are printed and swallowed, so a failed start leaves the dialog usable.
     */
    public static void sendCommand(MusicSelectDialog musicSelectDialog, int cmd, String rawName) {
        Activity activity2 = musicSelectDialog.activity;
        if (activity2 != null) {
            try {
                Intent intent = new Intent(activity2, PlayingMusicServices.class);
                musicSelectDialog.serviceIntent = intent;
                intent.putExtra("cmd", cmd);
                if (cmd == 1) {
                    musicSelectDialog.serviceIntent.putExtra("raw",
                        ResourceLookup.getIdentifier(activity2, "raw", rawName));
                }
                activity2.startService(musicSelectDialog.serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558489);
        setCancelable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Widens the dialog to the full display width.
        attributes.width =
            ((WindowManager) this.activity.getSystemService("window")).getDefaultDisplay()
            .getWidth();
        getWindow().setAttributes(attributes);
        View findViewById = findViewById(2131362126);
        this.button = (Button) findViewById(2131362127);
        this.recyclerView = (RecyclerView) findViewById(2131362130);
        findViewById.setOnClickListener(new SavedMusicClickListener(this));
        // The confirm button saves the tapped track through NoneMusicCallback.
        new ButtonBinder().bind(this.button, new NoneMusicCallback(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 5, false));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter = new BGMAdapter(this.activity);
        this.adapter.setBGMItems(AssetsConfig.getBGMItems());
        this.recyclerView.setAdapter(this.adapter);
        // The listener is set after the adapter is attached; rows pick it up when they are bound.
        this.adapter.setOnItemClickListener(new DialogItemClickListener(this));
    }
}
