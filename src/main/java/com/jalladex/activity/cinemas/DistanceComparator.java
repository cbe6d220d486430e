/*
 * Orders Cinema objects for sorting; the raw Comparator signature means each argument is cast, so
 * any other type throws ClassCastException.
 */
package com.jalladex.activity.cinemas;

import com.jalladex.model.Cinema;

import java.util.Comparator;

/**
 * Sorts by sortIndex ascending; cinemas with equal indexes fall back to name order.
 */
final class DistanceComparator implements Comparator {
	final HomeCinemaList list;

	DistanceComparator(HomeCinemaList list) {
		this.list = list;
	}
	
    @Override
    public final int compare(Object obj, Object obj1) {
        Cinema cinema1 = (Cinema)obj;
        Cinema cinema2 = (Cinema)obj1;
        if (cinema1.sortIndex != cinema2.sortIndex) {
            // Example: sortIndex 2 against 5 gives -3, so the first cinema sorts ahead.
            return cinema1.sortIndex - cinema2.sortIndex;
        }
		if (!cinema1.name.equals(cinema2.name)) {
			// String.compareTo orders by UTF-16 code units, not by locale.
			return cinema1.name.compareTo(cinema2.name);
		} else {
			return 0;
		}
    }
}
