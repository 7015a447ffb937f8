package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolor.coloringbook.GameActivity;
import com.obrolor.coloringbook.NextStepListener;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.adapter.PaintCategoryListAdapter;
import com.obrolor.coloringbook.orm.UserAssets;
import com.obrolor.coloringbook.orm.UserAssetsBox;

import ads.NativeAdHelper;

/**
 * Non-cancelable dialog that offers a video button and a diamond button for unlocking a picture,
 * shows the user's diamond balance and loads a native ad. The click listeners receive this dialog.
 * Through startGame, the item is either handed to the NextStepListener given at construction or
 * opened in GameActivity. flagId and itemId are kept as given and forwarded unchanged.
 */
public final class UnlockDialog extends BaseDialog implements View.OnClickListener {
    public final String itemId;
    public LinearLayout videoButton;
    public TextView diamondText;
    public final Activity activity;
    public LinearLayout normalButton;
    public Context context2;
    public final PaintCategoryListAdapter.ItemSelectListener listener;
    public final String flagId;

    public UnlockDialog(Activity activity, PaintCategoryListAdapter.ItemSelectListener itemSelectListener, String str, String str2) {
        super(activity);
        this.activity = activity;
        // The third parameter is the flag id and the fourth the item id, the reverse of the order
        // in which nextStep receives them.
        this.itemId = str2;
        this.flagId = str;
        this.listener = itemSelectListener;
        // The application context is held rather than the activity, and dismiss releases it.
        this.context2 = activity.getApplicationContext();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_wait_diamond);
        setCancelable(false);
        this.normalButton = (LinearLayout) findViewById(R.id.normal);
        this.videoButton = (LinearLayout) findViewById(R.id.btn_quick);
        this.diamondText = (TextView) findViewById(R.id.diamond_count);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        TextView textView2 = (TextView) findViewById(R.id.tv_desc);
        ((ImageView) findViewById(R.id.close_dialog)).setOnClickListener(new DismissClickListener(this));
        this.videoButton.setOnClickListener(new UnlockClickListener(this));
        this.normalButton.setOnClickListener(new DiamondClickListener(this));
        UserAssets userAssets = UserAssetsBox.getUserAssets();
        // The balance is read once, at creation, and is not refreshed while the dialog is open.
        this.diamondText.setText(String.valueOf(userAssets.getDiamond()));
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_container);
        // The placement name "videoTokeDialog" identifies this slot to NativeAdHelper.
        NativeAdHelper.loadNativeAd(this.activity, frameLayout, R.layout.unity_native_ad_layout, "videoTokeDialog");
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.context2 = null;
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    /**
     * z tells GameActivity whether the unlock came from a video ("src_ad_video") or the normal
     * path ("src_normal"); the listener branch ignores it.
     */
    public final void startGame(boolean z) {
        String str = this.flagId;
        String str2 = this.itemId;
        PaintCategoryListAdapter.ItemSelectListener itemSelectListener = this.listener;
        if (itemSelectListener != null) {
            // The listener belongs to a CompletedActivity, which moves on to the next item itself
            ((NextStepListener) itemSelectListener).nextStep(str2, str);
        } else {
            Activity activity = this.activity;
            Intent intent = new Intent(activity, GameActivity.class);
            intent.putExtra("src", z ? "src_ad_video" : "src_normal");
            intent.putExtra("g_flag", str);
            intent.putExtra("itemId", str2);
            // Request code 1111 identifies this launch when GameActivity returns a result to the
            // hosting activity.
            activity.startActivityForResult(intent, 1111);
        }
    }
}
