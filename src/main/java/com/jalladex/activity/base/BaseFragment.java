/*
 * A base fragment whose onCreateView inflates the layout id from getLayoutId into rootView and
 * then calls initViews, so subclasses can look up views through rootView inside initViews. Each
 * lifecycle callback logs its name under the subclass's simple class name.
 */
package com.jalladex.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.utils.LogUtil;
import com.jalladex.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    /**
     * 当前Fragment的标签，通过类名获取，打印LOG时使用
     */
    protected String tag = getClass().getSimpleName();

    public View rootView = null;

    protected abstract int getLayoutId();

    /**
     * Called on each onCreateView, after rootView is assigned.
     */
    protected abstract void initViews();

    protected LoadingDialog loadingView = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.logError(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        LogUtil.logError(tag, "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.logError(tag, "onCreate");

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtil.logError(tag, "onCreateView");

        // With attachToRoot false, the container only supplies layout params; the returned view is
        // added by the fragment system.
        rootView = inflater.inflate(getLayoutId(), container, false);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        LogUtil.logError(tag, "onDestroy");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil.logError(tag, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Unlike the other callbacks, this one logs after calling super.
        super.onDetach();

        LogUtil.logError(tag, "onDetach");
    }

    @Override
    public void onLowMemory() {
        LogUtil.logError(tag, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        LogUtil.logError(tag, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.logError(tag, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        LogUtil.logError(tag, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtil.logError(tag, "onStop");
        super.onStop();
    }
}
