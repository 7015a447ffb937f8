/*
 * Builds a bottom sheet in code with two buttons stacked on white. The first button dismisses the
 * sheet and finishes the owning activity; the second only dismisses it. The layout is set in
 * onCreate, and the window gravity and size are applied after setContentView so the sheet sits at
 * the bottom.
 */
package com.obrolor.coloringbook.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obrolor.coloringbook.R;

/**
 * Exit confirmation from the bottom of the main screen: exit closes the activity, cancel only the
 * sheet.
 */
public class ExitBottomDialog extends Dialog {
    public final Activity activity;

    public ExitBottomDialog(Activity activity) {
        super(activity, R.style.no_title_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        Button exitButton = new Button(activity);
        exitButton.setText(R.string.con_exit);
        exitButton.setOnClickListener(v -> {
            // The sheet is dismissed before the activity finishes, so the sheet's window is closed
            // first.
            dismiss();
            activity.finish();
        });
        content.addView(exitButton);

        Button cancelButton = new Button(activity);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(v -> dismiss());
        content.addView(cancelButton);

        setContentView(content);
        // MATCH_PARENT width with WRAP_CONTENT height makes the sheet span the screen and stand
        // only as tall as its two buttons.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
