/*
 * Feeds an ExpandableListView in which each group is a stage and each child is one course from
 * that stage's course list. Group rows show only the stage name. Child rows show the course image,
 * name, learning objective, sign-up count, and either a two-decimal price or a free label. Both
 * row kinds are inflated fresh on each call, and ids are plain positions.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.TelfBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.text.DecimalFormat;
import java.util.List;

public class TELFAdapter extends BaseExpandableListAdapter {

    private List<TelfBean.MapBean.List1Bean> list;

    private Context context;

    private int type;

    public TELFAdapter(List<TelfBean.MapBean.List1Bean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        Log.e("size",String.valueOf(list.size()));
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group needs a non-null course list; an empty one gives a group with no children.
        return list.get(i).getCourselist().size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).getCourselist().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id is the child's position, so ids repeat across groups.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.projectdetailsitem1,null);
        TextView phase = view.findViewById(R.id.phase);
        phase.setText(list.get(i).getStagename());
        return view;
    }

    @Override
    public View getChildView(int i, int i1,  boolean b, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.telfitem,null);

        ImageView pic = view.findViewById(R.id.telfpic);
        TextView title = view.findViewById(R.id.title);
        TextView pay = view.findViewById(R.id.pay);
        TextView content = view.findViewById(R.id.content);
        TextView siginno = view.findViewById(R.id.siginno);

        if (list.size()>0){
            // The loading drawable shows while the image loads and the logo shows on failure.
            Glide.with(APP.getApplication()).load(list.get(i).getCourselist().get(i1).getFstorename())
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.login_page_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                    .into(pic);
            title.setText(list.get(i).getCourselist().get(i1).getFname());
            content.setText(list.get(i).getCourselist().get(i1).getFlearningobj());
            siginno.setText(list.get(i).getCourselist().get(i1).getFcusttotal()+context.getResources().getString(R.string.nosiginno));
            // An Fcharge of "1" marks a paid course; empty or any other number shows free, and a
            // non-numeric value makes parseInt throw.
            if (!TextUtils.isEmpty(list.get(i).getCourselist().get(i1).getFcharge()) && Integer.parseInt(list.get(i).getCourselist().get(i1).getFcharge())==1){
                // The price is forced to two decimals, e.g. Fmoney "9.9" shows ¥9.90, and an empty
                // Fmoney keeps a at 0 and shows ¥0.00.
                DecimalFormat df = new DecimalFormat("0.00");
                double a = 0;
                if (!TextUtils.isEmpty(list.get(i).getCourselist().get(i1).getFmoney())){
                    a = Double.parseDouble(list.get(i).getCourselist().get(i1).getFmoney());
                }


                pay.setText("¥"+df.format(a));
                pay.setTextColor(Color.parseColor("#ff524c"));
            }else {
                pay.setText(context.getResources().getString(R.string.free));
                pay.setTextColor(Color.parseColor("#0bbe06"));

            }
        }


        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
