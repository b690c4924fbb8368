/*
 * Hosts a drill-down tree of event lists in one fragment container and keeps the toolbar title,
 * back navigation and options menu in step with it. onCreate restores or reads the title parts,
 * root title and time-filtered flag. It then loads the event list from a CatalogueStore payload or
 * from intent extras, and on a fresh start adds the root list fragment off the back stack.
 * addTitlePart appends a path segment, and onBackNavigation drops the last segment as it pops one
 * back-stack entry. The menu is rebuilt from sortFlags, the current fragment's sort order and the
 * stored country filters, and each item handler writes its change and then invalidates the menu.
 */
package com.selvevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.helpers.BODResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.EventList;
import unnamed.CatalogueStore;
import unnamed.FormatUtils;
import unnamed.SelveViaSettings;
import unnamed.ButtonClickListener;
import unnamed.AppBarUtils;
import unnamed.DialogFactory;
import unnamed.EventsTreeFragment;
import unnamed.GroupAdapter;
import androidx.core.view.WindowCompat;
import unnamed.BaseEventsTreeFragment;
import unnamed.EventsListFragment;
import unnamed.EventsTreeCallbacks;
import unnamed.MarketStats;

public class EventsTreeActivity extends SuperActivity implements EventsTreeCallbacks {
    /**
     * Used as the log tag when loading events in onCreate fails.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Bit mask set by onSortOrderChanged, where bits 1, 2, 4 and 8 show the name, time,
     * amount-matched and markets-number sort items; the cast there keeps only the low eight bits.
     */
    public byte sortFlags;
    /**
     * Comes from saved state or the intent; updateTitle strips slashes from it before use.
     */
    public String rootButtonTitle;
    /**
     * Path segments shown after the root title, in order; restored from saved state, and
     * updateTitle treats null the same as empty.
     */
    public ArrayList titleParts;
    /**
     * Stays DEFAULT unless onCreate finds a value in CatalogueStore.placesPaidSorts under the key
     * passed in the intent.
     */
    public MarketStats placesPaidSort = MarketStats.DEFAULT;
    /**
     * Chooses which of the two stored sort settings seeds the sort mode in onCreate and
     * onPrepareOptionsMenu; it is saved so it survives recreation.
     */
    public boolean timeFilteredSortFlow;

    /**
     * Returns whatever fragment now fills the container, or null when the container is empty, for
     * example after a load failure in onCreate.
     */
    public final BaseEventsTreeFragment getTreeFragment() {
        return (BaseEventsTreeFragment) getSupportFragmentManager().findFragmentById(com.selvevia.R.id.EventsTreeEmptyLayout);
    }

    /**
     * Null whenever the container holds another fragment kind or nothing; the expand/collapse and
     * country filter items are hidden in that case.
     */
    public final EventsTreeFragment getMarketsTreeFragment() {
        BaseEventsTreeFragment fragment = getTreeFragment();
        if (fragment instanceof EventsTreeFragment) {
            return (EventsTreeFragment) fragment;
        }
        return null;
    }

    /**
     * Example: rootButtonTitle " Horse / Racing " with parts [Today, Ascot] gives "/Horse
     * Racing/Today/Ascot"; with no parts it gives "/Horse Racing/"; and with no root and no parts
     * it gives "/".
     */
    public final void updateTitle() {
        StringBuilder titleBuilder = new StringBuilder();

        String rootTitle = "";
        if (!TextUtils.isEmpty(rootButtonTitle)) {
            // Slashes become spaces, the ends are trimmed and runs of whitespace collapse to one,
            // so the root cannot add separators; a root made only of slashes and spaces ends up
            // empty and is treated as absent.
            String cleaned = rootButtonTitle.replace('/', ' ').trim().replaceAll("\\s+", " ");
            if (!TextUtils.isEmpty(cleaned)) {
                rootTitle = "/" + cleaned + "/";
            }
        }

        if (titleParts != null && !titleParts.isEmpty()) {
            // The root form already ends in a slash, so parts follow it directly; without a root,
            // a single leading slash stands in.
            if (TextUtils.isEmpty(rootTitle)) {
                titleBuilder.append('/');
            } else {
                titleBuilder.append(rootTitle);
            }
            for (int i = 0; i < titleParts.size(); i++) {
                titleBuilder.append((String) titleParts.get(i));
                // The separator goes only between parts, so a title with parts never ends in a
                // slash.
                if (i < titleParts.size() - 1) {
                    titleBuilder.append('/');
                }
            }
            setTitle(titleBuilder.toString());
            return;
        }

        if (TextUtils.isEmpty(rootTitle)) {
            setTitle("/");
        } else {
            setTitle(rootTitle);
        }
    }

