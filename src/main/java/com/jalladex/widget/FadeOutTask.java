/*
 * Counts down on a background thread, then fades out the bound indicator. doInBackground sleeps 1
 * ms per tick and, under the task's own lock, increments count until it equals
 * indicator.indicatorMode. resetTimer zeroes count under the same lock from another thread, so
 * each call restarts the wait. When the loop ends, onPostExecute runs on the UI thread: it loads
 * the animation, attaches the indicator's listener and starts it.
 */
package com.jalladex.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

final class FadeOutTask extends AsyncTask
{
	final CircleFlowIndicator indicator;
	private int count;
	boolean running;

	private FadeOutTask(CircleFlowIndicator circleflowindicator)
	{
		super();
		count = 0;
		running = true;
		indicator = circleflowindicator;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	FadeOutTask(CircleFlowIndicator circleflowindicator, byte byte1)
	{
		this(circleflowindicator);
	}

	private Void countDown()
	{
		while (running)
		{
			try
			{
				Thread.sleep(1L);
				synchronized (this)
				{
					count++;
					if (count == indicator.indicatorMode)
					{
						running = false;
					}
				}
			}
			catch (InterruptedException interruptedexception)
			{
				interruptedexception.printStackTrace();
			}
		}

		return null;
	}

	public final synchronized void resetTimer()
	{
		count = 0;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return countDown();
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), 0x10a0001);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
}
