/*
 * Keeps a list of inserted users alongside the text. Each insertion puts a coloured "#name#" span
 * at the cursor and appends the user to that list; getRealUserList later filters the list against
 * what the text still contains. A text watcher added in setup calls the jump listener when a
 * single "#" is typed.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener.OnEditTextUtilJumpListener;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that inserts picked names as coloured "#name#" tags. Typing "#" asks the jump listener
 * (notifyAt) for a name, which resolveAtResultByEnterAt then puts in place of that "#".
 * Set up through RichEditBuilder.
 */
public class RichEditText extends EditText {
    private List<UserModel> userModels = new ArrayList<>();
    private int colorAtUser = Color.BLUE;
    private OnEditTextUtilJumpListener jumpListener;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This method is package-private, so RichEditBuilder is the way to call it. A null list keeps
     * the empty default; a given list is kept by reference, so users inserted later are appended
     * to the caller's list.
     */
    void setup(List<UserModel> userModels, int colorAtUser, OnEditTextUtilJumpListener jumpListener) {
        if (userModels != null) this.userModels = userModels;
        this.colorAtUser = colorAtUser;
        this.jumpListener = jumpListener;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted at start. A typed "#"
                // therefore triggers the listener, while pasting "#abc" or inserting a whole
                // "#name#" tag (count above 1) does not.
                if (count == 1 && s.charAt(start) == '#' && RichEditText.this.jumpListener != null) {
                    RichEditText.this.jumpListener.notifyAt();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Inserts "#name#" at the cursor.
     */
    public void resolveAtResult(UserModel user) {
        String tag = "#" + user.getUser_name() + "#";
        SpannableString span = new SpannableString(tag);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the tag from taking on its
        // colour.
        span.setSpan(new ForegroundColorSpan(colorAtUser), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no selection, getSelectionStart returns -1, so the tag goes at the start of the
        // text.
        getText().insert(Math.max(getSelectionStart(), 0), span);
        // The user is appended even when already present; duplicates are dropped only when the
        // list is read through getRealUserList.
        userModels.add(user);
    }

    /**
     * Like resolveAtResult, but replaces the "#" just typed before the cursor.
     */
    public void resolveAtResultByEnterAt(UserModel user) {
        int index = getSelectionStart();
        // The "#" is deleted only when it sits right before the cursor; if the cursor has moved,
        // the tag is inserted without deleting anything. The deletion inserts no characters, so it
        // does not notify the listener again.
        if (index > 0 && getText().charAt(index - 1) == '#') getText().delete(index - 1, index);
        resolveAtResult(user);
    }

    /**
     * The inserted names whose "#name#" is still in the text, each once.
     */
    public List<UserModel> getRealUserList() {
        String text = getText().toString();
        List<UserModel> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (UserModel user : userModels) {
            String name = user.getUser_name();
            // Matching is by text. A user whose tag was edited away drops out, and a "#name#"
            // typed by hand also counts if that user was ever inserted. Among users with the same
            // name, the first one wins.
            if (text.contains("#" + name + "#") && !names.contains(name)) {
                names.add(name);
                list.add(user);
            }
        }
        return list;
    }
}
