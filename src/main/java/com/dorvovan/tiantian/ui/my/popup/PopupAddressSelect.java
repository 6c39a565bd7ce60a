/*
 * Shows a dimmed, centered, non-cancelable dialog in which the user picks an address in three
 * levels by drilling down one list. The constructor splits the flat address list by depth "0", "1"
 * and "2". Each row tap on an upper level filters the next level by parent index, swaps in a new
 * adapter and writes the chosen name into a header label. A tap on the third level sends both
 * header texts and the tapped name to the listener from setListener, or to
 * MyInfo_EditAddressActivity when none is set, and closes the dialog. Tapping the header labels
 * steps back to level one or two.
 */
package com.dorvovan.tiantian.ui.my.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.protocols.GetCodeAddressRes;
import com.dorvovan.tiantian.ui.login.views.SignUpTab1Fragment;
import com.dorvovan.tiantian.ui.my.activities.MyInfo_EditAddressActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class PopupAddressSelect extends Dialog {


    private Context context;
    private UserSelectAdapter adapter;
    private TextView tvMAinInfo1, tvMAinInfo2, tvMAinInfo3, tvSubInfo;
    private ListView listview;
    /**
     * Full list as passed in; the three lists below hold its entries split by depth, and entries
     * with any other depth string are left out.
     */
    private ArrayList<GetCodeAddressRes.list> response;
    private ArrayList<GetCodeAddressRes.list> responseDept1;
    private ArrayList<GetCodeAddressRes.list> responseDept2;
    private ArrayList<GetCodeAddressRes.list> responseDept3;
    /**
     * Children of the row last picked on level one and level two, rebuilt on each pick;
     * viewingDept2 is reused when the second header steps back.
     */
    private ArrayList<GetCodeAddressRes.list> viewingDept2;
    private ArrayList<GetCodeAddressRes.list> viewingDept3;
    /**
     * Level handed to adapters built by header taps; row taps do not change it, since each adapter
     * and row listener carries its own copy.
     */
    private int deptPosition = 0;

    private SignUpTab1Fragment.OnAddrListener onAddrListener;

    public PopupAddressSelect(Context context, ArrayList<GetCodeAddressRes.list> response) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.response = response;

        responseDept1 = new ArrayList<>();
        responseDept2 = new ArrayList<>();
        responseDept3 = new ArrayList<>();

        // Depth is matched as an exact string, so an entry with depth "0" lands in the level-one
        // list.
        for (int i = 0; i < response.size(); i++) {
            if( response.get(i).getAddrDepth().equals("0"))
                responseDept1.add(response.get(i));
            else if( response.get(i).getAddrDepth().equals("1"))
                responseDept2.add(response.get(i));
            else if( response.get(i).getAddrDepth().equals("2"))
                responseDept3.add(response.get(i));
        }

        initComponent();
    }

    private void initComponent(){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        // Size and gravity are set after setAttributes, since setAttributes copies the fresh
        // params' default width, height and gravity over the window's.
        getWindow().setAttributes(params);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_my_address_select);
        // With cancel disabled, the back key does not close the dialog; only ivClose or a final
        // pick dismisses it.
        setCancelable(false);

        tvMAinInfo1     = findViewById(R.id.tvMAinInfo1);
        tvMAinInfo2     = findViewById(R.id.tvMAinInfo2);
        tvMAinInfo3     = findViewById(R.id.tvMAinInfo3);
        tvSubInfo       = findViewById(R.id.tvSubInfo);
        listview        = findViewById(R.id.listview);
        // The dialog opens on level one.
        adapter         = new UserSelectAdapter(context, responseDept1, deptPosition);
        listview.setAdapter(adapter);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvMAinInfo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning to level one resets both upper headers to the "selecting" text and
                // hides the lower headers, discarding earlier picks from view.
                deptPosition = 0;
                tvSubInfo.setText(getContext().getResources().getString(R.string.my_myinfo_edit_address_popup_dept2));
                adapter = new UserSelectAdapter(context, responseDept1, deptPosition);
                listview.setAdapter(adapter);
                tvMAinInfo1.setText(context.getString(R.string.my_myinfo_edit_address_popup_selecting));
                tvMAinInfo2.setText(context.getString(R.string.my_myinfo_edit_address_popup_selecting));
                tvMAinInfo1.setVisibility(View.VISIBLE);
                tvMAinInfo2.setVisibility(View.GONE);
                tvMAinInfo3.setVisibility(View.GONE);
            }
        });

        tvMAinInfo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning to level two reuses viewingDept2 from the last level-one pick, while
                // tvMAinInfo1 keeps that pick's name.
                deptPosition = 1;
                tvSubInfo.setText(getContext().getResources().getString(R.string.my_myinfo_edit_address_popup_dept3));
                adapter = new UserSelectAdapter(context, viewingDept2, deptPosition);
                listview.setAdapter(adapter);
                tvMAinInfo2.setText(context.getString(R.string.my_myinfo_edit_address_popup_selecting));
                tvMAinInfo2.setVisibility(View.VISIBLE);
                tvMAinInfo3.setVisibility(View.GONE);
            }
        });

    }

    public void setListener(SignUpTab1Fragment.OnAddrListener onAddrListener) {
        this.onAddrListener = onAddrListener;
    }

    /**
     * Adapter for one level's entries; the level it was built with decides what a row tap does.
     */
    class UserSelectAdapter extends BaseAdapter {

        private Context context = null;
        private LayoutInflater inflater;
        private ArrayList<GetCodeAddressRes.list> viewResponse;
        private int deptPosition = 0;

        public UserSelectAdapter(Context context, ArrayList<GetCodeAddressRes.list> viewResponse, int deptPosition) {
            this.context = context;
            this.viewResponse = viewResponse;
            this.deptPosition = deptPosition;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return viewResponse.size();
        }

        @Override
        public Object getItem(int i) {
            return viewResponse.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled row views are reused, which is why the click listener is attached again on
            // every bind.
            if (view == null) {
                view = inflater.inflate(R.layout.item_my_address_select_layout, viewGroup, false);
            }

            View vItem          = view.findViewById(R.id.llItem);
            TextView tvEName    = (TextView) view.findViewById(R.id.tvEName);
            TextView tvName     = (TextView) view.findViewById(R.id.tvName);

            // Shows the first character of the pinyin as an index letter; substring(0,1) needs a
            // non-empty pinyin string.
            tvEName.setText(viewResponse.get(i).getAddrPinyin().substring(0,1));
            tvName.setText(viewResponse.get(i).getAddrName());

            // Each bind creates a listener that captures this adapter's level and the row's
            // position.
            vItem.setOnClickListener(new OnClickSelect(deptPosition, i));

            return view;
        }

        private class OnClickSelect implements View.OnClickListener {
            int deptPosition = 0;
            int position = 0;

            public OnClickSelect(int deptPosition, int position) {
                this.deptPosition = deptPosition;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // On level one, the tapped row's addrIdx selects its children; for example, a row
                // with index "11" collects every depth-"1" entry whose parent index is "11".
                if( deptPosition == 0) {
                    // Incrementing changes only this listener's copy, so the new adapter is built
                    // for level two.
                    deptPosition++;
                    viewingDept2 = new ArrayList<>();
                    String parentIdx = viewResponse.get(position).getAddrIdx();

                    for( int i=0; i<responseDept2.size(); i++) {
                        if( responseDept2.get(i).getAddrParentIdx().equals(parentIdx))
                            viewingDept2.add(responseDept2.get(i));
                    }

                    tvSubInfo.setText(getContext().getResources().getString(R.string.my_myinfo_edit_address_popup_dept2));
                    tvMAinInfo1.setText(viewResponse.get(position).getAddrName());
                    tvMAinInfo2.setVisibility(View.VISIBLE);

                    adapter = new UserSelectAdapter(context, viewingDept2, deptPosition);
                } else  if( deptPosition == 1 ) {
                    deptPosition++;
                    viewingDept3 = new ArrayList<>();
                    String parentIdx = viewResponse.get(position).getAddrIdx();

                    for( int i=0; i<responseDept3.size(); i++) {
                        if( responseDept3.get(i).getAddrParentIdx().equals(parentIdx))
                            viewingDept3.add(responseDept3.get(i));
                    }

                    tvSubInfo.setText(getContext().getResources().getString(R.string.my_myinfo_edit_address_popup_dept3));
                    tvMAinInfo2.setText(viewResponse.get(position).getAddrName());
                    tvMAinInfo3.setVisibility(View.VISIBLE);

                    adapter = new UserSelectAdapter(context, viewingDept3, deptPosition);
                } else  if( deptPosition == 2 ) {
                    // On level three, the two headers already hold the names picked on levels one
                    // and two, so together with the tapped name they form the full address.
                    if( onAddrListener != null)
                        onAddrListener.onAddrListener(tvMAinInfo1.getText().toString(), tvMAinInfo2.getText().toString(), viewResponse.get(position).getAddrName());
                    else
                        ((MyInfo_EditAddressActivity)MyInfo_EditAddressActivity.context).setAddress(tvMAinInfo1.getText().toString(), tvMAinInfo2.getText().toString(), viewResponse.get(position).getAddrName());

                    dismiss();
                    return;
                } else {
                    // Any other level does nothing.
                    return;
                }


                // Only the first two levels reach this line, where the new adapter shows the next
                // level's list.
                listview.setAdapter(adapter);
            }
        }
    }
}
