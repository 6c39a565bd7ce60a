/*
 * Static helpers that read string input leniently: emptiness checks, null-safe text, Y/N and
 * number parsing, dotted version comparison, thousands-separator formatting and comma-joined
 * lists. Parse failures are swallowed and turned into a default value, so callers cannot tell bad
 * input from a real zero or an empty result.
 */
package com.dorvovan.tiantian.framework.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class StringUtils {

	public static boolean isEmptyOrZero(String text) {
		
		return isEmpty(text) || "0".equals(text);
	}
	public static boolean isEmpty(String text) {
		
		// Null, zero length and a single space count as empty; two spaces or a tab do not.
		return TextUtils.isEmpty(text) || "".equals(text) || " ".equals(text);
	}

	/**
	 * Both null and the literal word null, in any letter case, become the empty string.
	 */
	public static String getStringEventhoughNull(String text) {
		if(null == text)
			return  "";
		else if("null".equalsIgnoreCase(text))
			return "";
		else
			return text;
	}
	/**
	 * Y->T
	 */
	public static boolean getBoolean(String text) {
		// Only Y or y gives true. The text must not be null.
		return text.equalsIgnoreCase("Y") ? true : false;
	}
	public static int getInt(String text) {
		int nResult = 0;

		try {
			// Null, empty, non-numeric and out-of-int-range text all leave 0. Surrounding spaces
			// also fail to parse.
			if(false == TextUtils.isEmpty(text))
				nResult = Integer.valueOf(text);
		} catch (Exception e) {}

		return nResult;
	}
	/** Compares dotted versions part by part: negative if a is older than b, 0 if the same, positive if newer. */
	public static int compareVersion(String a, String b) {
		// Missing parts count as 0 and non-numeric parts parse to 0 through getInt. So 1.2 equals
		// 1.2.0, and 1.10 is newer than 1.9 because 10 > 9.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? getInt(x[i]) : 0;
			int q = i < y.length ? getInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}
	public static double getDouble(String text) {
		double lResult = 0;

		try {
			// Null, empty or unparseable text leaves 0.0.
			if(false == TextUtils.isEmpty(text))
				lResult = Double.valueOf(text);
		} catch (Exception e) {}

		return lResult;
	}

	/*
	 * 숫자 3자리단위 , 찍기
	 */
	public static String addComma(String text){

		String resultString = "";
		DecimalFormat formatter;
		double dRes= Double.NaN;
		// Existing commas are removed first so already formatted text can be reformatted. The text
		// must not be null.
		text = text.replaceAll(",", "");
		try {
			// With a decimal point, the result always has two decimals: 1234.5 becomes 1,234.50.
			if(text.contains(".")) {
				formatter = new DecimalFormat(",##0.00");
				dRes = Float.valueOf(text);
				resultString = formatter.format(dRes);
			} else {
				// Without one, 1234567 becomes 1,234,567. Text that fails to parse leaves the
				// empty string.
				formatter = new DecimalFormat(",###");
				dRes = Double.parseDouble(text);
				resultString = formatter.format(dRes);
			}
		} catch (Exception e) {}

		return resultString;
	}

	/*
	 * String을 인자로하는 배열형태를 만들어줌
	 */
	public static String getParamArray(String[] arrays) {
		StringBuilder sb = new StringBuilder();
		if(null != arrays) {
			for(String value : arrays) {
				sb.append(value).append(",");
			}
			// Removes the trailing comma, so [a, b] gives a,b. A null element is appended as the
			// text null, and an empty array gives the empty string.
			sb.setLength(sb.length() > 0 ? sb.length() - 1 : 0);
		}
		return sb.toString();
	}
	
	public static String getParamArray(List<String> items) {
		StringBuilder sb = new StringBuilder();
		if(null != items && items.size() > 0) {
			for(String value : items) {
				sb.append(value).append(",");
			}
			sb.setLength(sb.length() > 0 ? sb.length() - 1 : 0);
		}
		return sb.toString();
	}
	
	public static CharSequence getParamArray(Set<String> items) {
		StringBuilder sb = new StringBuilder();
		if(items != null && items.size() > 0) {
			// The order follows the set's iterator, so a HashSet gives no fixed order.
			for(String value : items) {
				sb.append(value).append(",");
			}
			sb.setLength(sb.length()>0 ? sb.length() - 1 : 0);
		}
		return sb.toString();
	}

	public static CharSequence getParamArray(Collection<String> items) {
        StringBuilder sb = new StringBuilder();
        if(items != null && items.size() > 0) {
            for(String value : items) {
                sb.append(value).append(",");
            }
            sb.setLength(sb.length()>0 ? sb.length() - 1 : 0);
        } 
        return sb.toString();
	}
	
	 public static String numFormat(String num) {
        String Reslut = "";
        double value = 0;

        try {
            // The value is rounded to a whole number with grouping: 1234.56 gives 1,235. Null or
            // unparseable input returns the empty string.
            value = Double.valueOf(num);

            if (value == 0) {
                Reslut = "0";
            } else {
                DecimalFormat formatter = new DecimalFormat();
                formatter.applyPattern("#,###");
                Reslut = formatter.format(value);
            }
        } catch (Exception e) {
        }
        return Reslut;
    }

	public static String numberString(String numberString) {
		double tb = 0;
		try {
			// Same grouping as numFormat, but bad input returns the original text rather than
			// empty text. A null input makes parseDouble throw, so null is returned.
			tb = Double.parseDouble(numberString);
			final DecimalFormat nf = new DecimalFormat("#,###");
			return nf.format(tb);
		} catch (Exception e) {
			return numberString;
		}
	}
}
