/*
 * Demonstrates five ChangeDrawableRadio views that act as a single-choice group. initView finds
 * them, keeps them in radios and registers this activity as each one's press callback. onPressed
 * then clears the pressed state of every radio except the one whose id it receives. The change
 * button swaps the first radio's images and text at run time.
 */
package com.ralralor.secondhouse.study;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.view.ChangeDrawableRadio;

import java.util.ArrayList;
import java.util.List;

public class CustomTabActivity extends AppCompatActivity implements View.OnClickListener,ChangeDrawableRadio.OnPressCallBack{
    private ChangeDrawableRadio rbCustomDemo,rb_custom_demo2,rb_custom_demo3,rb_custom_demo4,rb_custom_demo5;
    private Button btnChange;
    private ImageView ivDemo;
    /**
     * Holds all five radios so onPressed can walk them; a radio left out of this list would stay
     * pressed when another one is chosen.
     */
    private List<ChangeDrawableRadio> radios=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_tab);
        initView();
    }

    private void initView() {
        rbCustomDemo = (ChangeDrawableRadio) findViewById(R.id.rb_custom_demo);
        btnChange = (Button) findViewById(R.id.btn_change);
        ivDemo = (ImageView) findViewById(R.id.iv_demo);
        btnChange.setOnClickListener(this);
        rb_custom_demo2 = (ChangeDrawableRadio) findViewById(R.id.rb_custom_demo2);
        rb_custom_demo3 = (ChangeDrawableRadio) findViewById(R.id.rb_custom_demo3);
        rb_custom_demo4 = (ChangeDrawableRadio) findViewById(R.id.rb_custom_demo4);
        rb_custom_demo5 = (ChangeDrawableRadio) findViewById(R.id.rb_custom_demo5);
        radios.add(rbCustomDemo);
        radios.add(rb_custom_demo2);
        radios.add(rb_custom_demo3);
        radios.add(rb_custom_demo4);
        radios.add(rb_custom_demo5);
        // Every radio reports its presses to onPressed, which keeps the group exclusive only if
        // the callback is set on all of them.
        rbCustomDemo.setOnPressCallBack(this);
        rb_custom_demo2.setOnPressCallBack(this);
        rb_custom_demo3.setOnPressCallBack(this);
        rb_custom_demo4.setOnPressCallBack(this);
        rb_custom_demo5.setOnPressCallBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                // Backslashes are stripped from both address strings before they are passed as the
                // two image addresses, with 推荐 as the text.
                rbCustomDemo.setImageUrlsAndText("http:\\/\\/images.example\\/data\\/upload\\/admin\\/20180613\\/5b208c96ec0b1.png".replace("\\",""),"http:\\/\\/images.example\\/data\\/upload\\/admin\\/20180613\\/5b208c880cfd7.png".replace("\\",""),"推荐");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPressed(int viewId) {
        // The radio whose id matches is left as it is, so this loop only clears the others and
        // never sets the pressed one.
        for(ChangeDrawableRadio radio:radios){
            if(viewId!=radio.getId()){
                radio.setIsPressed(false);
            }
        }
    }
}
