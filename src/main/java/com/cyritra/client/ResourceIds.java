/*
 * Holds four constant int arrays of attribute resource IDs, split into primary, secondary,
 * tertiary and single groups and exposed only as static fields.
 */
package com.cyritra.client;

/*
 * Arrays of attribute resource IDs <BR>
 */
public final class ResourceIds {

    /**
     * Each array lists consecutive values in ascending order.
     */
    public static final int[] attrIdsPrimary = new int[] { 2130771969, 2130771970, 2130771971, 2130771972,
            2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };

    public static final int[] attrIdsSecondary = new int[] { 2130771981, 2130771982, 2130771983, 2130771984,
            2130771985, 2130771986, 2130771987, 2130771988 };

    public static final int[] attrIdsTertiary = new int[] { 2130771989, 2130771990, 2130771991 };

    public static final int[] attrIdSingle = new int[] { 2130771968 };

}
