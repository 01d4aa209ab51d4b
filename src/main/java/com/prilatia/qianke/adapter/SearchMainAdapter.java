/*
 * Binds search results to ListView rows, one row per entry, and reuses rows through a ViewHolder
 * kept in each row's tag. getView inflates searchmainitem only when no recycled view is passed. It
 * then fills the image through Glide, a price label chosen by Fcharge, and either a status badge
 * or a lesson summary chosen by Ftype and Fstatus.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.SearchBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class SearchMainAdapter extends BaseAdapter {

    /**
     * getCount, getItem and getView all index into this list directly, so it must not be null.
     */
    private List<SearchBean.MapBean.ListBean> list;

    private Context context;

    public SearchMainAdapter(List<SearchBean.MapBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and looked up; a recycled row brings its ViewHolder back
        // through its tag, which saves the findViewById calls.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent without attaching, so the parent's layout params apply
            // while the ListView adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.searchmainitem, viewGroup, false);
            viewHolder.searchmainpic = view.findViewById(R.id.searchmainpic);
            viewHolder.title = view.findViewById(R.id.title);
            viewHolder.registration = view.findViewById(R.id.registration);
            viewHolder.content = view.findViewById(R.id.content);
            viewHolder.pay = view.findViewById(R.id.pay);
            viewHolder.textprogress = view.findViewById(R.id.textprogress);
            viewHolder.progressbar = view.findViewById(R.id.progressbar);
            viewHolder.line = view.findViewById(R.id.line);
            // The divider is hidden once at creation, and nothing below shows it again, so
            // recycled rows keep it hidden.
            viewHolder.line.setVisibility(View.GONE);



            view.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (list.size()>0){
            // Fstorename is the image source; the logo is shown while loading and on failure, and
            // loading into a recycled ImageView replaces that view's earlier request.
            Glide.with(APP.getApplication()).load(list.get(i).getFstorename())
                    .placeholder(R.drawable.login_page_logo)
                    .error(R.drawable.login_page_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                    .into(viewHolder.searchmainpic);

            // An Fcharge of "0" means free; empty, null or any other number falls to the priced
            // branch, e.g. "1" with Fmoney "9.9" shows ¥9.9, and a non-numeric Fcharge makes
            // parseInt throw.
            if (!TextUtils.isEmpty(list.get(i).getFcharge()) && Integer.parseInt(list.get(i).getFcharge())==0){
                viewHolder.pay.setText(context.getResources().getString(R.string.free));
                viewHolder.pay.setTextColor(Color.parseColor("#0bbe06"));

            }else {
                viewHolder.pay.setText("¥"+list.get(i).getFmoney());
                viewHolder.pay.setTextColor(Color.parseColor("#ff524c"));
            }






            // Ftype 1 shows the learning summary; empty or any other value shows the status badge
            // instead, and each branch sets all three visibilities because a recycled row may hold
            // the other branch's state.
            if (TextUtils.isEmpty(list.get(i).getFtype()) || Integer.parseInt(list.get(i).getFtype())!=1){
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.textprogress.setVisibility(View.VISIBLE);

                // Ftype 2 takes the live status texts; every other non-1 type takes the
                // interaction status texts.
                if (!TextUtils.isEmpty(list.get(i).getFtype()) && Integer.parseInt(list.get(i).getFtype())==2){
                        // A percent sign is taken out of Fliveprogress before parsing, e.g.
                        // "45.5%" gives 45.5 and progress 45 after the int cast, and "45" gives 45.
                        // The value needs a number when Ftype is 2.
                        float a = Float.parseFloat(list.get(i).getFliveprogress().replace("%", ""));
                        viewHolder.progressbar.setProgress((int) a);
                    // Fstatus 0, 1 and 2 pick the livenostart, living and liveover strings, and
                    // anything else, including empty, falls to liveback; each case sets both text
                    // and background so a recycled row drops its old badge.
                    if (!TextUtils.isEmpty(list.get(i).getFstatus()) && Integer.parseInt(list.get(i).getFstatus())==0){
                        viewHolder.textprogress.setText(context.getResources().getString(R.string.livenostart));
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textblue);
                    }else if (!TextUtils.isEmpty(list.get(i).getFstatus()) && Integer.parseInt(list.get(i).getFstatus())==1){
                        viewHolder.textprogress.setText(context.getResources().getString(R.string.living));
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textyellow);
                    }else if (!TextUtils.isEmpty(list.get(i).getFstatus()) && Integer.parseInt(list.get(i).getFstatus())==2){
                        viewHolder.textprogress.setText(context.getResources().getString(R.string.liveover));

                        viewHolder.textprogress.setBackgroundResource(R.drawable.textgreen);
                    }else {
                        viewHolder.textprogress.setText(context.getResources().getString(R.string.liveback));

                        viewHolder.textprogress.setBackgroundResource(R.drawable.textgreen);
                    }
                }else {
                    viewHolder.progressbar.setVisibility(View.GONE);

                    // Only 0 and 1 have their own badge here; empty or any other value shows
                    // interaction_over.
                    if (!TextUtils.isEmpty(list.get(i).getFstatus()) && Integer.parseInt(list.get(i).getFstatus())==0){
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textblue);
                        viewHolder.textprogress.setText( context.getString(R.string.interactionnostart));
                    }else if (!TextUtils.isEmpty(list.get(i).getFstatus()) && Integer.parseInt(list.get(i).getFstatus())==1){
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textyellow);

                        viewHolder.textprogress.setText( context.getString(R.string.interactioing));
                    }else {
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textgreen);
                        viewHolder.textprogress.setText(context.getString(R.string.interaction_over));
                    }
                }
            }else {
                // Ftype 1 shows only the content line.
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.textprogress.setVisibility(View.GONE);

            }

            viewHolder.title.setText(list.get(i).getFname());
            // The count comes first and the nosiginno string follows, e.g. Fcusttotal "12" gives
            // "12" plus that string.
            viewHolder.registration.setText(list.get(i).getFcusttotal()+context.getResources().getString(R.string.nosiginno));
            // E.g. Flearningobj "Basics" with Flessionnum "8" gives "Basics (8", then the section
            // string, then ")".
            viewHolder.content.setText(list.get(i).getFlearningobj() + " (" + list.get(i).getFlessionnum() + context.getResources().getString(R.string.section)+ ")");


        }



        return view;
    }


    /**
     * Holds the row's child views; one instance is stored as the tag of each inflated row.
     */
    class ViewHolder{
        ImageView searchmainpic;
        TextView title,registration,content,pay,textprogress;
        ProgressBar progressbar;
        View line;
    }

}
