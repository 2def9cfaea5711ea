/*
 * Mutable state of one vote option: whether the local user has checked it, how many times it was
 * chosen, and whether it is the correct answer. VoteOptionAdapter edits the checked flag, and
 * VoteResultStatisticsAdapter reads the count.
 */
package com.veldelin.live;

public class VoteOption {

    private boolean isUserChecked;//选中状态
    private int selectedSize;//该课件被选中的次数
    private boolean isTrueAnswer;//该课件是否为正确答案

    public boolean isUserChecked() {
        return isUserChecked;
    }

    public void setUserChecked(boolean checked) {
        isUserChecked = checked;
    }

    /**
     * Toggles the checked flag without touching any other option.
     */
    public void changeCheck(){
        isUserChecked = !isUserChecked;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }

    public boolean isTrueAnswer() {
        return isTrueAnswer;
    }

    public void setTrueAnswer(boolean trueAnswer) {
        isTrueAnswer = trueAnswer;
    }
}
