// Stand-in for the lljjcoder city picker library, which no registry serves: a dialog with three
// columns (province, city, district) over a small built-in list of regions. Tapping a row
// selects it and refills the columns to its right; 确定 reports the choice to the listener and
// 取消 (or dismissing) reports a cancel.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerView {
    /**
     * There are only six provinces with a handful of cities and districts, unlike the library,
     * which covers the whole country. A configured region that is missing here makes indexOf give
     * 0, so the picker opens on 北京市 / 北京市 / 东城区 instead.
     */
    private static final List<ProvinceBean> PROVINCES = Arrays.asList(
            province("北京市", city("北京市", "东城区", "西城区", "朝阳区", "海淀区")),
            province("上海市", city("上海市", "黄浦区", "徐汇区", "静安区", "浦东新区")),
            province("广东省",
                    city("广州市", "越秀区", "天河区", "海珠区"),
                    city("深圳市", "福田区", "罗湖区", "南山区")),
            province("浙江省",
                    city("杭州市", "上城区", "西湖区", "滨江区"),
                    city("宁波市", "海曙区", "江北区", "鄞州区")),
            province("江苏省",
                    city("南京市", "玄武区", "秦淮区", "鼓楼区"),
                    city("苏州市", "姑苏区", "吴中区", "虎丘区")),
            province("四川省", city("成都市", "锦江区", "青羊区", "武侯区")));

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private int provinceIndex, cityIndex, districtIndex;
    private LinearLayout provinceColumn, cityColumn, districtColumn;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens on the configured region where the list has it, else on the first entries. */
    public void showCityPicker() {
        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;
        if (config != null) {
            provinceIndex = indexOf(names(PROVINCES), config.getDefaultProvinceName());
            cityIndex = indexOf(names(province().getCityList()), config.getDefaultCityName());
            districtIndex = indexOf(names(city().getDistrictList()), config.getDefaultDistrict());
        }
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        provinceColumn = addColumn(columns);
        cityColumn = addColumn(columns);
        districtColumn = addColumn(columns);
        fillColumns();

        // This stub shows a plain AlertDialog with three scrolling lists of tappable rows, unlike
        // the library's wheel picker. The selection changes only when a row is tapped, and 确定
        // reports whichever rows are highlighted at that moment.
        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(columns)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(province(), city(),
                                    city().getDistrictList().get(districtIndex));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private ProvinceBean province() {
        return PROVINCES.get(provinceIndex);
    }

    private CityBean city() {
        return province().getCityList().get(cityIndex);
    }

    private LinearLayout addColumn(LinearLayout columns) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        columns.addView(scroll, new LinearLayout.LayoutParams(0, dp(220), 1));
        return column;
    }

    private void fillColumns() {
        fill(provinceColumn, names(PROVINCES), provinceIndex, new Picked() {
            @Override
            public void pick(int index) {
                provinceIndex = index;
                cityIndex = 0;
                districtIndex = 0;
                fillColumns();
            }
        });
        fill(cityColumn, names(province().getCityList()), cityIndex, new Picked() {
            @Override
            public void pick(int index) {
                cityIndex = index;
                districtIndex = 0;
                fillColumns();
            }
        });
        fill(districtColumn, names(city().getDistrictList()), districtIndex, new Picked() {
            @Override
            public void pick(int index) {
                districtIndex = index;
                fillColumns();
            }
        });
    }

    private interface Picked {
        void pick(int index);
    }

    private void fill(LinearLayout column, List<String> names, int selected, final Picked picked) {
        column.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            TextView row = new TextView(context);
            row.setText(names.get(i));
            row.setPadding(dp(8), dp(10), dp(8), dp(10));
            boolean on = i == selected;
            row.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
            row.setTextColor(on ? Color.parseColor("#007aff") : Color.DKGRAY);
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picked.pick(index);
                }
            });
            column.addView(row);
        }
    }

    /** The index of the entry named like name ("广东" matches "广东省"), or 0. */
    private static int indexOf(List<String> names, String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < names.size(); i++) {
            String n = names.get(i);
            if (n.equals(name) || n.startsWith(name) || name.startsWith(n)) {
                return i;
            }
        }
        return 0;
    }

    private static List<String> names(List<?> beans) {
        List<String> names = new ArrayList<>();
        for (Object bean : beans) {
            names.add(bean.toString());
        }
        return names;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static ProvinceBean province(String name, CityBean... cities) {
        return new ProvinceBean(name, Arrays.asList(cities));
    }

    private static CityBean city(String name, String... districts) {
        List<DistrictBean> list = new ArrayList<>();
        for (String district : districts) {
            list.add(new DistrictBean(district));
        }
        return new CityBean(name, list);
    }
}
