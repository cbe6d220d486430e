/*
 * Empty marker interface that IndexChangeListener extends as its common callback supertype.
 */
package com.jalladex.widget;

public interface BaseCallback {

}
