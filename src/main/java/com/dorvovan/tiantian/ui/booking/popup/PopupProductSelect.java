/*
 * Shows a product picker dialog built from the caller's inventory list. A row is enabled only when
 * its item has a remaining count above zero; otherwise the row stays disabled and its buy button
 * stays visible. Tapping an enabled row highlights it and stores its code in selectCode. Done
 * hands selectCode to the reservation screen through ReservationActivity's static context. Any buy
 * button closes the reservation screen and asks the home screen to show its buy page, again
 * through a static context.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.protocols.GetMyInventoryRes;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

/**
 * All layout setup runs from the constructor, so the views and listeners exist before show() is
 * called.
 */
public class PopupProductSelect extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * ivView and tvView are the icon and label of the row that is currently highlighted. They are
     * null until the first tap, which is why onClick checks them before clearing.
     */
    private View ivView;
    private View tvView;

    /**
     * selectCode starts as the caller's value and is replaced on each row tap. If the user presses
     * Done without tapping a row, the original code is passed back unchanged.
     */
    private String selectCode;
    private ArrayList<GetMyInventoryRes.list> list;

    /**
     * These codes are matched against getCcCode() of each inventory entry, and each one belongs to
     * exactly one row, both in initComponent and in onClick.
     */
    public static final String CC_CODE_ITME1 = "10000";
    public static final String CC_CODE_ITME2 = "10001";
    public static final String CC_CODE_ITME3 = "10002";
    public static final String CC_CODE_ITME4 = "10003";
    public static final String CC_CODE_ITME5 = "10004";
    public static final String CC_CODE_ITME6 = "10005";
    public static final String CC_CODE_ITME7 = "10006";
    public static final String CC_CODE_ITME9 = "10009";
    public static final String CC_CODE_ITME10 = "10010";
    public static final String CC_CODE_ITME11 = "10011";


    /**
     * The list must not be null, because initComponent iterates it right away.
     */
    public PopupProductSelect(Context context, ArrayList<GetMyInventoryRes.list> list, String selectCode) {
        super(context, R.style.Theme_Transparent);
        this.context = context;
        this.list = list;
        this.selectCode = selectCode;

        initComponent();
    }

    private void initComponent() {
        // A new LayoutParams replaces the window's attributes; FLAG_DIM_BEHIND with dimAmount 0.5
        // dims the screen behind the dialog at half strength.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.popup_booking_product_select);

        // Back cannot close the dialog, so it leaves only through ivClose, tvDone or a buy button.
        setCancelable(false);
        
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The dialog is dismissed first, then selectCode is delivered. The null check skips
        // delivery when no reservation screen is registered, and the cast assumes the static holds
        // a ReservationActivity.
        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Context c = ReservationActivity.context;
                if(c!=null){
                    ((ReservationActivity)c).setProdcutText(selectCode);
                }
            }
        });

        // One listener is shared by every buy button. It finishes the reservation screen, switches
        // the home screen to its buy page, then dismisses the dialog; each static context is
        // skipped when it is null.
        View.OnClickListener onBuyClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = ReservationActivity.context;
                if(c!=null){
                    ((ReservationActivity)c).finish();
                }
                Context d = HomeActivity.context;
                if(d!=null){
                    ((HomeActivity)d).setBuyPage();
                }
                dismiss();

            }
        };

        // These are the buy buttons that receive onBuyClick; the rows below hide them again when
        // stock exists.
        int[] ids = new int[]{
                R.id.tvBuy1_1, R.id.tvBuy1_2,
                R.id.tvBuy2_1, R.id.tvBuy2_2,
                R.id.tvBuy3_1, R.id.tvBuy3_2, R.id.tvBuy3_3,
                R.id.tvBuy1_3,
        };

        for (int i = 0; i < ids.length; i++) {
            View view = findViewById(ids[i]);
            view.setOnClickListener(onBuyClick);
        }

        // Every selectable row starts disabled with this dialog as its click listener. A disabled
        // view does not deliver clicks, so only rows enabled by the stock loop can reach onClick.
        int[] select = new int[]{
                R.id.llSelectIcon1_1, R.id.llSelectIcon1_2,
                R.id.llSelectIcon2_1, R.id.llSelectIcon2_2,
                R.id.llSelectIcon3_1, R.id.llSelectIcon3_2, R.id.llSelectIcon3_3,
                R.id.llSelectIcon1_3, R.id.llSelectIcon1_4, R.id.llSelectIcon1_5
        };

        for (int i = 0; i < select.length; i++) {
            View view = findViewById(select[i]);
            view.setOnClickListener(this);
            view.setEnabled(false);
        }
        // For each entry with stock, the matching row gets a label formatted with the count, its
        // buy button hidden and is enabled. For example, code "10001" with remain "3" formats
        // booking_popup_product_time_45 with 3 into tvSelect1_2, hides tvBuy1_2 and enables
        // llSelectIcon1_2. Entries with an unlisted code change nothing. A second entry with the
        // same code rewrites the same row.
        for(int i = 0; i < list.size(); i++){
            // The remaining count arrives as a string and is parsed as a decimal int, both for
            // this test and for each label below.
            if(Integer.parseInt(list.get(i).getCiCountRemain())>0) {
                if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME1)) {
                    ((TextView) findViewById(R.id.tvSelect1_1)).setText(String.format(context.getString(R.string.booking_popup_product_time_25),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy1_1).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon1_1).setEnabled(true);
                } else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME2)) {
                    ((TextView) findViewById(R.id.tvSelect1_2)).setText(String.format(context.getString(R.string.booking_popup_product_time_45),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy1_2).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon1_2).setEnabled(true);
                } else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME3)) {
                    ((TextView) findViewById(R.id.tvSelect2_1)).setText(String.format(context.getString(R.string.booking_popup_product_time_25),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy2_1).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon2_1).setEnabled(true);
                } else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME4)) {
                    ((TextView) findViewById(R.id.tvSelect2_2)).setText(String.format(context.getString(R.string.booking_popup_product_time_45),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy2_2).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon2_2).setEnabled(true);
                }  else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME5)) {
                    ((TextView) findViewById(R.id.tvSelect3_1)).setText(String.format(context.getString(R.string.booking_popup_product_leavel_1),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy3_1).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon3_1).setEnabled(true);
                }else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME6)) {
                    ((TextView) findViewById(R.id.tvSelect3_2)).setText(String.format(context.getString(R.string.booking_popup_product_leavel_2),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy3_2).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon3_2).setEnabled(true);
                }else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME7)) {
                    ((TextView) findViewById(R.id.tvSelect3_3)).setText(String.format(context.getString(R.string.booking_popup_product_leavel_3),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy3_3).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon3_3).setEnabled(true);
                } else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME9)) {
                    // Unlike the first seven rows, this branch and the two after it also set their
                    // row VISIBLE before filling it.
                    findViewById(R.id.llSelectIcon1_3).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvSelect1_3)).setText(String.format(context.getString(R.string.booking_popup_product_time_50),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy1_3).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon1_3).setEnabled(true);
                }  else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME10)) {
                    findViewById(R.id.llSelectIcon1_4).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvSelect1_4)).setText(String.format(context.getString(R.string.booking_popup_product_time_60),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy1_4).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon1_4).setEnabled(true);
                }
                else if (list.get(i).getCcCode().equals(PopupProductSelect.CC_CODE_ITME11)) {
                    findViewById(R.id.llSelectIcon1_5).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvSelect1_5)).setText(String.format(context.getString(R.string.booking_popup_product_time_30),
                            Integer.parseInt(list.get(i).getCiCountRemain())));
                    findViewById(R.id.tvBuy1_5).setVisibility(View.GONE);
                    findViewById(R.id.llSelectIcon1_5).setEnabled(true);
                }
            }
        }
    }

    /**
     * Only one row is highlighted at a time: the previous icon and label are cleared first, then
     * the tapped row's icon, label and code replace them.
     */
    @Override
    public void onClick(View view) {
        if (ivView != null)
            ivView.setSelected(false);
        if (tvView != null) {
            tvView.setSelected(false);
        }
        switch (view.getId()) {
            case R.id.llSelectIcon1_1:
                ivView = findViewById(R.id.ivSelectIcon1_1);
                tvView = findViewById(R.id.tvSelect1_1);
                selectCode = PopupProductSelect.CC_CODE_ITME1;
                break;
            case R.id.llSelectIcon1_2:
                ivView = findViewById(R.id.ivSelectIcon1_2);
                tvView = findViewById(R.id.tvSelect1_2);
                selectCode = PopupProductSelect.CC_CODE_ITME2;
                break;
            case R.id.llSelectIcon2_1:
                ivView = findViewById(R.id.ivSelectIcon2_1);
                tvView = findViewById(R.id.tvSelect2_1);
                selectCode = PopupProductSelect.CC_CODE_ITME3;
                break;
            case R.id.llSelectIcon2_2:
                ivView = findViewById(R.id.ivSelectIcon2_2);
                tvView = findViewById(R.id.tvSelect2_2);
                selectCode = PopupProductSelect.CC_CODE_ITME4;
                break;
            case R.id.llSelectIcon3_1:
                ivView = findViewById(R.id.ivSelectIcon3_1);
                tvView = findViewById(R.id.tvSelect3_1);
                selectCode = PopupProductSelect.CC_CODE_ITME5;
                break;
            case R.id.llSelectIcon3_2:
                ivView = findViewById(R.id.ivSelectIcon3_2);
                tvView = findViewById(R.id.tvSelect3_2);
                selectCode = PopupProductSelect.CC_CODE_ITME6;
                break;
            case R.id.llSelectIcon3_3:
                ivView = findViewById(R.id.ivSelectIcon3_3);
                tvView = findViewById(R.id.tvSelect3_3);
                selectCode = PopupProductSelect.CC_CODE_ITME7;
                break;
            case R.id.llSelectIcon1_3:
                ivView = findViewById(R.id.ivSelectIcon1_3);
                tvView = findViewById(R.id.tvSelect1_3);
                selectCode = PopupProductSelect.CC_CODE_ITME9;
                break;
            case R.id.llSelectIcon1_4:
                ivView = findViewById(R.id.ivSelectIcon1_4);
                tvView = findViewById(R.id.tvSelect1_4);
                selectCode = PopupProductSelect.CC_CODE_ITME10;
                break;
            case R.id.llSelectIcon1_5:
                ivView = findViewById(R.id.ivSelectIcon1_5);
                tvView = findViewById(R.id.tvSelect1_5);
                selectCode = PopupProductSelect.CC_CODE_ITME11;
                break;


        }

        // The new pair is marked selected and stays referenced in the fields, so the next tap can
        // clear it.
        ivView.setSelected(true);
        tvView.setSelected(true);
    }
}
