/*
 * Lets a button be dragged around the screen and logs the direction of each swipe. The touch
 * listener stores the last raw coordinates. On each move it shifts the button by the change since
 * the previous event, kept inside the screen width and the height minus 50 px. On release it logs
 * a direction if the last step was larger than 8 px. Returning false leaves the button's own touch
 * and click handling in place.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fennolor.fastscreen.phone.R;

public class DraftTest extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draft_main);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        // The 50 is in raw pixels, not dp.
        final int screenHeight = dm.heightPixels - 50; // 减去底部预留的高度
        Button btn = findViewById(R.id.button);
        btn.setOnTouchListener(new View.OnTouchListener() {
            // These fields belong to the listener, so their values carry over between the events
            // of one gesture.
            int lastX, lastY; // 记录移动的最后的位置
            int LEFT, RIGHT, TOP, BOTTOM;//上下左右四点移动后的位置
            int dx, dy; // 偏移量

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 获得按下的坐标
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE: // 获得偏移量
                        // This is the change since the previous event, not since the press,
                        // because lastX and lastY are updated after each move.
                        dx = (int) event.getRawX() - lastX;
                        dy = (int) event.getRawY() - lastY;
                        System.out.println("event.getRawX()" + event.getRawX() + ",lastX " + lastX);
                        System.out.println("event.getRawY()" + event.getRawY() + ",lastY " + lastY);
                        System.out.println("宽" + screenWidth + ",高 " + screenHeight + ",view宽 " + v.getWidth() + ",view高 " + v.getHeight());
                        LEFT = v.getLeft() + dx;
                        TOP = v.getTop() + dy;
                        RIGHT = v.getRight() + dx;
                        BOTTOM = v.getBottom() + dy;
                        System.out.println("dx" + dx + ",dy " + dy);
                        System.out.println("左" + LEFT + ",上 " + TOP + ",右 " + RIGHT + ",下 " + BOTTOM);
                        // Clamping keeps the width; with a width of 200 and LEFT of -30, LEFT
                        // becomes 0 and RIGHT becomes 200.
                        if (LEFT < 0) {
                            LEFT = 0;
                            RIGHT = LEFT + v.getWidth();
                        }
                        // With screenWidth 1080, a width of 200 and RIGHT of 1100, RIGHT becomes
                        // 1080 and LEFT becomes 880.
                        if (RIGHT > screenWidth) {  //这几处容易写反
                            RIGHT = screenWidth;
                            LEFT = RIGHT - v.getWidth();
                        }

                        if (TOP < 0) {
                            TOP = 0;
                            BOTTOM = TOP + v.getHeight();
                        }
                        if (BOTTOM > screenHeight) {
                            BOTTOM = screenHeight;
                            TOP = BOTTOM - v.getHeight();
                        }

                        // layout() places the view directly, and a later layout pass of the parent
                        // can move it back.
                        v.layout(LEFT, TOP, RIGHT, BOTTOM);

                        System.out.println("position" + LEFT + ", " + TOP + ", " + RIGHT + ", " + BOTTOM);
                        // 将值重新赋入
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // dx and dy hold only the last move step; for example dx 12 and dy -5
                        // passes the test and getDirection returns 'r'.
                        if (Math.abs(dx) > 8 || Math.abs(dy) > 8) { //计算距离，滑动的位移大于8才算
                            // The direction comes back as a char code in an int, so the char cases
                            // below match it.
                            int direction = getDirection(dx, dy); //得到方向，分别有up、right、down、left
                            String temp = "";
                            switch (direction) {
                                case 'l':
                                    temp = "左";
                                    break;
                                case 'r':
                                    temp = "右";
                                    break;
                                case 't':
                                    temp = "上";
                                    break;
                                case 'b':
                                    temp = "下";
                                    break;
                            }
                            System.out.println("向" + temp + "滑动");
                        }
                        break;
                }
                return false;    //返回false，事件继续交由按钮的OnClick处理
            }
        });


    }


    //获得方向的逻辑，比较横向和纵向位移的绝对值来判断方向
    private int getDirection(float x, float y) {
        // Ties go to the vertical branch; for example (5, -5) gives 't'.
        if (Math.abs(x) > Math.abs(y)) return x > 0 ? 'r' : 'l';
        else return y > 0 ? 'b' : 't';
    }

}
