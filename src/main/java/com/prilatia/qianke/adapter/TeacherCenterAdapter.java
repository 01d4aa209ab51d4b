/*
 * Binds a teacher's course list to RecyclerView cards. onCreateViewHolder inflates
 * firstfragmentchildview and caches its children in FindBottomViewHolder, and onBindViewHolder
 * loads the image through Glide and fills the text fields. The constructor's type picks the badge
 * texts: 1 for live states, 2 for interaction states. Any other type leaves the badge as the
 * layout or an earlier binding left it.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.bean.TeacherDetailListBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class TeacherCenterAdapter extends RecyclerView.Adapter<TeacherCenterAdapter.FindBottomViewHolder> {

    private List<TeacherDetailListBean.MapBean.List1Bean> bannerlist;

    private Context context;

    /**
     * Chooses the badge text set in onBindViewHolder; no member here changes it after
     * construction.
     */
    private int type;

    public TeacherCenterAdapter(List<TeacherDetailListBean.MapBean.List1Bean> bannerlist, Context context, int type) {
        this.bannerlist = bannerlist;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return bannerlist.size();
    }

    @Override
    public FindBottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView attaches the card
        // itself.
        return new FindBottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.firstfragmentchildview, parent,false));
    }

    @Override
    public void onBindViewHolder(FindBottomViewHolder holder, int position) {
        if (bannerlist.size()>0){
            Glide.with(APP.getApplication()).load(bannerlist.get(position).getFstorename())
                    .placeholder(R.drawable.login_page_logo)
                    .error(R.drawable.login_page_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                    .into(holder.imageView);
            if (type==1) {
                // Fstatus is compared as trimmed text, so " 1 " matches "1", and it must be
                // non-null because trim is called on it; values other than 0, 1 and 2 show
                // liveback.
                if ("0".equals(bannerlist.get(position).getFstatus().trim())) {
                    holder.status.setBackgroundResource(R.drawable.textblue);

                    holder.status.setText(context.getResources().getString(R.string.livenostart));

                } else if ("1".equals(bannerlist.get(position).getFstatus().trim())) {
                    holder.status.setBackgroundResource(R.drawable.textyellow);

                    holder.status.setText(context.getResources().getString(R.string.living));
                } else if ("2".equals(bannerlist.get(position).getFstatus().trim())){

                    holder.status.setBackgroundResource(R.drawable.textgreen);
                    holder.status.setText(context.getResources().getString(R.string.liveover));
                }else {
                    holder.status.setBackgroundResource(R.drawable.textgreen);
                    holder.status.setText(context.getResources().getString(R.string.liveback));
                }
            }
            else if (type==2){
                // For interaction items only 0 and 1 have their own badge; any other value shows
                // interaction_over.
                if ("0".equals(bannerlist.get(position).getFstatus().trim())){
                    holder.status.setBackgroundResource(R.drawable.textblue);
                    holder.status.setText( context.getString(R.string.interactionnostart));
                }
                else if ("1".equals(bannerlist.get(position).getFstatus().trim())){
                    holder.status.setBackgroundResource(R.drawable.textyellow);

                    holder.status.setText( context.getString(R.string.interactioing));
                }
                else {
                    holder.status.setBackgroundResource(R.drawable.textgreen);

                    holder.status.setText( context.getString(R.string.interaction_over));
                }
            }


            holder.coursetitle.setText(bannerlist.get(position).getFname());
            // Count, lesson number and mark go into the views as returned, without the unit
            // suffixes the search rows add.
            holder.courselookno.setText(bannerlist.get(position).getFcusttotal());
            holder.courseplayer.setText(bannerlist.get(position).getFlessionnum());
            holder.context.setText(bannerlist.get(position).getFlearningobj());
            holder.createtime.setText(bannerlist.get(position).getMark());

        }

    }

    /**
     * Finds every child view once per created card, so rebinding only sets values.
     */
    class FindBottomViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView coursetitle, courselookno, courseplayer, context,createtime,status;

        public FindBottomViewHolder(View view) {
            super(view);
            //初始化布局的控件
            imageView = view.findViewById(R.id.searchmainpic);
            coursetitle = view.findViewById(R.id.coursetitle);
            courselookno = view.findViewById(R.id.courselookno);
            courseplayer = view.findViewById(R.id.courseplayer);
            // The field named context is a TextView for R.id.context and, inside this class, hides
            // the adapter's Context field of the same name.
            context = view.findViewById(R.id.context);
            createtime = view.findViewById(R.id.createtime);
            status = view.findViewById(R.id.status);

        }
    }
}
