/*
 * Animates a SlideSwitch thumb on a background thread by moving its currentX in 5-pixel steps
 * every 10 ms toward endX and repainting with postInvalidate. While moving it sets the switch
 * state to 2. At the end it sets state 1 or 0 depending on which half of the background image endX
 * falls in. Mode 0 only marks the switch as sliding and repaints.
 */
package com.velmetia.oldmaster.view;

class SlideAnimator implements Runnable {

    final SlideSwitch slideSwitch;

    private int startX;
    private int endX;

    /**
     * 0 不移动，只刷新
     * 其他值 逐步移动到endX
     */
    private int mode;

    public SlideAnimator(SlideSwitch slideSwitch, float startX, float endX, int mode) {
        this.slideSwitch = slideSwitch;
        this.startX = (int) startX;
        this.endX = (int) endX;
        this.mode = mode;
    }

    @Override
    public void run() {
        int speed = 5;

        //根据移动方向决定步伐的正负
        if (endX > startX) {
            speed = Math.abs(speed);
        } else {
            speed = -Math.abs(speed);
        }

        if (mode == 0) {
            slideSwitch.state = 2; //滑动中
            slideSwitch.postInvalidate();
        } else {
            //这里进行移动时，当前x坐标和endX最后一小段距离可能不是步伐的整数倍，
            //所以采用当差值小于步伐长度时跳出循环，最后在将x坐标赋值为endX.
            int move = startX + speed;
            while (Math.abs(move - endX) > Math.abs(speed)) {
                slideSwitch.currentX = move;
                slideSwitch.state = 2;//在移动的时候将状态改为滑动中
                slideSwitch.postInvalidate();
                move = move + speed;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            slideSwitch.currentX = endX;
            // The final state comes from the resting position alone: anything past half the
            // background width counts as ON.
            if (slideSwitch.currentX > slideSwitch.backgroundImage.getWidth() / 2) {
                slideSwitch.state = 1; //变为ON状态
            } else {
                slideSwitch.state = 0; //变为OFF状态
            }

            slideSwitch.postInvalidate();
        }
    }

}
