package com.soltator.views;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A mentioned user's name in a text: a tap opens that user's profile.
 */
public class UserNameClickableSpan extends ClickableSpan {

    private final long userId;

    public UserNameClickableSpan(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClassName(widget.getContext(), "com.soltator.profile.UserProfileActivity");
        intent.putExtra("arg_user_id", userId);
        widget.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The name keeps the colour and font the other spans give it, without an underline.
        paint.setUnderlineText(false);
    }
}
