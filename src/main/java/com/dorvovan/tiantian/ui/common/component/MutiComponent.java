/*
 * Builds a vertical, full-width LinearLayout holding a white 20sp title TextView above an empty
 * ImageView. Its other methods return fixed integers for the anchor, fit position and x and y
 * offsets. Each getView call creates fresh views, and the layout params are set here, so a parent
 * that applies its own params will override these.
 */
package com.dorvovan.tiantian.ui.common.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class MutiComponent {

    public  int getAnchor() {
        return 4;
    }

    public  int getFitPosition() {
        return 32;
    }

    public  int getXOffset() {
        return 0;
    }

    public  int getYOffset() {
        return 20;
    }

    public View getView(LayoutInflater inflater) {
        LinearLayout parentLayout = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setLayoutParams(parmas);

        TextView title = new TextView(inflater.getContext());
        title.setText("");
        title.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
        title.setTextSize(20);
        ImageView img = new ImageView(inflater.getContext());

        parentLayout.removeAllViews();
        parentLayout.addView(title);
        parentLayout.addView(img);

        // Setting even an empty listener makes the layout clickable, so touches on it are consumed
        // here rather than passed to views beneath.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return parentLayout;
    }

}
