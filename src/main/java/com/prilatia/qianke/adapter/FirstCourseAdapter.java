/*
 * Lays out courses as an expandable list in which each FirstFragmentButtom is a group whose
 * getList entries are its children. Group rows show the type name and a more view that reports the
 * group index through OnGroupMoreLister. Child rows show a circular cover image loaded with Glide,
 * plus the title, counts, learning objective and mark text. Both kinds of row are inflated fresh
 * on every call, ignoring convertView.
 */
package com.prilatia.qianke.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.FirstFragmentButtom;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class FirstCourseAdapter extends BaseExpandableListAdapter {
    private List<FirstFragmentButtom> list;
    /**
     * This is invoked directly from the more view's click, so it must be set with
     * setOnGroupMoreLister before that view is tapped.
     */
    private OnGroupMoreLister lister;

    public FirstCourseAdapter(List<FirstFragmentButtom> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group's child count comes from its own nested list, which must not be null.
        return list.get(i).getList().size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).getList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View convertView, ViewGroup parent) {
        // With a null root, the group layout's own layout_ attributes are dropped and the list
        // supplies default params.
        convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.firstfragmentparentsview,null);
        TextView title=convertView.findViewById(R.id.coursenamess);
        TextView more=convertView.findViewById(R.id.coursemore);
        if (list.size()>0) {
            title.setText(list.get(i).getFtypename());
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the group index that was captured when this row was built.
                    lister.setOnGroupLister(i);
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup parent) {
        // Children are inflated against parent without attaching, which keeps the root's layout
        // attributes.
        convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.firstfragmentchildview,parent,false);
        ImageView imageView=convertView.findViewById(R.id.searchmainpic);
        TextView coursetitle=convertView.findViewById(R.id.coursetitle);
        TextView courselookno=convertView.findViewById(R.id.courselookno);
        TextView courseplayer=convertView.findViewById(R.id.courseplayer);
        TextView context=convertView.findViewById(R.id.context);
        TextView time=convertView.findViewById(R.id.createtime);
        if (list.size()>0) {
            // This uses the same Glide chain as the other course cards: the logo while loading and
            // on error, full disk caching, then center crop and circle transform in that order.
            final DrawableTypeRequest<String> b2 = Glide.with(APP.getApplication()).load(list.get(i).getList().get(i1).getFstorename());
            b2.placeholder(R.drawable.login_page_logo);
            b2.error(R.drawable.login_page_logo);
            b2.diskCacheStrategy(DiskCacheStrategy.ALL);
            b2.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(parent.getContext()), new GlideCircleTransform(parent.getContext())});
            b2.into(imageView);
            coursetitle.setText(list.get(i).getList().get(i1).getFname());
            courselookno.setText(list.get(i).getList().get(i1).getFcusttotal());
            courseplayer.setText(list.get(i).getList().get(i1).getFlessionnum());
            context.setText(list.get(i).getList().get(i1).getFlearningobj());
            // The mark value is shown in the createtime view.
            time.setText(list.get(i).getList().get(i1).getMark());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets the list deliver child click events for these rows.
        return true;
    }

    public interface OnGroupMoreLister{
        void setOnGroupLister(int group);
    }

    public void setOnGroupMoreLister(OnGroupMoreLister lister) {
        this.lister = lister;
    }
}
