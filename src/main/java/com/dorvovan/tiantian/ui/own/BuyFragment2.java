/*
 * Loads the product list from "product/classList", sorts its items into three lists by ccCode, and
 * builds one titled, four-column grid section per non-empty list inside the ll_item container.
 * onCreateView inflates the root and starts the request, and the sections are added only later,
 * when the success callback calls init. Tapping a card highlights it, clears the highlight on the
 * card tapped before it, and overwrites productDetailsMap with that item's values. Other code
 * reads the last selection through getProductMap.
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

import com.alveto.bean.ClassList;
import com.alveto.net.Api;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import k.a.b.a;
import k.a.b.f_2;

public class BuyFragment2 extends Fragment {

    /**
     * Inflated root kept so that init, which runs from the network callback, can find ll_item
     * later.
     */
    private View view;
    /**
     * Card currently highlighted; null until the first tap, so the first tap has no previous card
     * to reset.
     */
    private View sView;//選中套餐

    /**
     * Buckets filled by initNet; each non-empty one becomes one section in init.
     */
    private ArrayList<ClassList.DataBean.ListBean> list1 = new ArrayList<>();
    private ArrayList<ClassList.DataBean.ListBean> list2 = new ArrayList<>();
    private ArrayList<ClassList.DataBean.ListBean> list3 = new ArrayList<>();

    /**
     * Empty until a card is tapped; each tap overwrites the productId, productName, price and
     * pdName keys, so the map only ever holds the last selection.
     */
    private Map<String, String> productDetailsMap = new HashMap<>();//套餐数据

    /**
     * The only thing stored is param1, under the "amCode" key of the arguments bundle.
     */
    public static BuyFragment2 newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("amCode", param1);
        BuyFragment2 fragment = new BuyFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the live map rather than a copy, so callers see selections made after the call.
     */
    protected Map<String, String> getProductMap() {
        return productDetailsMap;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buy_2, container, false);
        // The request is asynchronous, so the view returned here starts with an empty ll_item.
        initNet();
        return view;
    }

    /**
     * 读取套餐数据并按课程代码分组
     */
    private void initNet() {

        Api.Get("product/classList").a(new f_2<ClassList>() {
            @Override
            public void onError(a<ClassList> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(a<ClassList> response) {

                // Nothing is grouped or drawn unless both response.c and its data are non-null.
                if(response.c != null &&response.c.getData()!=null) {

                    // Clearing first keeps a repeated reply from adding the same items twice to
                    // the buckets.
                    list1.clear();
                    list2.clear();
                    list3.clear();
                    // Each ccCode is matched in turn: "10000"/"10001" go to list1, "10002"/"10003"
                    // to list2, "10004" to "10006" to list3, and "10009", "10010", "10011" and
                    // "20000" also to list1. For example, an item with "10005" lands in list3.
                    for(ClassList.DataBean.ListBean listBean : response.c.getData().getList()) {
                        ArrayList<ClassList.DataBean.ListBean> items = null;
                        if(listBean.getCcCode().equals("10000")||listBean.getCcCode().equals("10001")) {
                            items = list1;
                        } else if(listBean.getCcCode().equals("10002")||listBean.getCcCode().equals("10003")) {
                            items = list2;
                        } else if(listBean.getCcCode().equals("10004")||listBean.getCcCode().equals("10005")||listBean.getCcCode().equals("10006")) {
                            items = list3;
                        } else if(listBean.getCcCode().equals("10009")||listBean.getCcCode().equals("10010")||listBean.getCcCode().equals("10011")||listBean.getCcCode().equals("20000")) {
                            items = list1;
                        }

                        // Items whose ccCode matches none of the branches leave items null and are
                        // dropped.
                        if(items != null)
                            items.add(listBean);
                    }

                    init();
                }
            }
        });
    }

    /**
     * 初始化装载数据
     */
    private void init() {
        // The reply can arrive after the fragment has lost its context, and inflating without one
        // would fail, so this returns early.
        if (getContext() == null) return;
        LinearLayout layout = view.findViewById(R.id.ll_item);
        // Sections keep this order: list1, then list2, then list3; an empty bucket adds no header.
        if(list1.size()>0)
            layout.addView(getItemView(list1, "普通套餐"));
        if(list2.size()>0)
            layout.addView(getItemView(list2, "高级套餐"));
        if(list3.size()>0)
            layout.addView(getItemView(list3, "考级套餐"));
    }

    /**
     * view,tab方式
     */
    private View getItemView(ArrayList<ClassList.DataBean.ListBean> items, String title) {

        // Inflated with no parent, because init attaches it afterwards through addView.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.inflate_class_list, null);

        RecyclerView rv = item.findViewById(R.id.rv);
        TextView tv = item.findViewById(R.id.tv);
        tv.setText(title);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));

        rv.setAdapter(new rvAdapter(items));

        return item;
    }

    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder> {

        private ArrayList<ClassList.DataBean.ListBean> list;

        rvAdapter(ArrayList<ClassList.DataBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public rvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_list, parent,false);
            return new rvAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull rvAdapter.ViewHolder holder, int position) {

            ClassList.DataBean.ListBean item = list.get(position);

            // Codes "20000" and "30000" show the ccName text instead of a count. Any other item
            // with pdQty 10 shows "10课时".
            if("20000".equals(item.getCcCode())||"30000".equals(item.getCcCode())){
                holder.tv_qty.setText(item.getCcName());
            } else {
                holder.tv_qty.setText(item.getPdQty() + "课时");
            }
            holder.tv_price.setText("￥" + item.getPdPrice());
            holder.tv_price_n.setText("￥" + item.getPdPriceNormal());
            // The strike-through flag is OR-ed into the existing flags so the TextView's other
            // paint flags stay set.
            holder.tv_price_n.setPaintFlags(holder.tv_price_n.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_duration.setText(item.getCcDuration() + "分钟");

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous card is reset to the normal border before the new one gets the
                    // selected border, so only one card looks selected.
                    if(sView != null)
                        sView.setBackground(getContext().getDrawable(R.drawable.border_product_nor));
                    sView = v;
                    sView.setBackground(getContext().getDrawable(R.drawable.border_product_sel));

                    // 产品信息
                    productDetailsMap.put("productId", ""+item.getPdIdx());
                    productDetailsMap.put("productName", ""+item.getPdQty());
                    productDetailsMap.put("price", ""+item.getPdPrice());
                    productDetailsMap.put("pdName", item.getPdName());
                }
            });

            // Only ccCodes "10004" to "10006" get a level description; every other item hides
            // tv_des.
            if(item.getCcCode().equals("10004")) {
                holder.tv_des.setText("1-3级(初级)");
            } else if(item.getCcCode().equals("10005")) {
                holder.tv_des.setText("4-7级(中级)");
            } else if(item.getCcCode().equals("10006")) {
                holder.tv_des.setText("8-10级(高级)");
            } else {
                holder.tv_des.setVisibility(View.GONE);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_qty;
            TextView tv_price;
            TextView tv_price_n;
            TextView tv_duration;
            TextView tv_des;
            LinearLayout ll;

            public ViewHolder(View v) {
                super(v);
                tv_qty = v.findViewById(R.id.tv_qty);
                tv_price = v.findViewById(R.id.tv_price);
                tv_price_n = v.findViewById(R.id.tv_price_n);
                tv_duration = v.findViewById(R.id.tv_duration);
                tv_des = v.findViewById(R.id.tv_des);
                ll = v.findViewById(R.id.ll);
            }
        }
    }
}
