/*
 * An empty class with no fields or methods.
 */
package com.dorvovan.tiantian.ui.forest;

public class CommentItemAdapter {
}
