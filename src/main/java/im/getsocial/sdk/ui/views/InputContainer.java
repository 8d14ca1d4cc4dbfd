package im.getsocial.sdk.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.getsocial.sdk.core.util.TextUtils;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.temp.AssetButton;

/**
 * The text input with its post button. The button, and the keyboard's send action, work only
 * while the text is not blank and posting has not been turned off.
 */
public class InputContainer extends LinearLayout {

    private EditText _input;
    private AssetButton _postButton;
    private OnPostListener _onPostListener;
    private boolean _postEnabled = true;

    public InputContainer(Context context) {
        super(context);
        init();
    }

    public InputContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final Context context = getContext();
        final int padding = UiConfig.getInstance().scaleHardcodedValue(8);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, 0, padding, 0);

        _input = new EditText(context);
        addView(_input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        _postButton = new AssetButton(context);
        final LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.leftMargin = padding;
        addView(_postButton, buttonParams);
        // The button art carries the word, so it is not drawn again as text.
        _postButton.setContentDescription("Post");

        final UiStyle style = UiStyle.styleWith(context);
        style.setPostInputStyle(_input);
        style.setPostButtonStyle(_postButton);

        _input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePostButton();
            }
        });
        _input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    post();
                    return true;
                }
                return false;
            }
        });
        _postButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                post();
            }
        });
        updatePostButton();
    }

    public void setOnPostListener(OnPostListener onPostListener) {
        _onPostListener = onPostListener;
    }

    /**
     * Empties the input after a successful post and allows posting again: the presenter turns
     * posting off while a post is sent and turns it back on only after a failure.
     */
    public void clearText() {
        _postEnabled = true;
        _input.setText("");
    }

    public void setPostButtonEnabled(boolean enabled) {
        _postEnabled = enabled;
        updatePostButton();
    }

    public void setHint(String hint) {
        _input.setHint(hint);
    }

    private void updatePostButton() {
        _postButton.setEnabled(_postEnabled && !TextUtils.isEmptyTrimmed(_input.getText().toString()));
    }

    private void post() {
        // The keyboard's send action skips the button, so it checks the same state.
        if (_postButton.isEnabled()) {
            _onPostListener.onPost(_input.getText().toString().trim());
        }
    }

    public interface OnPostListener {
        void onPost(String text);
    }
}
