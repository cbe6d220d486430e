/*
 * Pager adapter over the views in Guide.pageViews. Each page view is added to the ViewPager when
 * instantiated and removed when destroyed. The view itself is returned as the page key, which
 * isViewFromObject compares by identity. Saving and restoring state do nothing.
 */
package com.jalladex.activity.login;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jalladex.R;

final class GuidePagerAdapter extends PagerAdapter {

    GuidePagerAdapter(Guide guide) {
        super();
        this.guide = guide;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(guide.pageViews.get(arg1));

    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        return guide.pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(guide.pageViews.get(arg1));
        // This wires go_image on the page at index 1 whatever page arg1 is, so pageViews must hold
        // at least two entries. The listener is reattached on every instantiation.
        ImageView goText = (ImageView) guide.pageViews.get(1).findViewById(R.id.go_image);
        goText.setScaleType(ImageView.ScaleType.FIT_XY);
        goText.setOnClickListener(new GuideNextListener(this));
        return guide.pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the same view object it added.
        return arg0 == (arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved; restoreState ignores what it receives.
        return null;
    }

	@Override
	public void startUpdate(View arg0) {
	}

	final Guide guide;
}
