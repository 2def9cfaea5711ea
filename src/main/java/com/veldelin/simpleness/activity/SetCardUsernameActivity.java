/*
 * Lets the user pick a username after a card number and password have been passed in as intent
 * extras. Tapping next runs checkName on the UI thread. If the name passes, a loading dialog opens
 * and JsonParse.checkName runs on the thread pool with handler, which later receives message 7 (a
 * reply) or 8 (a failure) on the main thread. A reply containing "true" forwards username, cardNo
 * and cardPwd to BindingPhoneNumberActivity, and any other outcome shows an error toast. checkName
 * sets the username field, and both the worker task and the handler read it.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;

import java.util.regex.Pattern;

public class SetCardUsernameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_username;
    private TextView next,title,drawable_left;
    private ImageView img_delete_username;
    private Context context;
    /**
     * Copied from the launching intent in getintent and forwarded unchanged to the next screen;
     * either is null if the launcher did not supply that extra.
     */
    private String cardNo,cardPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.set_card_username);
        context = this;
        getintent();
        init();
        // Listeners are attached after init because they use the views init looked up; calling
        // this first would dereference null fields.
        initlistener();
    }

    private void getintent() {
        Intent intent = getIntent();
        cardNo=intent.getStringExtra("cardNo");
        cardPwd=intent.getStringExtra("cardPwd");
    }

    private void init() {
        title=(TextView) findViewById(androidx.media.R.id.title);
        drawable_left=(TextView) findViewById(R.id.drawable_left);
        title.setText("设置用户名");
        next=(TextView) findViewById(R.id.next);
        et_username=(EditText) findViewById(R.id.et_username);
        img_delete_username=(ImageView) findViewById(R.id.img_delete_username);
    }
    private void initlistener(){
        drawable_left.setOnClickListener(this);
        img_delete_username.setOnClickListener(this);
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the field has focus and holds non-blank text;
                // because of trim, text made only of spaces counts as empty.
                if(et_username.hasFocus()){
                    if(TextUtils.isEmpty(et_username.getText().toString().trim())){
                        img_delete_username.setVisibility(View.GONE);
                    }else {
                        img_delete_username.setVisibility(View.VISIBLE);
                    }}else{
                    img_delete_username.setVisibility(View.GONE);
                }
            }
        });
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.drawable_left:
                finish();
                break;
            case R.id.img_delete_username:
                // Setting empty text fires afterTextChanged, which hides the delete icon again.
                et_username.setText("");
                break;
            case R.id.next:
                // The loading dialog and request start only after local validation passes, so a
                // rejected name never reaches the network.
                if(checkName()){
                 DialogUtils.loading(context);
                 loginThread();
                }
                break;
        }
    }
    /**
     * Runs on the thread that created the activity, so results posted by the worker can update
     * views and start activities here; codes other than 7 and 8 are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 7:
                    String data = (String)msg.obj;
                    // The test is a plain substring match on the whole reply text, not a parsed
                    // field, and msg.obj must be a String for code 7.
                    if(data.contains("true")){
                       Intent intent=new Intent(context,BindingPhoneNumberActivity.class);
                       intent.putExtra("username",username);
                       intent.putExtra("cardNo",cardNo);
                       intent.putExtra("cardPwd",cardPwd);
                       DialogUtils.dismissLoading();
                       startActivity(intent);
                    }else {
                       ToastUtils.makeErrorToast(appContext,"用户名已重复,请重新输入",Toast.LENGTH_LONG);
                    }
                  // Runs after either branch, so the loading dialog closes whether the name was
                  // accepted or rejected.
                  DialogUtils.dismissLoading();
                    break;
                case 8:
                    ToastUtils.makeErrorToast(appContext,"服务器或网络异常,请稍后重试",Toast.LENGTH_LONG);
                    DialogUtils.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    };
    private void loginThread(){
        //注册登陆线程
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // username was set by checkName just before this task was queued; the outcome
                // returns through handler, not a return value.
                JsonParse.checkName(context, username, handler);
            }
        });
    }

    /**
     * Written by checkName on the main thread, then read by the worker task and by the handler
     * when it forwards extras.
     */
    private String username;
    /**
     * Returns true only if the trimmed text passes every rule. Checks run in a fixed order, and
     * the first one that fails shows its toast and returns false. Pattern.matches must match the
     * whole string.
     */
    private boolean checkName() {
        username=et_username.getText().toString().trim();
        // Rejects names such as "12345" but not "123a".
        boolean allNum = Pattern.matches("^\\d+$", username);
        // True only when every character lies in U+2E80 to U+9FFF; a mix such as "ab中" fails here
        // and is rejected later by numLetter instead.
        boolean chinese = Pattern.matches("[\u2E80-\u9FFF]+$", username);
        // Matches any string of zero to two characters, so "ab" is rejected and "abc" goes on; the
        // empty case is caught earlier, so this branch sees lengths 1 and 2.
        boolean tooShort = Pattern.matches(".{0,2}$", username);
        boolean cruxSide = Pattern.matches("^[-,_]{1}.*", username);
        // Only letters, digits, '-' and '_' are accepted here; a leading ',' still counts for
        // cruxSide.
        boolean numLetter = Pattern.matches("^[-_0-9a-zA-Z]+$", username);

        // Tested first so that empty input gets its own message instead of the too-short one.
        if (username.equals("")) {
            ToastUtils.makeErrorToast(appContext,"用户名不能为空!",Toast.LENGTH_LONG);
            return false;
        } else if (tooShort) {
            ToastUtils.makeErrorToast(appContext,"用户名至少3位字符!",Toast.LENGTH_LONG);
            return false;
        } else if (chinese) {
            ToastUtils.makeErrorToast(appContext,"用户名不能包含汉字!",Toast.LENGTH_LONG);
            return false;
        } else if (allNum) {
            ToastUtils.makeErrorToast(appContext,"用户名不能全部为数字!",Toast.LENGTH_LONG);
            return false;
        } else if (cruxSide) {
            ToastUtils.makeErrorToast(appContext,"用户名不能以‘-’或‘_’开头!",Toast.LENGTH_LONG);
            return false;
        } else if (!numLetter) {
            ToastUtils.makeErrorToast(appContext,"用户名只能使用字母,数字,下划线'-'和'_'组成!",Toast.LENGTH_LONG);
            return false;
        } else {
            return true;
        }
    }
}
