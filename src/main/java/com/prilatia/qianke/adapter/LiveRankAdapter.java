/*
 * Builds one list row per live-session record held in the list given to the constructor. getCount
 * and getItem read that list directly. getView creates each row from scratch: it inflates the item
 * layout and sizes the cover to a 16:9 box from the scroll width. It then loads the cover through
 * Glide and fills the title, learning objective, viewer count, a coloured status badge and a
 * start-time line. The list is kept by reference, so the rows follow whatever the caller's list
 * holds when they are next drawn.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.LiveRankBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.TimeUtils;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class LiveRankAdapter extends BaseAdapter {
    private List<LiveRankBean.MapBean.ListBean> list;//集合
    private Context context;

    public LiveRankAdapter(List<LiveRankBean.MapBean.ListBean> list, Context context) {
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
        // The id is just the position, so the same record gets a different id once rows are
        // inserted or removed before it.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        //view填充一个item布局

        view = LayoutInflater.from(context).inflate(R.layout.liverankitem, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.liveimage = (ImageView) view.findViewById(R.id.liveimage);
        viewHolder.stateimage = (TextView) view.findViewById(R.id.stateimagelive);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.content = (TextView) view.findViewById(R.id.content);
        viewHolder.textstate = (TextView) view.findViewById(R.id.textstatelive);
        viewHolder.peopleno = (TextView) view.findViewById(R.id.peopleno);
        //设置条目图片
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.liveimage.getLayoutParams();

        // Height is the same width as the next line times 9/16, with integer division. Example: if
        // getScrolleWith returns 1080 and 20dp is 60px, the width is 1020 and the height is
        // 1020*9/16 = 573.
        layoutParams.height = (Utils.getScrolleWith(context) - DisplayUtil.dip2px(context, 20)) * 9 / 16;
        layoutParams.width = Utils.getScrolleWith(context) - DisplayUtil.dip2px(context, 20);
        // getView is only asked for positions below getCount, so the list is non-empty whenever
        // this runs.
        if (list.size() > 0) {
            viewHolder.liveimage.setLayoutParams(layoutParams);
            // The request is bound to the application context, so it is not cancelled with the
            // hosting screen.
            DrawableTypeRequest<String> imageRequestBuilder = Glide.with(APP.getApplication()).load(list.get(i).getFstorename());
            imageRequestBuilder.placeholder(R.drawable.login_page_logo);
            imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            imageRequestBuilder.error(R.drawable.login_page_logo);

            // The transforms apply in array order: the bitmap is centre-cropped first and then
            // passed to GlideCircleTransform.
            imageRequestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            imageRequestBuilder.into(viewHolder.liveimage);
            viewHolder.title.setText(list.get(i).getFname());
            viewHolder.content.setText(list.get(i).getFlearningobj());
            // The viewer count is followed directly by the localized suffix string, with no
            // separator.
            viewHolder.peopleno.setText(list.get(i).getFcusttotal() + context.getResources().getString(R.string.comein));
            // A null or empty status skips every numbered branch and falls to the not-started
            // badge. A non-empty status that is not a number makes parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(list.get(i).getFstatus())&&Integer.parseInt(list.get(i).getFstatus()) == 2) {
                viewHolder.stateimage.setBackgroundResource(R.drawable.textgreen);
                viewHolder.stateimage.setText(context.getResources().getString(R.string.liveover));
                // Only the first 19 characters of the start time reach timeConvert, so a null
                // start time or one shorter than 19 characters throws here.
                viewHolder.textstate.setText(context.getResources().getString(R.string.live_start) +  ": " + TimeUtils.timeConvert(list.get(i).getFstarttime().substring(0, 19), TimeUtils.getLocalTimeId()));
            } else if (!TextUtils.isEmpty(list.get(i).getFstatus())&&Integer.parseInt(list.get(i).getFstatus()) == 1) {
                viewHolder.stateimage.setBackgroundResource(R.drawable.textyellow);
                viewHolder.stateimage.setText(context.getResources().getString(R.string.living));
                viewHolder.textstate.setText(context.getResources().getString(R.string.live_start) +  ": " + TimeUtils.timeConvert(list.get(i).getFstarttime().substring(0, 19), TimeUtils.getLocalTimeId()));
            } else if (!TextUtils.isEmpty(list.get(i).getFstatus())&&Integer.parseInt(list.get(i).getFstatus()) == 3) {
                viewHolder.stateimage.setBackgroundResource(R.drawable.textgreen);
                viewHolder.stateimage.setText(context.getResources().getString(R.string.liveback));
                viewHolder.textstate.setText(context.getResources().getString(R.string.live_start) +  ": " + TimeUtils.timeConvert(list.get(i).getFstarttime().substring(0, 19), TimeUtils.getLocalTimeId()));
            } else {
                // This branch covers an empty or null status and every number other than 1, 2 or
                // 3, for example 0 or 4.
                viewHolder.stateimage.setBackgroundResource(R.drawable.textblue);
                viewHolder.stateimage.setText(context.getResources().getString(R.string.livenostart));
                viewHolder.textstate.setText(context.getResources().getString(R.string.live_start) +  ": " + TimeUtils.timeConvert(list.get(i).getFstarttime().substring(0, 19), TimeUtils.getLocalTimeId()));
            }
        }
        return view;
    }


        /**
         * Groups the row's views for one bind only, since LiveRankAdapter never reuses rows.
         */
        class ViewHolder {
        //视频图片
        ImageView liveimage;
        //视频状态
        TextView stateimage;
        //直播标题
        TextView title;
        //直播内容
        TextView content;
        //直播人数
        TextView peopleno;

        /**
         * Holds the "start: <converted time>" line that every status branch writes.
         */
        TextView textstate;
    }

}
