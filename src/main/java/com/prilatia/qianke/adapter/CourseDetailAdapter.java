/*
 * Binds one list row per contact entry of a course detail, for a BaseAdapter-backed list. The type
 * string chosen by the caller decides how each entry's numeric status becomes a label: type 2 uses
 * five live-session labels and type 3 uses three interaction labels. Rows are inflated fresh on
 * every getView call and never reused.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.CourseDetailBean2;

import java.util.List;

public class CourseDetailAdapter extends BaseAdapter{
    private Context context;
    private List<CourseDetailBean2.MapBean.ListBean.ContactlistBean> list;
    /**
     * This is parsed as an integer on every bind, so when it is non-empty it must hold digits or
     * Integer.parseInt throws NumberFormatException.
     */
    private String type;

    public CourseDetailAdapter(Context context, List<CourseDetailBean2.MapBean.ListBean.ContactlistBean> list,String type) {
        this.context = context;
        this.list = list;
        this.type=type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        // The passed convertView is replaced each time, so no recycled row can carry over an
        // earlier status or time text.
        convertView= LayoutInflater.from(context).inflate(R.layout.coursedetailfragment_item,parent,false);
        CourseDetailBean2.MapBean.ListBean.ContactlistBean bean=list.get(postion);
        TextView title=convertView.findViewById(R.id.coursedetail2title);
        TextView name=convertView.findViewById(R.id.coursedetail2name);
        TextView status=convertView.findViewById(R.id.coursedetail2status);
        TextView time=convertView.findViewById(R.id.coursedetail2time);
        // Numbering is one-based, so position 0 shows 1 in the lastset format string.
        title.setText(context.getString(R.string.lastset,(postion+1)));
        name.setText(bean.getFname());
        if (!TextUtils.isEmpty(bean.getFstarttime())){
            // Drops the last five characters, so a 19-character value keeps its first 14. A
            // non-empty value shorter than five characters throws StringIndexOutOfBoundsException.
            time.setText(bean.getFstarttime().substring(0,bean.getFstarttime().length()-5));
        }
        // When status is non-empty it must be numeric. A type other than 2 or 3, or a status code
        // not listed for its type, leaves the status view as the layout defines it.
        if (!TextUtils.isEmpty(type)&&Integer.parseInt(type)==2){
            if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==1){
                status.setText(context.getString(R.string.livecancle));
            }else if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==2){
                status.setText(context.getString(R.string.liveover));
            }else if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==3){
                status.setText(context.getString(R.string.living));
            }else if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==4){
                status.setText(context.getString(R.string.loadlive));
            }else if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==5){
                status.setText(context.getString(R.string.liveback));
            }
        }else if (!TextUtils.isEmpty(type)&&Integer.parseInt(type)==3){
            if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==0){
                status.setText(context.getString(R.string.loadinteraction));
            }else if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==1){
                status.setText(context.getString(R.string.interactioning));
            }else if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==2){
                status.setText(context.getString(R.string.interaction_over));
            }
        }
        return convertView;
    }
}
