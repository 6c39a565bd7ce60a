/*
 * Shows a popup built on CustomPop2 that loads the image at url into a QR image view and can show
 * a close icon. showPassPop sets up the single reused ReminderDialogView adapter, hands it to the
 * popup and shows it on the activity's fragment manager. A tap on the close icon goes through
 * OnClickListener before dismissDialog(). isShow makes a second show dismiss the first, and
 * recycle() drops the activity so later shows do nothing.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovan.tiantian.ui.common.popup.CustomPop2;
import com.nortevik.TianTian.R;

public class PayQrCodeDialog {



    /**
     * Null after recycle(); showPassPop checks this before it shows anything.
     */
    Activity mActivity;

    private boolean isShow;

    private CustomPop2 customPop = new CustomPop2();
    private ReminderDialogView pwdDialogView= new ReminderDialogView();
    private OnClickListener clickListener;

    /**
     * Set only by the String constructor; the int constructor leaves it null.
     */
    private String url;
    private int dialogType;

    public PayQrCodeDialog(Activity activity, int dialogType) {
        this.mActivity = activity;
        this.dialogType=dialogType;
    }
    public PayQrCodeDialog(Activity activity,String url) {
        this(activity,0);
        this.url=url;
    }

    /**
     * Catches exceptions from the dismissal so that recycle() still clears the activity
     * afterwards, and resets isShow even when no popup was shown.
     */
    public void dismissDialog() {
        if (customPop != null) {
            try {
                customPop.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isShow = false;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public void recycle() {
        dismissDialog();
        mActivity = null;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * The popup is not cancelable, so with isOne true (close icon hidden) it stays up until the
     * caller calls dismissDialog() or recycle(). The listener passed here replaces one set through
     * setClickListener, even when it is null.
     */
    public synchronized void showPassPop(CharSequence dateStr,boolean isOne, OnClickListener clickListener) {
        if (isShow) {
            dismissDialog();
            isShow = false;
        }

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        pwdDialogView.setContent(dateStr);
        pwdDialogView.setOne(isOne);
        customPop.setCancelable(false);
        customPop.setAdapter(pwdDialogView);
        this.clickListener = clickListener;
        customPop.showAllowStateLoss(mActivity.getFragmentManager(), "list");
        isShow = true;

    }









    public void showPassPop(String dateStr,boolean isOne) {
        showPassPop(dateStr,isOne, null);
    }




    public interface OnClickListener {
        boolean onCancel();
        boolean onSure();

    }



    /**
     * An inner class rather than a static one, so bind and onClick read the outer mActivity, url
     * and clickListener as they are when those methods run.
     */
    public class ReminderDialogView extends CustomPop2.DialogAdapter implements View.OnClickListener {
        private CharSequence content;
        private  boolean isOne;
        public ReminderDialogView() {
        }

        public ReminderDialogView(String content, boolean isOne) {
            this.content = content;
            this.isOne = isOne;
        }

        @Override
        public void bind(View view, String item) {

            final TextView tv_content = view.findViewById(R.id.tv_content);
            final ImageView iv_qr = view.findViewById(R.id.iv_qr);
            final View tvClose = view.findViewById(R.id.ivClose);

            if (isOne){
                tvClose.setVisibility(View.GONE);
            }


            tvClose.setOnClickListener(this);
            Glide.with(mActivity).load(url).into(iv_qr);

        }

        public CharSequence getContent() {
            return content;
        }

        @Override
        public int getRes() {
            return R.layout.dialog_am_pay_qr_code;
        }

        public boolean isOne() {
            return isOne;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.ivClose:{
                    // If onCancel returns true, the popup stays open and the listener takes over
                    // closing it. With no listener, or a false result, the popup is dismissed
                    // here.
                    if (clickListener == null || !clickListener.onCancel()) {
                        dismissDialog();
                    }
                    break;
                }


            }

        }

        public void setContent(CharSequence content) {
            this.content = content;
        }



        public void setOne(boolean one) {
            isOne = one;
        }



    }
}
