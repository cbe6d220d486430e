/*
 * Declares CinemaListFormWap as HomeCinemaList, with no added or overridden members.
 */
package com.jalladex.activity.cinemas;

public class CinemaListFormWap extends HomeCinemaList {
	
}
