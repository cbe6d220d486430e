/*
 * Orders City objects by their sortLetter string for the sectioned city list. Both arguments must
 * be City instances, or the casts throw ClassCastException.
 */
package com.jalladex.activity.citylist;

import com.jalladex.model.City;

import java.util.Comparator;

public final class CityComparator implements Comparator {
	// "@" sorts first, "#" last, everything else by sort letter
	public final int compare(Object paramObject1, Object paramObject2) {
		City localSortModel1 = (City) paramObject1;
		City localSortModel2 = (City) paramObject2;
		// Equal letters are checked first, so two "@" or two "#" entries tie at 0 instead of
		// reaching the special cases.
		if (localSortModel1.sortLetter.equals(localSortModel2.sortLetter))
			return 0;
		if ((localSortModel1.sortLetter.equals("@"))
				|| (localSortModel2.sortLetter.equals("#")))
			return -1;
		if ((localSortModel1.sortLetter.equals("#"))
				|| (localSortModel2.sortLetter.equals("@"))) {
			return 1;
		}
		// This is plain case-sensitive String ordering, so "B" sorts before "a".
		return localSortModel1.sortLetter.compareTo(localSortModel2.sortLetter);
	}
}
