/*
 * Runs a login screen in three stages that replace one another by toggling visibility: a
 * privacy-consent panel, a unit-code entry step, and an account-and-password step. Text watchers
 * and the agreement checkbox decide whether the Next and Login buttons are enabled. Next sends the
 * code to the presenter, which answers through loadSchoolSuccess or loadSchoolFailed. Login sends
 * the credentials, and the outcome arrives as loginSuccess, loginfail or a LoginWrongEvent posted
 * on EventBus. The lazily built loading popup is shared by all these paths, so showProgress must
 * create it before hideProgress or stopProgress use it.
 */
package com.bradatro.hospital.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.bradatro.hospital.APP;
import com.bradatro.hospital.R;
import com.bradatro.hospital.base.BaseActivity;
import com.bradatro.hospital.bean.SchoolBean;
import com.bradatro.hospital.bean.UserInfo;
import com.bradatro.hospital.even.LoginWrongEvent;
import com.bradatro.hospital.ui.presenter.LoginPresenter;
import com.bradatro.hospital.ui.view.LoginView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the Activity and the LoginView callback target, so the presenter's results arrive
 * as method calls on this instance.
 */
public class LoginAty extends BaseActivity<LoginView, LoginPresenter> implements LoginView {

    private Button mBtnLogin;
    private Button mBtnNext;
    private EditText etAccount;
    private EditText etPwd;
    private CheckBox mCheckBox;
    private RelativeLayout rlPage2, rlAccount, rlPwd, rlSchool;
    private TextView et_school;
    String[] schoolList = null;
    /**
     * Unit entries that getSchoolID searches by exact dwmc name.
     */
    List<SchoolBean.DataBean> mSchoolData = null;
    /**
     * Null until the first showProgress call, then reused for every later show and dismiss.
     */
    private LoadingPopupView loadingPopup;
    private SurfaceHolder surfaceHolder;
    private LinearLayout llPrivacy;
    private TextView tvContent, tvYHXY, tvYSZC;
    private RelativeLayout rlRight, rlLeft, rlprivacy;
    /**
     * Container for the unit-code step; it swaps visibility with rlPage2 (account step) and
     * rlprivacy (consent panel).
     */
    private View mLoginView;

    private ImageView imgBack;
    private TextView tvBack;
    private TextView tvDwWrongTips;
    private TextView tvAccountWrongTips;
    private ImageView imgAccountCut;
    private CheckBox mCbPwdEyes;
    private ImageView imgPwdCut;
    private View tvTitle;
    private RelativeLayout rlInput;
    private TextView tvChangeDW;

