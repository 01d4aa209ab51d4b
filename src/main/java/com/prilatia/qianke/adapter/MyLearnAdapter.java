/*
 * Binds a list of learning-course entries to list rows, building a fresh row on every call to
 * getView. Each row shows a cover image loaded through Glide, the course name, a two-decimal
 * price, and the learning objective with its lesson count. The entry's type decides whether the
 * row shows a round progress bar or an interaction button. Taps on that button pass the row
 * position to the single OnStartInterfaceListering registered through the setter, which is read
 * only at tap time and so must be set before any tap.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.MyLearnBean;
import com.prilatia.qianke.view.GlideCircleTransform;
import com.prilatia.qianke.view.RoundProgressBar;

import java.text.DecimalFormat;
import java.util.List;

public class MyLearnAdapter extends BaseAdapter {

    /**
     * Entries shown by position; the caller's list object itself is stored, and getCount reports
     * its current size.
     */
    private List<MyLearnBean.MapBean.ListBean> list;
    private Context context;

    public MyLearnAdapter(List<MyLearnBean.MapBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The position doubles as the item id, so an id follows the slot, not the entry, when
        // entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row and holder are built on every call and convertView is not used, so nothing
        // from an earlier binding carries into this row; parent is passed with attachToRoot false
        // so the row takes its layout params from the list view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.mylearnitem, parent, false);
        ViewHolder holder = new ViewHolder();
        // Formats the price with exactly two decimals, e.g. 12.5 becomes 12.50 and 0.0 becomes
        // 0.00.
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        holder.mylearnpic = inflate.findViewById(R.id.mylearnpic);
        holder.title = inflate.findViewById(R.id.title);
        holder.nextstarttime = inflate.findViewById(R.id.nextstarttime);
        holder.content = inflate.findViewById(R.id.content);
        holder.videostate = inflate.findViewById(R.id.videostate);
        holder.roundProgressBar = inflate.findViewById(R.id.roundProgressBar);
        holder.startInteraction = inflate.findViewById(R.id.startInteraction);
        // The click handler captures this row's final position and reads the callback field only
        // when tapped.
        holder.startInteraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartInterfaceListering.setOnStartInterfaceListering(position);
            }
        });
        if (list.size() > 0) {
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than an activity's.
            DrawableTypeRequest<String> request = Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            request.placeholder(R.drawable.login_page_logo);
            request.error(R.drawable.login_page_logo);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            // CenterCrop runs first and GlideCircleTransform second; the placeholder shows while
            // loading and the same drawable shows if the load fails.
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            request.into(holder.mylearnpic);

            holder.title.setText(list.get(position).getFname());
            double fmoney;
            // An empty or null price counts as zero; any other text must parse as a double, or
            // parseDouble throws NumberFormatException.
            if (!TextUtils.isEmpty(list.get(position).getFmoney())) {
                fmoney = Double.parseDouble(list.get(position).getFmoney());
            } else {
                fmoney = 0.0;
            }

            holder.videostate.setText("¥" + decimalFormat.format(fmoney));
            // Shows the learning objective followed by the lesson count, e.g. objective X with 12
            // lessons reads X (共12节).
            holder.content.setText(list.get(position).getFlearningobj() + " (共" + list.get(position).getFlessionnum()
                    + "节)");
            // An empty percent means no progress; otherwise the value is truncated toward zero, so
            // 45.9 shows as 45.
            if (TextUtils.isEmpty(list.get(position).getFpercent())){
                holder.roundProgressBar.setProgress(0);
            }else {
                holder.roundProgressBar.setProgress((int)Double.parseDouble(list.get(position).getFpercent()));
            }

            // Type 1 sets the progress text but hides the line, so that text is never seen. Every
            // other type shows the start time, which must then be at least 16 characters long,
            // because substring(5, 16) takes the characters at indexes 5 through 15.
            if (!TextUtils.isEmpty(list.get(position).getFtype()) && "1".equals(list.get(position).getFtype())) {
                holder.nextstarttime.setText(context.getString(R.string.progress));
                holder.nextstarttime.setVisibility(View.GONE);
            } else {
                holder.nextstarttime.setText(context.getString(R.string.nextstartcoursetime) + list.get(position).getFstarttime().substring(5, 16));
                holder.nextstarttime.setVisibility(View.VISIBLE);
            }

            // Type 3 swaps the progress bar for the interaction button; every other type shows the
            // progress bar and hides the button.
            if (!TextUtils.isEmpty(list.get(position).getFtype()) && "3".equals(list.get(position).getFtype())) {
                holder.startInteraction.setVisibility(View.VISIBLE);
                holder.roundProgressBar.setVisibility(View.GONE);
            } else {
                holder.startInteraction.setVisibility(View.GONE);
                holder.roundProgressBar.setVisibility(View.VISIBLE);
            }

            // Statuses 0 and 1 share the blue background and differ only in label; any other
            // status, including null or empty, shows the ended label on the normal background.
            if (!TextUtils.isEmpty(list.get(position).getFstatus()) && "0".equals(list.get(position).getFstatus())) {
                holder.startInteraction.setText("等待互动");
                holder.startInteraction.setBackgroundResource(R.drawable.login_btn_bluebg);
            } else if (!TextUtils.isEmpty(list.get(position).getFstatus()) && "1".equals(list.get(position).getFstatus())) {
                holder.startInteraction.setText("正在互动");
                holder.startInteraction.setBackgroundResource(R.drawable.login_btn_bluebg);
            } else {
                holder.startInteraction.setText("互动结束");
                holder.startInteraction.setBackgroundResource(R.drawable.login_btn_norbg);
            }
        }

        return inflate;
    }

    private OnStartInterfaceListering onStartInterfaceListering;

    public void setOnStartInterfaceListering(OnStartInterfaceListering onStartInterfaceListering) {
        this.onStartInterfaceListering = onStartInterfaceListering;
    }

    /**
     * Callback that receives the position of the row whose interaction button was tapped.
     */
    public interface OnStartInterfaceListering {
        public void setOnStartInterfaceListering(int position);
    }

    /**
     * Groups one row's views for a single binding; a new holder is made per call and never stored
     * on the view, so it only keeps the lookups together.
     */
    class ViewHolder {
        ImageView mylearnpic;
        TextView title, nextstarttime, content, videostate, startInteraction;
        RoundProgressBar roundProgressBar;
    }
}
