/*
 * Carries a list of Cinema entries plus SelectItem lists of district, brand and feature choices;
 * all four stay null until assigned.
 */
package com.jalladex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影院列表
 */
public final class CinemaListing implements Serializable {
	public ArrayList<Cinema> cinemas;
	public ArrayList<SelectItem> districts;
	public ArrayList<SelectItem> brands;
	public ArrayList<SelectItem> features;
}
