/*
 * Callbacks to report or delete the comment at a list position.
 */
package com.jalmetro.cityapp.interfaces;

public interface OnCommentClickListner {
    public void onCommentReport(int position);

    public void onCommentDelete(int position);
}
