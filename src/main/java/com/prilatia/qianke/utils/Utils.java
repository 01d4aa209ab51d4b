package com.prilatia.qianke.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.model.CountryBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) APP.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void show(String msg) {
        Toast.makeText(APP.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A mainland China mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** A phone number of any country, without its dialing prefix: 5 to 15 digits. */
    public static boolean isAllWordMobileNO(String mobile) {
        return mobile != null && mobile.matches("^\\d{5,15}$");
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * A Chinese resident ID number: 15 digits, or 17 digits and a check character (0-9 or X) that
     * matches the ISO 7064 MOD 11-2 checksum; the birth date inside must be a real past date.
     */
    public static boolean IsIDcard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("^\\d{15}$")) {
            return isPastDate("19" + id.substring(6, 12));
        }
        if (!id.matches("^\\d{17}[\\dXx]$") || !isPastDate(id.substring(6, 14))) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            return !format.parse(yyyyMMdd).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** A bank card number: 12 to 19 digits passing the Luhn check. */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("^\\d{12,19}$")) {
            return false;
        }
        int sum = 0;
        for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
            int digit = cardNo.charAt(i) - '0';
            if (n % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * Compares a Beijing start time ("yyyy-MM-dd HH:mm", seconds ignored) with the current minute:
     * 1 when it is the current minute or later, -1 when earlier, 0 when empty or unreadable.
     */
    public static int compare_date(String date) {
        if (date == null || date.trim().isEmpty()) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long start = format.parse(date.trim()).getTime() / 60000;
            long now = System.currentTimeMillis() / 60000;
            return start >= now ? 1 : -1;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Screen width in pixels. */
    public static int getScrolleWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeigh() {
        return APP.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** The system status bar height in pixels; 25dp when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets a ListView inside a scrolling parent tall enough to show all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView.getAdapter() == null) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = getListViewHeightPa(listView);
        listView.setLayoutParams(params);
    }

    /** The height all rows of the list need, with dividers and padding. */
    public static int getListViewHeightPa(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int widthSpec = widthSpec(listView);
        int total = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < adapter.getCount(); i++) {
            total += measuredHeight(adapter.getView(i, null, listView), widthSpec);
        }
        return total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }

    /** Sets an ExpandableListView tall enough to show its groups and the children of open ones. */
    public static void setListViewHeight(ExpandableListView listView) {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = widthSpec(listView);
        int total = listView.getPaddingTop() + listView.getPaddingBottom();
        int rows = 0;
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            boolean expanded = listView.isGroupExpanded(group);
            total += measuredHeight(adapter.getGroupView(group, expanded, null, listView), widthSpec);
            rows++;
            if (expanded) {
                int children = adapter.getChildrenCount(group);
                for (int child = 0; child < children; child++) {
                    total += measuredHeight(adapter.getChildView(group, child, child == children - 1, null, listView), widthSpec);
                    rows++;
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(rows - 1, 0);
        listView.setLayoutParams(params);
    }

    private static int widthSpec(View list) {
        int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
        return width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static int measuredHeight(View item, int widthSpec) {
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int height = item.getLayoutParams().height;
        item.measure(widthSpec, height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    /**
     * Writes the bitmap as a JPEG named name in dir (created if missing) and returns its path, or
     * "" when there is no bitmap or it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Whether the app with this package name is installed. */
    public static boolean getPackIsstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The countries a phone number may belong to, China first (index 0 is the domestic path).
     * Names show in Chinese on a Chinese system and in English otherwise; countryNameEn is always
     * English.
     */
    public static List<CountryBean> addListData(Context context) {
        String[][] countries = {
                {"中国", "China", "+86"}, {"中国香港", "Hong Kong", "+852"}, {"中国澳门", "Macao", "+853"},
                {"中国台湾", "Taiwan", "+886"}, {"美国", "United States", "+1"}, {"加拿大", "Canada", "+1"},
                {"英国", "United Kingdom", "+44"}, {"法国", "France", "+33"}, {"德国", "Germany", "+49"},
                {"意大利", "Italy", "+39"}, {"西班牙", "Spain", "+34"}, {"俄罗斯", "Russia", "+7"},
                {"日本", "Japan", "+81"}, {"韩国", "South Korea", "+82"}, {"新加坡", "Singapore", "+65"},
                {"马来西亚", "Malaysia", "+60"}, {"泰国", "Thailand", "+66"}, {"越南", "Vietnam", "+84"},
                {"印度尼西亚", "Indonesia", "+62"}, {"菲律宾", "Philippines", "+63"}, {"印度", "India", "+91"},
                {"澳大利亚", "Australia", "+61"}, {"新西兰", "New Zealand", "+64"}};
        boolean chinese = "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
        List<CountryBean> list = new ArrayList<>();
        for (String[] country : countries) {
            CountryBean bean = new CountryBean();
            bean.setCountryName(chinese ? country[0] : country[1]);
            bean.setCountryNameEn(country[1]);
            bean.setCountryPhoneNo(country[2]);
            list.add(bean);
        }
        return list;
    }
}
