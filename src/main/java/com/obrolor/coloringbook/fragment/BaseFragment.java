/*
 * Adds visibility tracking and event-bus registration on top of Fragment. setUserVisibleHint and
 * onViewCreated share isFirstVisible, isFragmentVisible and rootView. Hints that arrive before a
 * view exists are ignored, so onViewCreated replays a visible hint once the first view appears.
 * Subclasses get onFragmentFirstVisible once, followed by onFragmentVisibleChange. Command codes
 * queued through addCmd are registered with EventBus in onCreate and removed in onDestroy, so they
 * must be added before onCreate.
 */
package com.obrolor.coloringbook.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import events.EventBus;
import events.EventConsumer;

public class BaseFragment extends Fragment implements EventConsumer {
    private static final String TAG = "BaseFragment";
    private boolean isFirstVisible;
    private boolean isFragmentVisible;
    private View rootView;
    private boolean isReuseView;
    private final ArrayList<Integer> mCmdList = new ArrayList<>();

    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    /**
     * Duplicate codes are ignored, and codes added after onCreate are not registered until the
     * next onCreate.
     */
    public void addCmd(int cmd) {
        if (!mCmdList.contains(cmd)) {
            mCmdList.add(cmd);
        }
    }

    public final ArrayList<Integer> getCmdList() {
        return mCmdList;
    }

    /**
     * @return 当前fragment是否可见
     */
    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void onConsumer(int cmd, Object data) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int cmd : mCmdList) {
            EventBus.register(cmd, this);
        }
        initVariable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int cmd : mCmdList) {
            HashMap<Integer, HashSet<EventConsumer>> consumers = EventBus.consumers;
            // The lock on the shared consumers map is held while this fragment is taken out of
            // each command's set; a command with no set is skipped.
            synchronized (consumers) {
                HashSet<EventConsumer> set = consumers.get(cmd);
                if (set != null) {
                    set.remove(this);
                }
            }
        }
        initVariable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 首次可见时回调
     */
    public void onFragmentFirstVisible() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // rootView is cleared only by initVariable, so views after the first one of this instance
        // skip these callbacks.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // With reuse on, which is the default, the first view is passed up instead of the new one.
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }

    public void refresh() {
    }

    /**
     * 设置是否复用第一次创建的 view，默认开启
     *
     * @param isReuse view 是否可复用
     */
    public void reuseView(boolean isReuse) {
        isReuseView = isReuse;
    }

    /**
     * 根据可见状态的变化回调 onFragmentFirstVisible() 与 onFragmentVisibleChange()
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated there is no view, so the hint is only stored by super and replayed
        // there.
        if (rootView == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // A hidden hint is reported only when the fragment was visible, so repeated false hints
        // produce a single callback.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }
}
