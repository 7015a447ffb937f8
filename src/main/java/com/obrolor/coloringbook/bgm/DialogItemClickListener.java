/*
 * Holds the MusicSelectDialog so BGMAdapter's row clicks, which cast their listener to this type,
 * can reach it.
 */
package com.obrolor.coloringbook.bgm;

public final class DialogItemClickListener implements BGMAdapter.OnItemClickListener {
    public final MusicSelectDialog dialog;

    public DialogItemClickListener(MusicSelectDialog musicSelectDialog) {
        this.dialog = musicSelectDialog;
    }
}
