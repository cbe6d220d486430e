/*
 * Callback taking a single int index, added on top of BaseCallback.
 */
package com.jalladex.widget;

public interface IndexChangeListener extends BaseCallback
{

	public abstract void onIndexChanged(int index);
}
