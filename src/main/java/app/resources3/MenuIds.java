/*
 * Publishes menu resource ids copied from R as public static non-final fields that are read at run
 * time.
 */
package app.resources3;

import com.alviRel.haystack.R;

/**
 * Menu ids under the names callers use.
 */
public final class MenuIds {
    public static int MENU_CONTACTS = R.menu.menu_contacts;
    public static int cardListMenu = R.menu.card_list_menu;
    /**
     * cardMenu holds the search result menu, not card_menu.
     */
    public static int cardMenu = R.menu.search_result_menu;
    public static int card_design = R.menu.card_design;
    public static int card_menu = R.menu.card_menu;
    public static int menu_done = R.menu.menu_done;
    public static int sort_menu = R.menu.sort_menu;
    public static int toolbarMenu = R.menu.toolbar_menu;
}
