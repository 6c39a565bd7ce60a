/*
 * Static helpers that turn counts into short display strings and build SpannableStrings with a
 * styled leading part. convertSpannable(int, String) runs the count through convertFeedUgc first.
 */
package com.alveto.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * 数字与文字的显示转换
 */
public class StringConvert {

    /**
     * 计数显示: 一万以上以"万"为单位
     */
    public static String convertFeedUgc(int count) {
        // Counts below 10000, negatives included, are shown as plain digits.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Example: 12345 becomes 1.2345 and gives "1.2万"; 99999 rounds to "10.0万". String.format
        // uses the default locale, so the decimal separator follows it.
        return String.format("%.1f万", count / 10000f);
    }

    /**
     * 计数加粗, 后接说明
     */
    public static CharSequence convertSpannable(int count, String intro) {
        return convertSpannable(convertFeedUgc(count), intro);
    }

    /**
     * 前段加粗, 后段原样
     */
    public static CharSequence convertSpannable(String head, String tail) {
        // The bold span covers exactly the head's characters. Example: head "1.2万" and tail "赞"
        // make the first four characters bold.
        SpannableString text = new SpannableString(head + tail);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, head.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 前段加粗放大, 后段原样
     */
    public static CharSequence convertSpannableX(String head, String tail) {
        SpannableString text = new SpannableString(head + tail);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, head.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans cover the same range, so the head is bold and 1.5 times the surrounding text
        // size.
        text.setSpan(new RelativeSizeSpan(1.5f), 0, head.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
