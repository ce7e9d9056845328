/*
 * Fixed page indexes 0 to 6 of the main pager, paired with pageTypes so that pageTypes.get(i) is
 * the type of page i; for example, appsPage 4 gives APPS.
 */
package player;

import java.util.ArrayList;
import java.util.Arrays;

import strings.StringDecoder;

public final class Tabs {
    public static final String pageKey = StringDecoder.decode("", "");
    public static final int menuPage = 0;
    public static final int vodPage = 1;
    public static final int historyPage = 2;
    public static final int userPage = 3;
    public static final int appsPage = 4;
    public static final int settingPage = 5;
    public static final int homePage = 6;
    /**
     * A plain mutable ArrayList, so reordering it breaks the pairing with the index constants.
     */
    public static final ArrayList<PageType> pageTypes = new ArrayList<>(Arrays.asList(
            PageType.MENU, PageType.VOD, PageType.HISTORY, PageType.USER,
            PageType.APPS, PageType.SETTING, PageType.HOME));
}
