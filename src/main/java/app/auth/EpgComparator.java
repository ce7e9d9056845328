/*
 * Orders EPG entries by time, earliest first; Long.compare cannot overflow on large differences.
 */
package app.auth;

import java.util.Comparator;

import org.bitspark.android.beans.EpgBeans;

public final class EpgComparator implements Comparator<EpgBeans.EpgBean> {
    @Override
    public int compare(EpgBeans.EpgBean a, EpgBeans.EpgBean b) {
        return Long.compare(a.getTime(), b.getTime());
    }
}