    private ScaleAnimation scaleAnimation;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView() {
        // Registration lets Event(LoginWrongEvent) receive failed-credential notices; onDestroy
        // removes it.
        EventBus.getDefault().register(this);
        tvYHXY = findViewById(R.id.yhxy);
        tvYSZC = findViewById(R.id.yszc);
        tvTitle = findViewById(R.id.tv_title);
        et_school = findViewById(R.id.et_school);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnNext = findViewById(R.id.btn_next);
        etAccount = findViewById(R.id.et_account);
        etPwd = findViewById(R.id.et_pwd);
        mCheckBox = findViewById(R.id.checkbox);
        rlPage2 = findViewById(R.id.layout_acount);
        llPrivacy = findViewById(R.id.ll);
        rlAccount = findViewById(R.id.rl_account);
        rlPwd = findViewById(R.id.rl_pwd);
        rlSchool = findViewById(R.id.rl_school);
        tvContent = findViewById(R.id.tvContent);
        rlRight = findViewById(R.id.rl_right);
        rlLeft = findViewById(R.id.rl_left);
        rlprivacy = findViewById(R.id.privacy);
        mLoginView = findViewById(R.id.mLoginView);
        imgBack = findViewById(R.id.imgBack);
        tvBack = findViewById(R.id.tvBack);
        tvDwWrongTips = findViewById(R.id.tv_DW_WrongTips);
        tvAccountWrongTips = findViewById(R.id.tv_Account_WrongTips);
        imgAccountCut = findViewById(R.id.imgAccountCut);
        mCbPwdEyes = findViewById(R.id.imgPwdEyes);
        imgPwdCut = findViewById(R.id.imgPwdCut);
        rlInput = findViewById(R.id.rlInput);
        tvChangeDW = findViewById(R.id.tvChangeDW);

        // Prefill the last used authorization code
        if (!StringUtils.isTrimEmpty(UserInfo.getInstance().getAuthcode())) {
            // This prefill runs before onchange attaches the watchers, so it does not trigger
            // them; the Next button's state is first computed on the next edit or checkbox toggle.
            et_school.setText(UserInfo.getInstance().getAuthcode());
        }

        // The three setup calls attach listeners to the fields bound above, so they must run after
        // every findViewById.
        callInit();
        onchange();
        initPrivacy();
        LogUtils.e("---------------" + UserInfo.getInstance().getFirstopen());
        // Show the privacy dialog until the user has accepted it once
        if (StringUtils.isTrimEmpty(UserInfo.getInstance().getFirstopen())) {
            // Any blank value, including whitespace only, counts as not yet accepted; the
            // agreement row llPrivacy is hidden along with the login view until consent is given.
            rlprivacy.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
            llPrivacy.setVisibility(View.GONE);
        } else {
            rlprivacy.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
            llPrivacy.setVisibility(View.VISIBLE);
        }
    }

    private void initSplash() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Fades the title in from the left and plays a Tada shake on the account, password and unit
     * rows.
     */
    private void initAnimations() {
        YoYo.with(Techniques.FadeInLeft)
                .duration(1500)
                .playOn(tvTitle);
        YoYo.with(Techniques.Tada)
                .duration(1000)
                .playOn(rlAccount);
        YoYo.with(Techniques.Tada)
                .duration(1000)
                .playOn(rlPwd);
        YoYo.with(Techniques.Tada)
                .duration(1000)
                .playOn(rlSchool);
    }

    @Override
    public void loadSchoolSuccess() {
        mLoginView.setVisibility(View.GONE);
        rlPage2.setVisibility(View.VISIBLE);
        hideProgress();
    }

    @Override
    public void loadSchoolFailed() {
        hideProgress();
        tvDwWrongTips.setVisibility(View.VISIBLE);
        rlInput.setBackground(getResources().getDrawable(R.drawable.bg_redline));
        YoYo.with(Techniques.Tada)
                .duration(600)
                .repeat(1)
                .playOn(rlInput);
    }

