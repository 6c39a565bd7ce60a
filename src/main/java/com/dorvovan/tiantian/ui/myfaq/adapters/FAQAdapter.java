/*
 * Binds FAQ entries to rows that show a title and, when tapped, expand to show the body text and
 * an optional image. sleectPosition holds the single expanded row, or -1 for none. Each row's
 * click listener toggles it and calls notifyDataSetChanged, so getView redraws every row against
 * the new value.
 */
package com.dorvovan.tiantian.ui.myfaq.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetFaqListRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class FAQAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GetFaqListRes.list> listData = new ArrayList<>();
    /**
     * At most one row is expanded at a time; -1 means every row is collapsed.
     */
    private int sleectPosition = -1;
    private ImageLoaderMgr imageLoaderMgr;


    public FAQAdapter(Context context, ArrayList<GetFaqListRes.list> listData) {
        super();

        this.context = context;
        this.listData = listData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row view, so no visibility state carries over between
        // positions.
        final View view = inflater.inflate(R.layout.item_my_faq_layout, parent, false);

        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        view.findViewById(R.id.ivMore);
        View llMore = view.findViewById(R.id.llMore);
        TextView tvBody = (TextView) view.findViewById(R.id.tvBody);
        ImageView ivBody = (ImageView) view.findViewById(R.id.ivBody);


        if (sleectPosition == position) {
            llMore.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.GONE);
        }

        tvName.setText(listData.get(position).getBfTitle());
        tvBody.setText(listData.get(position).getBfContent());

        // The image is hidden when there is no file URL object, no large URL, or an empty one;
        // otherwise the large URL is loaded into ivBody.
        if (listData.get(position).getBfFileNameUrl() == null || listData.get(position).getBfFileNameUrl().getLarge() == null ||
                listData.get(position).getBfFileNameUrl().getLarge().length() <= 0) {
            ivBody.setVisibility(View.GONE);
        } else {
            ivBody.setVisibility(View.VISIBLE);
            imageLoaderMgr.DisplayImage(listData.get(position).getBfFileNameUrl().getLarge(), ivBody);
        }

        // Each row gets its own listener that carries its position.
        view.setOnClickListener(new OnClickMore(position));
        return view;
    }

    private class OnClickMore implements View.OnClickListener {
        int position;

        public OnClickMore(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Tapping the open row closes it, and tapping another row moves the expansion. For
            // example, with row 2 open, a tap on row 5 sets 5, and a second tap on row 5 sets -1.
            sleectPosition = sleectPosition == position ? -1 : position;
            notifyDataSetChanged();
        }
    }

}
