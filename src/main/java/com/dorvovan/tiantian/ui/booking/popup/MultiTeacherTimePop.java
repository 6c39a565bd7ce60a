/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.dorvovan.tiantian.ui.booking.popup;

public class MultiTeacherTimePop{
}
