/*
 * Fetches membership products from "userMember/products" and, if the list is non-empty, shows them
 * as a single four-column grid section inside the ll_item container of the same layout
 * BuyFragment2 uses. onCreateView starts the request, and the success callback passes the list to
 * init, which builds the section. Tapping a card swaps the highlight from the card tapped before
 * it and overwrites productDetailsMap with that product's fields. Other code reads the last
 * selection through getProductMap.
 */
package com.dorvovan.tiantian.ui.own;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.UserMember;
import com.alveto.net.Api;
import com.nortevik.TianTian.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.a.b.a;
import k.a.b.f_2;

public class BuyVipFragment extends Fragment {

    private View view;
    /**
     * Card currently highlighted; null until the first tap.
     */
    private View sView;//选中套餐
    /**
     * Empty until a card is tapped; each tap overwrites productId, productName, price and pdName
     * with the tapped product's values.
     */
    private Map<String, String> productDetailsMap = new HashMap<>();//套餐数据

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buy_2, container, false);
        // The view is returned before the reply arrives, so ll_item starts empty.
        initNet();
        return view;
    }

    /**
     * 读取数据
     */
    private void initNet() {

        Api.Get("userMember/products").a(new f_2<UserMember>() {
            @Override
            public void onSuccess(a<UserMember> response) {
                // Returns before touching the list when response.c or its data is null, so init is
                // never reached with missing data.
                if (response.c == null || response.c.getData() == null) return;
                List<UserMember.DataBean.ListBean> items = response.c.getData().getList();
                init(items);
            }
        });
    }

    /**
     * 初始化装载数据
     */
    private void init(List<UserMember.DataBean.ListBean> items) {
        // Skips building views when the fragment no longer has a context at the time the callback
        // runs.
        if (getContext() == null) return;
        LinearLayout layout = view.findViewById(R.id.ll_item);
        // An empty list adds no section, not even a header.
        if(items.size()>0)
            layout.addView(getItemView(items, "充值vip"));
    }

    /**
     * view,tab方式
     */
    private View getItemView(List<UserMember.DataBean.ListBean> items, String title) {

        // Inflated without a parent, because init attaches it through addView.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.inflate_class_list, null);

        RecyclerView rv = item.findViewById(R.id.rv);
        TextView tv = item.findViewById(R.id.tv);
        tv.setText(title);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));

        rv.setAdapter(new rvAdapter(items));

        return item;
    }

    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder> {

        private List<UserMember.DataBean.ListBean> list;

        rvAdapter(List<UserMember.DataBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public rvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_list, parent,false);
            return new rvAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull rvAdapter.ViewHolder holder, int position) {

            UserMember.DataBean.ListBean item = list.get(position);

            // mpName fills both the label here and, on tap, the productName and pdName keys.
            holder.tv_qty.setText(item.getMpName());
            holder.tv_price.setText("￥" + item.getMpPrice());
            holder.tv_price_n.setText("￥" + item.getMpOriginPrice());
            // The strike-through is OR-ed into the existing paint flags so the original price
            // reads as crossed out while other flags stay.
            holder.tv_price_n.setPaintFlags(holder.tv_price_n.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the previous card's border first, so only the tapped card shows the
                    // selected border.
                    if(sView != null)
                        sView.setBackground(getContext().getDrawable(R.drawable.border_product_nor));
                    sView = v;
                    sView.setBackground(getContext().getDrawable(R.drawable.border_product_sel));

                    // 产品信息
                    productDetailsMap.put("productId", ""+item.getMpIdx());
                    productDetailsMap.put("productName", item.getMpName());
                    productDetailsMap.put("price", ""+item.getMpPrice());
                    productDetailsMap.put("pdName", item.getMpName());
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_qty;
            TextView tv_price;
            TextView tv_price_n;
            LinearLayout ll;

            public ViewHolder(View v) {
                super(v);
                tv_qty = v.findViewById(R.id.tv_qty);
                tv_price = v.findViewById(R.id.tv_price);
                tv_price_n = v.findViewById(R.id.tv_price_n);
                ll = v.findViewById(R.id.ll);
            }
        }
    }

    /**
     * Hands out the live map, not a copy, so a caller sees whatever card was tapped last.
     */
    protected Map<String, String> getProductMap() {
        return productDetailsMap;
    }
}
