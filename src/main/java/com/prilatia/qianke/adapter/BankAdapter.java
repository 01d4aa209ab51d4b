/*
 * Shows a list of bank cards in a RecyclerView, followed by one extra row for adding a card.
 * getItemCount reports the list size plus one, and getItemViewType marks the last position as the
 * add row. onCreateViewHolder inflates the matching layout for each row type. onBindViewHolder
 * fills only card rows: it masks the card number and makes the banklock view call the listener
 * given to setOnClickLister, so that listener is expected to be set before a tap. MyViewHolder1
 * writes its view into the adapter's shared addText field, so that field holds the view of the
 * most recently created add row.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.MyBankBean;

import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     private Context context;
     private List<MyBankBean.MapBean.ListBean> list;
     RelativeLayout addText;
     private OnClickLister onClickLister;
    public static enum ITEM_TYPE {
        ITEM_BANK,

        ITEM_ADDBANK,

    }
    public BankAdapter(Context context, List<MyBankBean.MapBean.ListBean>list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getItemCount() {
        // The extra one is the trailing add-card row. With an empty list the count is 1, and
        // position 0 equals list.size(), so that single row is the add row.
        return list.size() +1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards, positions 0 to 2 are ITEM_BANK and position 3 is ITEM_ADDBANK. The ordinal
        // is the int view type that onCreateViewHolder compares against.
        return (position == list.size() ? ITEM_TYPE.ITEM_ADDBANK : ITEM_TYPE.ITEM_BANK).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewholder){
            ((MyViewholder) viewHolder).bankname.setText(list.get(position).getFbankname());
            // A number longer than four characters shows only its last four, cut from the trimmed
            // number, so "12345678" becomes "****  ****  ****  5678". A shorter number is appended
            // whole after the mask.
            if (list.get(position).getFbankno().length()>4){
                ((MyViewholder) viewHolder).bankno.setText("****  ****  ****  "+list.get(position).getFbankno().substring(list.get(position).getFbankno().trim().length()-4,list.get(position).getFbankno().trim().length()));
            }else {
                ((MyViewholder) viewHolder).bankno.setText("****  ****  ****  "+list.get(position).getFbankno());
            }
            ((MyViewholder) viewHolder).banklock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind-time position is captured as final, so the callback receives that
                    // row's index into list.
                    onClickLister.setOnClick(position);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType ==BankAdapter.ITEM_TYPE.ITEM_ADDBANK.ordinal()){
            return new  MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.addbankitem,viewGroup,false));
        }else {
            return new MyViewholder(LayoutInflater.from(context).inflate(R.layout.banklistitem,viewGroup,false));
        }
    }
    class  MyViewholder extends RecyclerView.ViewHolder{
        private TextView bankname,bankno;
        private TextView banklock;
        public MyViewholder(View itemView) {
            super(itemView);
            bankname=itemView.findViewById(R.id.bankname);
            bankno=itemView.findViewById(R.id.bankno);
            banklock=itemView.findViewById(R.id.banklock);
        }
    }
    class MyViewHolder1 extends RecyclerView.ViewHolder {

        public MyViewHolder1(View itemView) {
            super(itemView);
            // This assigns the adapter's field rather than a field of the holder.
            addText=itemView.findViewById(R.id.addText);
        }
    }
    public void setOnClickLister(OnClickLister onClickLister){
        this.onClickLister=onClickLister;
    }
    public interface OnClickLister{
        void setOnClick(int position);
    }
}
