/*
 * Reuses HomeCinemaList unchanged as a separately named activity class.
 */
package com.jalladex.activity;

public class CinemaListFormWap extends HomeCinemaList {
}
