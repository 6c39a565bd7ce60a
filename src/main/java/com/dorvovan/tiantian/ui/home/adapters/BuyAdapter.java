/*
 * Lays out product-class entries from a list response as a grid of three cards per list row, each
 * showing quantity, current price and a struck-through normal price. getView maps row n to list
 * indices 3n, 3n+1 and 3n+2, and hides any card past the end of the list. Tapping a card records
 * its index, stamps the shared BuyFragment.selectTab with this adapter's tab, and builds the
 * product map read through getProduct. It then redraws the list, so only the matching card in the
 * matching tab is drawn selected.
 */
package com.dorvovan.tiantian.ui.home.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.protocols.GetProductClassListRes;
import com.dorvovan.tiantian.ui.home.views.BuyFragment;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BuyAdapter extends BaseAdapter {

    private LayoutInflater            inflater;
    private ArrayList<GetProductClassListRes.list> response;
    private Context                   context;
    /**
     * currentTab identifies this adapter's tab. selectPosition is an index into response, not a
     * row number. Its starting value of -1 means nothing has been picked yet, and it can never
     * equal a real index.
     */
    private int currentTab, selectPosition = -1;
    /**
     * Null until the first card tap. Each tap replaces it with a new map rather than editing the
     * old one.
     */
    private Map<String, String> productDetailsMap;

    public BuyAdapter(Context context, ArrayList<GetProductClassListRes.list> response, int tab) {
        this.context = context;
        this.response = response;
        this.currentTab = tab;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows of three. For example, 7 entries give (7+2)/3 = 3 rows, and the
        // last row holds only index 6. An empty list gives 0 rows.
        return (response.size() + 2) / 3;
    }

    @Override
    public Object getItem(int arg0) {
        return this.response.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Returns null before any card is tapped. After a tap it returns the map keyed productId,
     * productName and price from the last tap.
     */
    public Map<String, String> getProduct() {
        return this.productDetailsMap;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        int position = arg0;

        // arg1 is reused when given, so every branch below sets visibility and selection both ways
        // to clear any state left over from the row that view showed last.
        View view = arg1;
        if (view == null) {
            // Elements of layout
            view = inflater.inflate(R.layout.item_buy_class, arg2, false);
        }

        View llItem1 = view.findViewById(R.id.llItem1);
        // The first card of row n shows entry 3n; for row 2 that is index 6.
        int realpstion = position * 3;

        if (this.response.size() <= realpstion) {
            // INVISIBLE rather than GONE keeps the empty slot's width, so the cards that remain
            // stay in their columns.
            llItem1.setVisibility(View.INVISIBLE);
        } else {
            TextView              tvCount1   = (TextView) view.findViewById(R.id.tvCount1);
            TextView              pvPrice11  = (TextView) view.findViewById(R.id.tvPrice1_1);
            TextView              tvPrice12  = (TextView) view.findViewById(R.id.tvPrice1_2);

            llItem1.setVisibility(View.VISIBLE);
            llItem1.setOnClickListener(new OnClickSelect(realpstion));
            // getPdQty holds a numeric string. Integer.valueOf throws NumberFormatException on
            // anything else.
            tvCount1.setText(String.format(context.getString(R.string.home_buytab_count), Integer.valueOf(this.response.get(realpstion).getPdQty())));
            pvPrice11.setText(String.format(context.getString(R.string.home_buytab_pay), this.response.get(realpstion).getPdPrice()));

            // Both checks are needed. selectTab is static and shared, so an index that matches in
            // another tab's adapter must not highlight a card here.
            if (BuyFragment.selectTab == currentTab && this.selectPosition == realpstion) {
                llItem1.setSelected(true);
            } else {
                llItem1.setSelected(false);
            }

            if (this.response.get(realpstion).getPdQty() != null) {
                tvPrice12.setVisibility(View.VISIBLE);
                tvPrice12.setText(String.format(context.getString(R.string.home_buytab_pay), this.response.get(realpstion).getPdPriceNormal()));
                // ORs in the strike-through flag, so the normal price reads as crossed out beside
                // the current one.
                tvPrice12.setPaintFlags(tvPrice12.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvPrice12.setVisibility(View.GONE);
            }
        }

        View llItem2    = view.findViewById(R.id.llItem2);
        // The second card takes entry 3n+1 and is handled the same way as the first card.
        realpstion = (position * 3) + 1;
        if (this.response.size() <= realpstion) {
            llItem2.setVisibility(View.INVISIBLE);
        } else {
            TextView tvCount2  = (TextView) view.findViewById(R.id.tvCount2);
            TextView tvPrice21 = (TextView) view.findViewById(R.id.tvPrice2_1);
            TextView tvPrice22 = (TextView) view.findViewById(R.id.tvPrice2_2);
            llItem2.setVisibility(View.VISIBLE);

            llItem2.setOnClickListener(new OnClickSelect(realpstion));
            tvCount2.setText(String.format(context.getString(R.string.home_buytab_count), Integer.valueOf(this.response.get(realpstion).getPdQty())));
            tvPrice21.setText(String.format(context.getString(R.string.home_buytab_pay), this.response.get(realpstion).getPdPrice()));

            if (BuyFragment.selectTab == currentTab && this.selectPosition == realpstion) {
                llItem2.setSelected(true);
            } else {
                llItem2.setSelected(false);
            }

            if (this.response.get(realpstion).getPdQty() != null) {
                tvPrice22.setVisibility(View.VISIBLE);
                tvPrice22.setText(String.format(context.getString(R.string.home_buytab_pay), this.response.get(realpstion).getPdPriceNormal()));
                tvPrice22.setPaintFlags(tvPrice22.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvPrice22.setVisibility(View.GONE);
            }
        }

        View llItem3 = view.findViewById(R.id.llItem3);
        // The third card takes entry 3n+2. A row with fewer than three entries left hides this
        // card first.
        realpstion = (position * 3) + 2;
        if (this.response.size() <= realpstion) {
            llItem3.setVisibility(View.INVISIBLE);
        } else {
            TextView tvCount3 = (TextView) view.findViewById(R.id.tvCount3);
            TextView tvPrice31 = (TextView) view.findViewById(R.id.tvPrice3_1);
            TextView tvPrice32 = (TextView) view.findViewById(R.id.tvPrice3_2);

            llItem3.setVisibility(View.VISIBLE);
            llItem3.setOnClickListener(new OnClickSelect(realpstion));
            tvCount3.setText(String.format(context.getString(R.string.home_buytab_count), Integer.valueOf(this.response.get(realpstion).getPdQty())));
            tvPrice31.setText(String.format(context.getString(R.string.home_buytab_pay), this.response.get(realpstion).getPdPrice()));

            if (BuyFragment.selectTab == currentTab && this.selectPosition == realpstion) {
                llItem3.setSelected(true);
            } else {
                llItem3.setSelected(false);
            }

            if (this.response.get(realpstion).getPdQty() != null) {
                tvPrice32.setVisibility(View.VISIBLE);
                tvPrice32.setText(String.format(context.getString(R.string.home_buytab_pay), this.response.get(realpstion).getPdPriceNormal()));
                tvPrice32.setPaintFlags(tvPrice32.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvPrice32.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Each card gets its own listener that holds that card's list index, so a tap needs no lookup
     * from the clicked view.
     */
    private class OnClickSelect implements View.OnClickListener {

        int position;

        public OnClickSelect(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            // Writing the shared tab makes other tabs' adapters drop their highlight the next time
            // they redraw.
            BuyFragment.selectTab = currentTab;
            BuyAdapter.this.selectPosition = this.position;
            BuyAdapter.this.productDetailsMap = new HashMap<String, String>();
            BuyAdapter.this.productDetailsMap.put("productId",   response.get(position).getPdIdx());
            BuyAdapter.this.productDetailsMap.put("productName", response.get(position).getPdQty());
            BuyAdapter.this.productDetailsMap.put("price",       response.get(position).getPdPrice());
            // Redraws every row, so the previously selected card loses its highlight and the new
            // one gains it.
            BuyAdapter.this.notifyDataSetChanged();
        }
    }
}
