/*
 * Orders cities by sortLetter with "@" ahead of every other letter and "#" after every other
 * letter; equal letters tie and the rest use String.compareTo.
 */
package com.jalladex.activity.citylist;

import com.jalladex.model.CityEntity;

import java.util.Comparator;

public final class CityNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        CityEntity cityEntity = (CityEntity) obj;
        CityEntity cityEntity2 = (CityEntity) obj2;
        if (cityEntity.sortLetter.equals(cityEntity2.sortLetter)) {
            return 0;
        }
        // So "@" against "#" gives -1 here, while "#" against "@" falls through to 1 below.
        if (cityEntity.sortLetter.equals("@") || cityEntity2.sortLetter.equals("#")) {
            return -1;
        }
        if (cityEntity.sortLetter.equals("#") || cityEntity2.sortLetter.equals("@")) {
            return 1;
        }
        return cityEntity.sortLetter.compareTo(cityEntity2.sortLetter);
    }
}