    private void onchange() {

        // Gates the unit-code field and the Next button on privacy consent, non-empty text and the
        // agreement checkbox.
        et_school.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit; while consent is missing it disables the field so
                // further typing stops. Once consent exists, the next edit re-enables the field.
                if (StringUtils.isTrimEmpty(UserInfo.getInstance().getFirstopen())) {
                    ToastUtils.showShort("\u8bf7\u5148\u5b8c\u6210\u9690\u79c1\u6761\u6b3e\u8ba4\u8bc1");
                    et_school.setEnabled(false);
                } else {
                    et_school.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The emptiness test does not trim, so "  " with the box checked and consent given
                // still enables Next. All three conditions must hold; otherwise the button turns
                // grey and disabled.
                if (et_school.getText().toString().equals("") || mCheckBox.isChecked() == false || StringUtils.isTrimEmpty(UserInfo.getInstance().getFirstopen())) {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackground(getResources().getDrawable(R.drawable.grey_shape));
                } else {
                    mBtnNext.setEnabled(true);
                    mBtnNext.setBackground(getResources().getDrawable(R.drawable.btn_shape_blue));
                }
                // Clears the red error state as soon as any character is present; emptying the
                // field does not bring the error back.
                if (s.length() > 0) {
                    tvDwWrongTips.setVisibility(View.GONE);
                    rlInput.setBackground(getResources().getDrawable(R.drawable.bg_grey));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The account and password watchers apply the same Login gate, so an edit to either field
        // rechecks both.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login is enabled only when both fields are non-empty (untrimmed), the checkbox
                // is checked and consent is recorded.
                if (etAccount.getText().toString().equals("") || etPwd.getText().toString().equals("")
                        || mCheckBox.isChecked() == false || StringUtils.isTrimEmpty(UserInfo.getInstance().getFirstopen())) {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.grey_shape));
                } else {
                    mBtnLogin.setEnabled(true);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_shape_blue));
                }
                // Typing in the account field shows its clear icon and removes the red outline
                // from both rows, which Event(LoginWrongEvent) set.
                if (s.length() > 0) {
                    imgAccountCut.setVisibility(View.VISIBLE);
                    tvAccountWrongTips.setVisibility(View.GONE);
                    rlAccount.setBackground(getResources().getDrawable(R.drawable.bg_grey));
                    rlPwd.setBackground(getResources().getDrawable(R.drawable.bg_grey));
                } else {
                    imgAccountCut.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etAccount.getText().toString().equals("") || etPwd.getText().toString().equals("")
                        || mCheckBox.isChecked() == false || StringUtils.isTrimEmpty(UserInfo.getInstance().getFirstopen())) {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.grey_shape));
                } else {
                    mBtnLogin.setEnabled(true);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_shape_blue));
                }
                // The clear icon and the visibility toggle appear only while the password has
                // text; emptying the field hides both.
                if (s.length() > 0) {
                    imgPwdCut.setVisibility(View.VISIBLE);
                    mCbPwdEyes.setVisibility(View.VISIBLE);
                    tvAccountWrongTips.setVisibility(View.GONE);
                    rlAccount.setBackground(getResources().getDrawable(R.drawable.bg_grey));
                    rlPwd.setBackground(getResources().getDrawable(R.drawable.bg_grey));
                } else {
                    imgPwdCut.setVisibility(View.GONE);
                    mCbPwdEyes.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });
    }

    /**
     * Builds the consent text with two tappable, red document titles, and wires the accept and
     * decline buttons.
     */
    private void initPrivacy() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("\u611f\u8c22\u60a8\u4e0b\u8f7d\u5e76\u4f7f\u7528HRP\u7efc\u5408\u95e8\u6237\u5e73\u53f0\uff0c\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u548c\u9690\u79c1\u4fdd\u62a4\u3002\u4e3a\u4e86\u66f4\u597d\u7684\u4fdd\u969c\u60a8\u7684\u6743\u76ca\uff0c\u8bf7\u60a8\u8ba4\u771f\u9605\u8bfb\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u548c\u300a\u7528\u6237\u9690\u79c1\u653f\u7b56\u300b\u7684\u5168\u90e8\u5185\u5bb9\u3002\u4e3a\u63d0\u4f9b\u57fa\u672c\u670d\u52a1\uff0c\u9700\u8981\u8054\u7f51\u4ee5\u53ca\u8c03\u7528\u4f60\u7684\u5982\u4e0b\u6743\u9650\u6216\u8005\u529f\u80fd\uff0c\u5df2\u6536\u96c6\u5fc5\u8981\u7684\u4e2a\u4eba\u4fe1\u606f\uff1a\u62cd\u7167\u548c\u76f8\u518c\u8c03\u7528\u6743\u9650(\u7528\u6237\u6587\u4ef6\u4e0a\u4f20\u548c\u62cd\u6444)\u3001\u53d6\u8bfb\u5185\u5b58\u5361\u6743\u9650(\u7528\u4e8e\u6587\u4ef6\u8bfb\u5199\u548c\u4e0a\u4f20)\u3002Mac\u5730\u5740(\u83b7\u53d6\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f)\u3001IMEI(\u83b7\u53d6\u8bbe\u5907\u8bc6\u522b\u7801)\u3001OAID(\u8bbe\u5907\u552f\u4e00\u6807\u8bc6)\u3001IMSI(\u8bc6\u522b\u7528\u6237\u4fe1\u606f)\u3001\u5e94\u7528\u5217\u8868\u7b49\u3002\u6211\u4eec\u5c06\u4e25\u683c\u9075\u5b88\u76f8\u5173\u6cd5\u5f8b\u6cd5\u89c4\u548c\u9690\u79c1\u653f\u7b56\u4ee5\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002\u5982\u679c\u60a8\u4e0d\u540c\u610f\u8c03\u7528\u4ee5\u4e0a\u5fc5\u8981\u6743\u9650\u6216\u529f\u80fd\uff0c\u6216\u8005\u4e0d\u540c\u610f\u6211\u4eec\u6536\u96c6\u5e76\u4f7f\u7528\u4ee5\u4e0a\u4fe1\u606f\uff0c\u5c06\u5bfc\u81f4\u672c\u5e94\u7528\u65e0\u6cd5\u6b63\u5e38\u8fd0\u884c\u3002\u540c\u610f\u5e76\u63a5\u53d7\u5168\u90e8\u6761\u6b3e\u540e\u5f00\u59cb\u6211\u4eec\u7684\u4ea7\u54c1\u548c\u670d\u52a1\u3002");
        // Color the two document titles red
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_red_dark));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_red_dark));
        // The span offsets are fixed UTF-16 indices into the text appended above, with end
        // exclusive, and the clickable offsets below are indices too. Any change to that text
        // means recomputing all four ranges. EXCLUSIVE_INCLUSIVE lets text inserted at a range's
        // end join the span, but text inserted at its start does not.
        spannableStringBuilder.setSpan(colorSpan, 55, 61, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The red ranges 55–61 and 64–70 begin two characters after the clickable ranges 53–61 and
        // 62–70, so the first two tappable characters of each range are not red.
        spannableStringBuilder.setSpan(colorSpan1, 64, 70, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Make the two document titles open the matching page
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginAty.this, WebViewAty.class);
                intent.putExtra("url", "yhxy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginAty.this, WebViewAty.class);
                intent.putExtra("url", "yszc");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan1, 53, 61, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 62, 70, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableStringBuilder);
        // A transparent highlight keeps a tapped span from flashing a selection color.
        tvContent.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Accept / decline
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-blank value satisfies the isTrimEmpty checks elsewhere. The watchers are
                // not rerun here, so the Next and Login buttons keep their state until the next
                // edit or checkbox toggle.
                UserInfo.getInstance().setFirstopen("no");
                rlprivacy.setVisibility(View.GONE);
                llPrivacy.setVisibility(View.VISIBLE);
                mLoginView.setVisibility(View.VISIBLE);
                APP.initBindService();
                LogUtils.e("---------------" + UserInfo.getInstance().getFirstopen());
            }
        });

        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the activity and leaves firstopen blank, so the panel shows
                // again the next time initView runs.
                finish();
            }
        });
    }

    /**
     * Wires navigation, submission and field-helper clicks. Results of the two presenter calls
     * come back asynchronously through the LoginView methods.
     */
    private void callInit() {
        tvYHXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginAty.this, WebViewAty.class);
                intent.putExtra("url", "yhxy");
                startActivity(intent);
            }
        });
        tvYSZC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginAty.this, WebViewAty.class);
                intent.putExtra("url", "yszc");
                startActivity(intent);
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before the loading popup appears over the form.
                if (KeyboardUtils.isSoftInputVisible(LoginAty.this)) {
                    KeyboardUtils.hideSoftInput(LoginAty.this);
                }
                // The presenter answers with loginSuccess, loginfail or a LoginWrongEvent; each of
                // these ends by calling hideProgress.
                mPresenter.login(etAccount.getText().toString(), etPwd.getText().toString());
                showProgress();
            }
        });

        // Recomputes only the Next button and does not check consent. The Login button picks up a
        // checkbox change on the next account or password edit.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!et_school.getText().toString().equals("")) {
                        mBtnNext.setEnabled(true);
                        mBtnNext.setBackground(getResources().getDrawable(R.drawable.btn_shape_blue));
                    } else {
                        mBtnNext.setEnabled(false);
                        mBtnNext.setBackground(getResources().getDrawable(R.drawable.grey_shape));
                    }
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackground(getResources().getDrawable(R.drawable.grey_shape));
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the untrimmed code text; loadSchoolSuccess or loadSchoolFailed later
                // closes the popup.
                mPresenter.getSchoolList(et_school.getText().toString());
                showProgress();
            }
        });

        // The three back controls all return to the unit-code step and leave the entered account
        // and password in place.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginView.setVisibility(View.VISIBLE);
                rlPage2.setVisibility(View.GONE);
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginView.setVisibility(View.VISIBLE);
                rlPage2.setVisibility(View.GONE);
            }
        });

        tvChangeDW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginView.setVisibility(View.VISIBLE);
                rlPage2.setVisibility(View.GONE);
            }
        });

        imgPwdCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the password watcher, which also hides the eye toggle
                // and disables Login.
                etPwd.setText("");
                imgPwdCut.setVisibility(View.GONE);
            }
        });

        mCbPwdEyes.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggle between showing and hiding the password
                if (isChecked == true) {
                    // Both input types keep TYPE_CLASS_TEXT; only the variation switches between
                    // visible and masked password.
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        imgAccountCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the account watcher, which disables Login.
                etAccount.setText("");
                imgAccountCut.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Scans mSchoolData linearly for entries whose dwmc equals text exactly and copies four fields
     * of each match into UserInfo. If names repeat, the last match wins; if nothing matches,
     * UserInfo is left unchanged. dwbh is turned into a string by concatenation with "".
     */
    private void getSchoolID(String text) {
        for (int i = 0; i < mSchoolData.size(); i++) {
            if (mSchoolData.get(i).getDwmc().equals(text)) {
                UserInfo.getInstance().setDwbh(mSchoolData.get(i).getDwbh() + "");
                UserInfo.getInstance().setDwmc(mSchoolData.get(i).getDwmc());
                UserInfo.getInstance().setDomain(mSchoolData.get(i).getDomain());
                UserInfo.getInstance().setStatusBar(mSchoolData.get(i).getThemebgcolor());
            }
        }
    }

    @Override
    public void initSchoolList(SchoolBean data) {
    }

    @Override
    public void showProgress() {
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .isLightNavigationBar(true)
                    .isViewMode(true)
                    .asLoading("\u52a0\u8f7d\u4e2d")
                    .show();
        } else {
            loadingPopup.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginWrongEvent event) {
        tvAccountWrongTips.setVisibility(View.VISIBLE);
        rlAccount.setBackground(getResources().getDrawable(R.drawable.bg_redline));
        rlPwd.setBackground(getResources().getDrawable(R.drawable.bg_redline));
        YoYo.with(Techniques.Tada)
                .duration(600)
                .repeat(1)
                .playOn(rlAccount);
        YoYo.with(Techniques.Tada)
                .duration(600)
                .repeat(1)
                .playOn(rlPwd);
        hideProgress();
    }

    @Override
    public void hideProgress() {
        loadingPopup.smartDismiss();
    }

    @Override
    public void stopProgress() {
        if (!loadingPopup.isDismiss()) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadingPopup.smartDismiss();
                }
            };
            handler.postDelayed(runnable, 10000);
        }
    }

    @Override
    public void loginSuccess(String url) {
        UserInfo.getInstance().setNomalUrl(url);
        UserInfo.getInstance().setIsexitapp("true");
        Intent intent = new Intent(this, MainWebActivity.class);
        intent.putExtra("flag", "true");
        ActivityUtils.startActivity(intent);
        ActivityUtils.finishActivity(this);
        hideProgress();
    }

    @Override
    public void loginfail() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard makes teardown a no-op if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.aty_login;
    }
}