    /**
     * The item's icon and title name the action a tap will perform: collapse when every group is
     * open, otherwise expand.
     */
    public final void updateExpandCollapseItem(Menu menu) {
        MenuItem expandCollapseItem = menu.findItem(com.selvevia.R.id.markets_tree_expand_collapse);
        // The menu may lack this item, in which case there is nothing to update.
        if (expandCollapseItem == null) {
            return;
        }

        EventsTreeFragment marketsFragment = getMarketsTreeFragment();
        expandCollapseItem.setVisible(marketsFragment != null);
        if (marketsFragment == null) {
            return;
        }

        if (marketsFragment.areAllGroupsExpanded()) {
            expandCollapseItem.setIcon(com.selvevia.R.drawable.ic_collapse_all_24px);
            expandCollapseItem.setTitle(com.selvevia.R.string.CollapseAll);
        } else {
            expandCollapseItem.setIcon(com.selvevia.R.drawable.ic_expand_all_24px);
            expandCollapseItem.setTitle(com.selvevia.R.string.ExpandAll);
        }
    }

    /**
     * Shows the country filter only for category 7 or a special category, and syncs the check
     * marks with the stored filter for that category.
     */
    public final void updateCountryFilterItems(Menu menu) {
        MenuItem filterMenuItem = menu.findItem(com.selvevia.R.id.menu_today_cards_country_filter);
        if (filterMenuItem == null) {
            return;
        }

        EventsTreeFragment marketsFragment = getMarketsTreeFragment();
        boolean isHorse = marketsFragment != null && marketsFragment.getCategoryId() == 7L;
        boolean isSpecial = marketsFragment != null && marketsFragment.isSpecialCategory();
        boolean showFilter = isHorse || isSpecial;

        filterMenuItem.setVisible(showFilter);
        if (!showFilter) {
            return;
        }

        // When category 7 and the special flag are both true, the horse table and horse setting
        // are used.
        SparseArray codesArray = isHorse ? horseCountryCodes : greyhoundCountryCodes;
        // A copy of the stored set; an empty set means no country is chosen, shown as "Any".
        Set currentSet = isHorse
                ? new HashSet(SelveViaSettings.getStringSet2("horseTodayCardsCountryFilter"))
                : new HashSet(SelveViaSettings.getStringSet2("greyhoundTodayCardsCountryFilter"));
        boolean isAny = currentSet.isEmpty();

        MenuItem anyMenuItem = menu.findItem(com.selvevia.R.id.submenu_today_cards_country_any);
        if (anyMenuItem != null) {
            anyMenuItem.setTitle("\uD83C\uDF0D" + String.valueOf((char) 160) + String.valueOf((char) 160)
                    + getString(com.selvevia.R.string.AnyChoiceMenuTitle));
            // "Any" is checked exactly when the stored set is empty.
            if (isAny) {
                anyMenuItem.setChecked(true);
            } else {
                anyMenuItem.setChecked(false);
            }
        }

        // Walk all country items, hiding those not offered for the current category
        for (int i = 0; i < horseCountryCodes.size(); i++) {
            // The loop walks the horse table because it lists every country item id; the greyhound
            // table holds four of those ten, so ids it lacks give a null code below and their
            // items are hidden.
            int menuItemId = horseCountryCodes.keyAt(i);
            MenuItem checkBoxItem = menu.findItem(menuItemId);
            if (checkBoxItem != null) {
                String code = (String) codesArray.get(menuItemId);
                checkBoxItem.setVisible(code != null);
                if (code != null) {
                    checkBoxItem.setTitle(FormatUtils.formatCountryCode(code));
                    // A country is checked only when a filter is active and contains its code;
                    // with "Any" every country item is unchecked.
                    if (!isAny && currentSet.contains(code)) {
                        checkBoxItem.setChecked(true);
                    } else {
                        checkBoxItem.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Invalidating makes onPrepareOptionsMenu re-run, which shows or hides each sort item by its
     * bit in the new flags.
     */
    @Override
    public final void onSortOrderChanged(int sort) {
        this.sortFlags = (byte) sort;
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public final void onBackNavigation() {
        int size = getSupportFragmentManager().getBackStackEntryCount();

        // At the root, which is not on the back stack, the activity closes instead of popping, so
        // the last fragment is never removed and the container is never left empty.
        if (size == 0) {
            finish();
            return;
        }

        // The last part is dropped before the title update so the title names the level being
        // returned to.
        if (!titleParts.isEmpty()) {
            int lastIndex = titleParts.size();
            titleParts.remove(lastIndex - 1);
        }

        updateTitle();

        FragmentManager fm = getSupportFragmentManager();
        // Pops one entry, matching the one title part removed above.
        fm.popBackStack();
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        // Saved values win on recreation, and the root title falls back to the intent only when
        // none was saved.
        if (state != null) {
            titleParts = state.getStringArrayList("ACTIVITY_TITLE_PARTS");
            rootButtonTitle = state.getString("ACTIVITY_ROOT_BUTTON_TITLE");
            timeFilteredSortFlow = state.getBoolean("STATE_TIME_FILTERED_SORT_FLOW");
            if (rootButtonTitle == null) {
                rootButtonTitle = getIntent().getStringExtra("com.selvevia.betfair.40");
            }
        } else {
            // A fresh start begins with an empty path and takes the root title and time-filtered
            // flag from the intent.
            titleParts = new ArrayList();
            rootButtonTitle = getIntent().getStringExtra("com.selvevia.betfair.40");
            timeFilteredSortFlow = getIntent().getBooleanExtra("com.selvevia.betfair.47", false);
        }

        updateTitle();
        setContentView(com.selvevia.R.layout.events_tree_activity);

        // Content draws edge to edge, so the app bar and the container get their insets applied
        // explicitly below.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);

        AppBarUtils.applyAppBarInsets((AppBarLayout) findViewById(com.selvevia.R.id.appbar));
        AppBarUtils.applyContentInsets(findViewById(com.selvevia.R.id.EventsTreeEmptyLayout));

        MaterialToolbar toolbar = (MaterialToolbar) findViewById(com.selvevia.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 2));

        // Any exception while loading shows the "no events" dialog and logs it; the container then
        // stays empty.
        try {
            BODMarketFilter marketFilter;
            ArrayList eventsList;

            String eventListKey = getIntent().getStringExtra("intent_payload_key");
            // A payload found under the intent key takes precedence over the parcelable extras,
            // and its items are copied into a new list.
            EventList preloadedEventList = CatalogueStore.getPayload(eventListKey);

            if (preloadedEventList != null) {
                eventsList = new ArrayList(preloadedEventList.items);
                marketFilter = preloadedEventList.filter;
            } else {
                eventsList = getIntent().getParcelableArrayListExtra("com.selvevia.betfair.6");
                marketFilter = (BODMarketFilter) getIntent().getParcelableExtra("com.selvevia.betfair.33");
            }

            String placesPaidKey = getIntent().getStringExtra("intent_places_paid_key");
            MarketStats placesPaidValue = null;

            if (placesPaidKey != null) {
                // Removing the entry means each handed-over value is used once; a missing key or
                // entry leaves the default in place.
                placesPaidValue = (MarketStats) CatalogueStore.placesPaidSorts.remove(placesPaidKey);
            }

            if (placesPaidValue != null) {
                this.placesPaidSort = placesPaidValue;
            }

            // Only a fresh start seeds the static BODResult.sortMode, adds the first title part
            // and adds the root fragment; on recreation the fragment manager restores the existing
            // fragment itself.
            if (state == null) {
                int savedSort;
                if (timeFilteredSortFlow) {
                    savedSort = SelveViaSettings.getIntValue(2, "timeFilteredEventsSort");
                } else {
                    savedSort = SelveViaSettings.getIntValue(1, "useVirtualPrices4");
                }
                BODResult.sortMode = savedSort;

                String selectedEvent = getIntent().getStringExtra("com.selvevia.betfair.3");
                String selectedDate = getIntent().getStringExtra("com.selvevia.betfair.3.1");

                // The event name wins over the date, so at most one part is added here.
                if (selectedEvent != null) {
                    addTitlePart(selectedEvent);
                } else if (selectedDate != null) {
                    addTitlePart(selectedDate);
                }

                BaseEventsTreeFragment eventsListFragment = EventsListFragment.createFragment(marketFilter, "", eventsList);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // An add, not a replace, so the list fragment is placed into the empty container
                // rather than replacing an existing one.
                transaction.add(com.selvevia.R.id.EventsTreeEmptyLayout, eventsListFragment,
                        EventsListFragment.class.getCanonicalName());
                // The root list stays off the back stack, so a back press there leaves the
                // activity: an empty stack means the root list is showing.

                // Fragment open transition
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }
        } catch (Exception e) {
            DialogFactory.newDialog(null, 0, 0, com.selvevia.R.string.NoEventsTitle,
                    com.selvevia.R.string.NoEvents, null, false, null).show(getSupportFragmentManager(), "dialog");
            Log.e(TAG, "Uncaught exception during new events request", e);
        }
    }

    /**
     * Sort items are not touched here; onPrepareOptionsMenu, which runs after creation, sets their
     * visibility and checks.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.selvevia.R.menu.markets_tree_menu, menu);
        updateExpandCollapseItem(menu);
        updateCountryFilterItems(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Goes back to the first screen rather than popping one level as onBackNavigation does.
        if (itemId == android.R.id.home) {
            Intent intent = new Intent(this, FirstScreenActivity.class);
            // Activities above an existing first screen are cleared instead of another copy being
            // stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else if (itemId == com.selvevia.R.id.markets_tree_expand_collapse) {
            EventsTreeFragment marketsFragment = getMarketsTreeFragment();
            if (marketsFragment != null) {
                // The menu item toggles the whole tree: with 3 groups of which 2 are open, not all
                // are expanded, so all 3 expand; with all 3 open, all 3 collapse.
                boolean allExpanded = marketsFragment.areAllGroupsExpanded();
                if (marketsFragment.listView != null) {
                    GroupAdapter adapter = marketsFragment.adapter;
                    if (adapter != null) {
                        int groupCount = adapter.groups.size();
                        for (int i = 0; i < groupCount; i++) {
                            ExpandableListView listView = marketsFragment.listView;
                            if (!allExpanded) {
                                // Groups expand without animation.
                                listView.expandGroup(i, false);
                            } else {
                                listView.collapseGroup(i);
                            }
                        }
                        Activity activity = marketsFragment.getActivity();
                        if (activity != null) {
                            // The menu is invalidated so the icon and title flip to the opposite
                            // action.
                            activity.invalidateOptionsMenu();
                        }
                    }
                }
            }
            return true;
        } else {
            // Country items are only handled when the filter applies; otherwise, and for ids
            // outside the category's table, handling falls through to the sort items.
            EventsTreeFragment marketsFragment = getMarketsTreeFragment();
            if (marketsFragment != null) {
                boolean isHorse = marketsFragment.getCategoryId() == 7L;
                boolean isSpecial = marketsFragment.isSpecialCategory();
                if (isHorse || isSpecial) {
                    int checkId = item.getItemId();
                    // "Any" clears the stored set for the category, which turns all country
                    // filtering off.
                    if (checkId == com.selvevia.R.id.submenu_today_cards_country_any) {
                        if (isHorse) {
                            SelveViaSettings.saveHorseCountryFilter(new HashSet());
                        } else {
                            SelveViaSettings.saveGreyhoundCountryFilter(new HashSet());
                        }
                        EventsTreeFragment fragment = getMarketsTreeFragment();
                        if (fragment != null) {
                            fragment.refreshAdapter();
                        }
                        getDelegate().invalidateOptionsMenu();
                        return true;
                    }

                    SparseArray codesArray = isHorse ? horseCountryCodes : greyhoundCountryCodes;
                    // Ids missing from the chosen table give null; for example, the FR item under
                    // the greyhound table falls through.
                    String targetCode = (String) codesArray.get(checkId);
                    if (targetCode != null) {
                        HashSet tempSet = isHorse
                                ? new HashSet(SelveViaSettings.getStringSet2("horseTodayCardsCountryFilter"))
                                : new HashSet(SelveViaSettings.getStringSet2("greyhoundTodayCardsCountryFilter"));
                        // Toggles membership: with {GB}, tapping IE gives {GB, IE}, and tapping GB
                        // then gives {IE}; removing the last code leaves an empty set, which reads
                        // as "Any".
                        if (tempSet.contains(targetCode)) {
                            tempSet.remove(targetCode);
                        } else {
                            tempSet.add(targetCode);
                        }

                        if (isHorse) {
                            SelveViaSettings.saveHorseCountryFilter(tempSet);
                        } else {
                            SelveViaSettings.saveGreyhoundCountryFilter(tempSet);
                        }

                        // The adapter is refreshed so the new filter takes effect, then the menu
                        // is invalidated to redraw the check marks.
                        EventsTreeFragment fragment = getMarketsTreeFragment();
                        if (fragment != null) {
                            fragment.refreshAdapter();
                        }
                        getDelegate().invalidateOptionsMenu();
                        return true;
                    }
                }
            }

            // Each sort item passes the same value as its sortFlags bit to setSortOrder;
            // onPrepareOptionsMenu later sets the check marks again from the fragment's sort
            // order.
            if (item.getItemId() == com.selvevia.R.id.submenu_sort_by_name) {
                BaseEventsTreeFragment treeFragment = getTreeFragment();
                if (treeFragment != null) {
                    treeFragment.setSortOrder(1);
                }
                item.setChecked(!item.isChecked());
                return true;
            } else if (item.getItemId() == com.selvevia.R.id.submenu_sort_by_amount_matched) {
                BaseEventsTreeFragment treeFragment = getTreeFragment();
                if (treeFragment != null) {
                    treeFragment.setSortOrder(4);
                }
                item.setChecked(!item.isChecked());
                return true;
            } else if (item.getItemId() == com.selvevia.R.id.submenu_sort_by_time) {
                BaseEventsTreeFragment treeFragment = getTreeFragment();
                if (treeFragment != null) {
                    treeFragment.setSortOrder(2);
                }
                item.setChecked(!item.isChecked());
                return true;
            } else if (item.getItemId() == com.selvevia.R.id.submenu_sort_by_markets_number) {
                BaseEventsTreeFragment treeFragment = getTreeFragment();
                if (treeFragment != null) {
                    treeFragment.setSortOrder(8);
                }
                item.setChecked(!item.isChecked());
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        updateExpandCollapseItem(menu);
        updateCountryFilterItems(menu);

        // The fragment's own sort order is used when one exists; otherwise the same stored setting
        // as in onCreate is read.
        int currentMode;
        BaseEventsTreeFragment treeFragment = getTreeFragment();
        if (treeFragment != null) {
            currentMode = treeFragment.getSortOrder();
        } else {
            if (timeFilteredSortFlow) {
                currentMode = SelveViaSettings.getIntValue(2, "timeFilteredEventsSort");
            } else {
                currentMode = SelveViaSettings.getIntValue(1, "useVirtualPrices4");
            }
        }

        // Each sort item is visible when its bit is set in sortFlags and is checked when it
        // matches the current mode.
        MenuItem moneyItem = menu.findItem(com.selvevia.R.id.submenu_sort_by_amount_matched);
        boolean showMoney = (sortFlags & 4) == 4;
        boolean isMoned = (currentMode == 4);
        moneyItem.setVisible(showMoney);

        // Records whether the amount-matched, time or markets item was checked, so the name item
        // does not then clear a check.
        boolean handledCheck = false;
        if (isMoned && showMoney) {
            moneyItem.setChecked(true);
            handledCheck = true;
        }

        MenuItem timeItem = menu.findItem(com.selvevia.R.id.submenu_sort_by_time);
        boolean showTime = (sortFlags & 2) == 2;
        boolean isTimed = (currentMode == 2);
        timeItem.setVisible(showTime);

        if (isTimed && showTime) {
            timeItem.setChecked(true);
            handledCheck = true;
        }

        MenuItem marketsItem = menu.findItem(com.selvevia.R.id.submenu_sort_by_markets_number);
        boolean showMarkets = (sortFlags & 8) == 8;
        boolean isMarketSort = (currentMode == 8);
        marketsItem.setVisible(showMarkets);

        if (isMarketSort && showMarkets) {
            marketsItem.setChecked(true);
            handledCheck = true;
        }

        MenuItem nameItem = menu.findItem(com.selvevia.R.id.submenu_sort_by_name);
        boolean isNameSort = (currentMode == 1);
        boolean showName = (sortFlags & 1) == 1;

        nameItem.setVisible(showName);
        // Example: with mode 2 and flags 3, the time item is checked and the name item is left as
        // it is; with mode 2 and flags 1, nothing else was checked, so the name item is set
        // unchecked.
        if (showName) {
            if (!handledCheck || isNameSort) {
                nameItem.setChecked(isNameSort);
            }
        }

        return true;
    }

    /**
     * Stores the three values that onCreate reads back on recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putStringArrayList("ACTIVITY_TITLE_PARTS", titleParts);
        state.putString("ACTIVITY_ROOT_BUTTON_TITLE", rootButtonTitle);
        state.putBoolean("STATE_TIME_FILTERED_SORT_FLOW", timeFilteredSortFlow);
    }

    /**
     * Null or empty parts are not added, but the title is refreshed either way.
     */
    public final void addTitlePart(String part) {
        if (!TextUtils.isEmpty(part)) {
            titleParts.add(part);
            String allParts = (String) titleParts.stream()
                    .collect(Collectors.joining("/"));
        }
        updateTitle();
    }

    /**
     * Maps each country menu item id to its code; its ten entries cover every country item and
     * drive the loop in updateCountryFilterItems.
     */
    public static final SparseArray horseCountryCodes = new SparseArray();
    static {
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_au, "AU");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_fr, "FR");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_ie, "IE");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_nz, "NZ");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_sa, "SA");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_za, "ZA");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_se, "SE");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_ae, "AE");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_gb, "GB");
        horseCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_us, "US");
    }

    /**
     * Holds a subset of four of the horse ids; items not listed here are hidden for the non-horse
     * category.
     */
    public static final SparseArray greyhoundCountryCodes = new SparseArray();
    static {
        greyhoundCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_au, "AU");
        greyhoundCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_ie, "IE");
        greyhoundCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_nz, "NZ");
        greyhoundCountryCodes.put(com.selvevia.R.id.submenu_today_cards_country_gb, "GB");
    }
}
