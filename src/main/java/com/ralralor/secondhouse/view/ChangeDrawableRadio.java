/*
 * Shows a text label with an image and switches both between a normal and a pressed look. The
 * constructor reads colors, text and drawable ids from XML, inflates the layout and paints the
 * current state. Every later change to the state, the URLs or the text goes through setStates,
 * which repaints both views. A click only moves the view from normal to pressed and then reports
 * its id to the callback; going back to normal happens only through setIsPressed(false).
 */
package com.ralralor.secondhouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.utils.LogUtil;
import com.squareup.picasso.Picasso;

/**
 * 点击后变换字体颜色与图片自定义View
 */

public class ChangeDrawableRadio extends LinearLayout {

    private Context mContext;
    private TextView tvText;
    private ImageView ivImage;

    //根据是否选中选择字本颜色

    private int textNormalColor;
    private int textPressColor;
    private boolean isPressed;

    //选中与未选中的图片

    private int drawableNormalId;
    private int drawablePressId;
    private String drawableNormalUrl;
    /**
     * When non-null, these URLs take precedence over the matching resource ids and are loaded with
     * Picasso.
     */
    private String drawablePressUrl;

    private String textContent;

    //回调函数

    private OnPressCallBack callBack;

    public interface OnPressCallBack{
        void onPressed(int viewId);
    }

    public boolean getIsPressed(){
        return isPressed;
    }

    /**
     * Repaints at once but never calls the callback, so other code can set or clear the state
     * without triggering onPressed.
     */
    public void setIsPressed(boolean isPressed){
        this.isPressed = isPressed;
        setStates();
    }

    /**
     * A null URL makes that state fall back to its resource id from XML.
     */
    public void setImageUrlsAndText(String psUrl, String ppsUrl, String text){
       this.drawableNormalUrl = psUrl;
       this.drawablePressUrl = ppsUrl;
       this.textContent = text;
       setStates();
    }

    public ChangeDrawableRadio(Context context) {
        this(context,null);
    }

    public ChangeDrawableRadio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeDrawableRadio(Context context, AttributeSet attrs, int defStyleAttr){

        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the styleable: 0 and 1 are the normal and pressed
        // drawables, 2 and 3 the normal and pressed text colors, and 4 the text.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ChangeDrawableRadio);
        textNormalColor = mTypedArray.getColor(2, Color.parseColor("#B5B5B5"));
        textPressColor = mTypedArray.getColor(3, 0xFFFF0000);
        textContent = mTypedArray.getString(4);
        drawableNormalId = mTypedArray.getResourceId(0, R.mipmap.ic_tab_nearby_normal);
        drawablePressId = mTypedArray.getResourceId(1, R.mipmap.ic_tab_nearby_red);
        mTypedArray.recycle();
        // mContext must be set before initView, which inflates the layout with it.
        mContext = context;
        initView();
    }

    private void initView() {
        // Attached to this view; this must run before setStates, which uses tvText and ivImage.
        LayoutInflater.from(mContext).inflate(R.layout.layout_radio_cd, this, true);
        ivImage = (ImageView) findViewById(R.id.iv_radio_image);
        tvText = (TextView) findViewById(R.id.tv_radio_text);
        setStates();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking an already pressed view does nothing, so the callback fires once per
                // change from normal to pressed.
                if(isPressed){
                    return;
                }
                isPressed = !isPressed;
                setStates();
                if(callBack != null){
                    callBack.onPressed(v.getId());
                }
            }
        });
    }

    private void setStates(){
        tvText.setText(textContent);
        if(isPressed){
            // A color of 0, such as an attribute set to transparent, is replaced with the same red
            // default the constructor uses.
            if(textPressColor != 0){
                tvText.setTextColor(textPressColor);
            }else{
                tvText.setTextColor(0xFFFF0000);
            }
            if(drawablePressUrl != null) {
                LogUtil.e("Picasso", drawablePressUrl);
                Picasso.with(mContext).load(drawablePressUrl).into(ivImage);
            }else{
                ivImage.setImageResource(drawablePressId);
            }
        }else{
            if(textNormalColor != 0){
                tvText.setTextColor(textNormalColor);
            }else{
                tvText.setTextColor(Color.parseColor("#B5B5B5"));
            }
            if(drawableNormalUrl != null) {
                LogUtil.e("Picasso", drawableNormalUrl);
                Picasso.with(mContext).load(drawableNormalUrl).into(ivImage);
            }else{
                ivImage.setImageResource(drawableNormalId);
            }
        }
    }

    public void setOnPressCallBack(OnPressCallBack callBack){
        this.callBack = callBack;
    }
}
