/*
 * Lists every stored Achievement in a full-screen RecyclerView dialog. The layout is set in the
 * constructor. onCreate sizes the window, builds a staggered grid whose column count depends on
 * AdState.isTablet, and fills an AchievementListAdapter from ObjectBox. The close button routes
 * back to dismiss, which detaches the adapter from the list and drops both references.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.adapter.AchievementListAdapter;
import com.obrolor.coloringbook.adapter.SpacesItemDecoration;
import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.ObjectBox;

import state.AdState;

public final class AchievementListDialog extends BaseDialog {
    public final Activity activity;
    public RecyclerView recyclerView;
    public AchievementListAdapter adapter;
    public AppCompatImageView closeButton;

    public AchievementListDialog(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        activity = fragmentActivity;
        setContentView(R.layout.dialog_achievement_list);
    }

    @Override
    public final void dismiss() {
        // The adapter is detached only when both it and the list exist, then both fields are
        // cleared; a second dismiss finds them null and skips the block.
        super.dismiss();
        AchievementListAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            RecyclerView view = recyclerView;
            if (view != null) {

                currentAdapter.onDetachedFromRecyclerView(view);
                recyclerView = null;
                adapter = null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = (RecyclerView) findViewById(R.id.dialog_recycler);
        closeButton = (AppCompatImageView) findViewById(R.id.close);
        StaggeredGridLayoutManager layoutManager;
        if (AdState.isTablet) {
            // Two columns on a tablet, one on a phone. Orientation 1 is vertical.
            layoutManager = new StaggeredGridLayoutManager(2, 1);
        } else {
            layoutManager = new StaggeredGridLayoutManager(1, 1);
        }

        // GAP_HANDLING_NONE stops the layout manager from moving items around to fill column gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new AchievementListAdapter(activity);
        // Items come from every Achievement record in ObjectBox and are set before the adapter is
        // attached; notifyDataSetChanged then asks for a full redraw.
        adapter.setItems(ObjectBox.getAllData(Achievement.class));

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
