/*
 * Wraps a SortableListAdapter data source and interleaves category header rows with its items for
 * a QuickSearchListView. rebuildItems wraps every source item with its source position and sorts
 * by sort key unless sections are off or the source says it is sorted. It then inserts a header
 * whenever the category letter derived from the sort key changes. Views, view types and enabled
 * state come from this combined list, and item rows are delegated back to the source by their
 * stored position. A data observer on the source triggers the rebuilds.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.androidlib.R;
import us.zoom.androidlib.util.DisplayUtil2;
import us.zoom.androidlib.util.LocaleUtil;
import us.zoom.androidlib.util.StringCompareUtil;
import us.zoom.androidlib.util.StringUtil;

class QuickSearchAdapter extends BaseAdapter {

    private Context context;

    private QuickSearchListView listView;

    private QuickSearchListView.SortableListAdapter dataSource;

    /**
     * Combined rows in display order: CategoryItem headers and ListItem wrappers, cleared and
     * refilled by rebuildItems.
     */
    private ArrayList<Object> items = new ArrayList<Object>();

    private boolean sectionsEnabled = true;

    /**
     * The handler and refreshTask are shared with QuickSearchDataObserver, which removes the task
     * before posting it again, so a burst of changes leaves one pending rebuild.
     */
    Handler handler = new Handler();

    Runnable refreshTask = new QuickSearchRefreshTask(this);

    private DataSetObserver dataObserver = new QuickSearchDataObserver(this);

    /**
     * Header row: category is the section letter and also its key in getPositionForSection, title
     * is the text shown.
     */
    static class CategoryItem {
        char category;
        String title;

        public CategoryItem(char category, String title) {
            this.category = category;
            this.title = title;
        }
    }

    /**
     * Item row: item is the source object and position its index in the data source, used to fetch
     * its view and view type.
     */
    static class ListItem {
        Object item;
        int position;

        public ListItem(Object item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    static class ItemSortComparator implements Comparator<ListItem> {
        private Collator collator;

        private QuickSearchListView.SortableListAdapter dataSource;

        public ItemSortComparator(Locale locale, QuickSearchListView.SortableListAdapter dataSource) {
            collator = Collator.getInstance(locale);
            collator.setStrength(Collator.PRIMARY);
            this.dataSource = dataSource;
        }

        @Override
        public int compare(ListItem lhs, ListItem rhs) {
            if (lhs == rhs)
                return 0;

            String lhSortKey = dataSource.getItemSortKey(lhs.item);
            String rhSortKey = dataSource.getItemSortKey(rhs.item);
            if (lhSortKey == null)
                lhSortKey = "";
            if (rhSortKey == null)
                rhSortKey = "";

            if (lhSortKey.length() == 1 && lhSortKey.charAt(0) == '\u7FFF')
                return (rhSortKey.length() == 1 && rhSortKey.charAt(0) == '\u7FFF') ? 0 : 1;
            if (rhSortKey.length() == 1 && rhSortKey.charAt(0) == '\u7FFF')
                return -1;
            return StringCompareUtil.compare(lhSortKey, rhSortKey);
        }
    }

    /**
     * Compares mixed values as strings. A ListItem uses its sort key, a CategoryItem its category
     * letter, and anything else, such as the String searched for in getPositionForSection, uses
     * toString.
     */
    static class SortKeyComparator implements Comparator<Object> {
        private Collator collator;

        private QuickSearchListView.SortableListAdapter dataSource;

        public SortKeyComparator(Locale locale, QuickSearchListView.SortableListAdapter dataSource) {
            collator = Collator.getInstance(locale);
            collator.setStrength(Collator.PRIMARY);
            this.dataSource = dataSource;
        }

        @Override
        public int compare(Object lhSrc, Object rhSrc) {
            if (lhSrc == rhSrc)
                return 0;

            String lhString = lhSrc instanceof ListItem ? dataSource.getItemSortKey(((ListItem) lhSrc).item)
                    : lhSrc instanceof CategoryItem ? String.valueOf(((CategoryItem) lhSrc).category) : lhSrc.toString();
            String rhString = rhSrc instanceof ListItem ? dataSource.getItemSortKey(((ListItem) rhSrc).item)
                    : rhSrc instanceof CategoryItem ? String.valueOf(((CategoryItem) rhSrc).category) : rhSrc.toString();

            return StringCompareUtil.compare(lhString, rhString);
        }
    }

    public QuickSearchAdapter(Context context, QuickSearchListView listView) {
        this.context = context;
        this.listView = listView;
    }

    private char getCategoryChar(ListItem item, Collator collator) {
        String sortKey = dataSource.getItemSortKey(item.item);
        if (StringUtil.isEmptyOrNull(sortKey))
            return '#';

        int ch = sortKey.charAt(0);
        if ('"' == ch)
            return '"';
        if ('!' == ch)
            return '!';
        if ('\u7FFF' == ch)
            return '\u7FFF';
        if (ch >= 97 && ch <= 122)
            return (char) (ch - 32);
        if (ch >= 65 && ch <= 90)
            return (char) ch;

        QuickSearchSideBar sideBar = listView.getQuickSearchSideBar();
        if (sideBar != null && sideBar.getCategoryChars().indexOf(ch) >= 0)
            return sortKey.charAt(0);
        return '#';
    }

    private View getCategoryView(int position, CategoryItem item, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled view is reused only if it carries the header tag; any other view is replaced
        // by a newly inflated header.
        if (v == null || !"us.zoom.androidlib.widget.QuickSearchListView.header".equals(v.getTag())) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            v = layoutInflater.inflate(R.layout.zm_quick_search_list_items_header, parent,
                    false);
            v.setTag("us.zoom.androidlib.widget.QuickSearchListView.header");
        }
        ImageView imgStar = (ImageView) v.findViewById(R.id.starredIcon);
        TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
        if (txtHeader != null)
            txtHeader.setText(item.title);

        // The star icon shows only for the '!' category and is hidden for all others.
        if (item.category == '!')
            imgStar.setVisibility(View.VISIBLE);
        else
            imgStar.setVisibility(View.GONE);
        return v;
    }

    /**
     * Does nothing until a data source is set. Sorting is needed for headers to group correctly,
     * since a header is added only when the letter differs from the previous header's.
     */
    final void rebuildItems() {
        if (dataSource == null)
            return;

        items.clear();

        ArrayList<ListItem> tmpItems = new ArrayList<ListItem>();
        for (int i = 0; i < dataSource.getCount(); ++i) {
            tmpItems.add(new ListItem(dataSource.getItem(i), i));
        }

        Locale locale = LocaleUtil.getDefaultLocale();
        if (sectionsEnabled && !dataSource.isDataSorted()) {
            Collections.sort(tmpItems, new ItemSortComparator(locale, dataSource));
        }

        Collator collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);

        CategoryItem categoryItem = null;
        for (int i = 0; i < tmpItems.size(); ++i) {
            ListItem listItem = (ListItem) tmpItems.get(i);
            if (sectionsEnabled) {
                char category = getCategoryChar(listItem, collator);
                // When the list view gives no title, no header is added and categoryItem keeps its
                // old value, so the next item with the same letter asks for a title again.
                if (categoryItem == null || category != categoryItem.category) {
                    String categoryTitle = listView != null ? listView.getCategoryTitle(category) : null;
                    if (categoryTitle != null) {
                        categoryItem = new CategoryItem(category, categoryTitle);
                        items.add(categoryItem);
                    }
                }
            }
            items.add(listItem);
        }

        // Only the list view is told here; notifying the adapter's observers is left to the
        // callers, the refresh task and the invalidation path.
        if (listView != null)
            listView.onDataChanged();
    }

    /**
     * Binary-searches the combined rows for the category letter with SortKeyComparator, so rows
     * must be in ascending order under StringCompareUtil. A miss becomes its insertion point, then
     * one is added: a result of -4 gives insertion point 3 and returns 4.
     */
    public int getPositionForSection(char category) {
        int pos = Collections.binarySearch(items, String.valueOf(category), new SortKeyComparator(LocaleUtil.getDefaultLocale(), dataSource));
        if (pos < 0)
            pos = -pos - 1;
        return pos + 1;
    }

    public QuickSearchListView.SortableListAdapter getDataSource() {
        return dataSource;
    }

    /**
     * Moves the observer from the old source to the new one and rebuilds at once; the argument
     * must not be null, since the observer is registered on it.
     */
    public void setDataSource(QuickSearchListView.SortableListAdapter dataSource) {
        if (this.dataSource != null)
            this.dataSource.unregisterDataSetObserver(dataObserver);
        this.dataSource = dataSource;
        this.dataSource.registerDataSetObserver(dataObserver);
        rebuildItems();
    }

    /**
     * Rebuilds only when the flag actually changes.
     */
    public void setSectionsEnabled(boolean sectionsEnabled) {
        if (sectionsEnabled == this.sectionsEnabled)
            return;

        this.sectionsEnabled = sectionsEnabled;
        rebuildItems();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= items.size())
            return null;

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is the header, and source types are shifted up by one, so source type 2 becomes 3.
     * This matches getViewTypeCount, which is the source count plus one.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= items.size())
            return IGNORE_ITEM_VIEW_TYPE;

        Object item = getItem(position);
        if (item instanceof ListItem) {
            ListItem listItem = (ListItem) item;
            return 1 + dataSource.getItemViewType(listItem.position);
        } else if (item instanceof CategoryItem) {
            return 0;
        }

        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0 || position >= items.size())
            return new View(context);

        Object item = getItem(position);
        if (item instanceof ListItem) {
            ListItem listItem = (ListItem) item;
            View view = dataSource.getView(listItem.position, convertView, parent);
            if (view == null)
                return new View(context);

            // The tag flag records whether 25dp of right padding has already been added to this
            // view, so a recycled view is neither padded twice nor reduced when it was never
            // padded.
            Boolean paddingSet = (Boolean) view.getTag(R.id.zm_quick_search_list_item_reset_padding_flag);
            // Padding is added while quick search is on and the source has more than five items;
            // otherwise any padding added earlier is taken back off.
            if (listView.isQuickSearchEnabled() && dataSource.getCount() > 5) {
                if (paddingSet != null && paddingSet.booleanValue())
                    return view;

                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight() + DisplayUtil2.dip2px(context, 25f), view.getPaddingBottom());
                view.setTag(R.id.zm_quick_search_list_item_reset_padding_flag, Boolean.TRUE);
            } else {
                if (paddingSet == null || !paddingSet.booleanValue())
                    return view;

                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight() - DisplayUtil2.dip2px(context, 25f), view.getPaddingBottom());
                view.setTag(R.id.zm_quick_search_list_item_reset_padding_flag, Boolean.FALSE);
            }
            return view;
        } else if (item instanceof CategoryItem) {
            return getCategoryView(position, (CategoryItem) item, convertView, parent);
        }

        return new View(context);
    }

    @Override
    public int getViewTypeCount() {
        // Before a source is set, reports two types: the header type plus one.
        if (dataSource == null)
            return 2;

        return dataSource.getViewTypeCount() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // With touch exploration on, header rows (type 0) are disabled; otherwise every row,
        // headers included, is enabled.
        return !DisplayUtil2.isTouchExplorationEnabled(context) || getItemViewType(position) != 0;
    }
}
