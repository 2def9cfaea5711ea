/*
 * Shows an order confirmation screen for either a course or a paper passed in the launching
 * Intent, works out the price to pay, and hands off to PayActivity. onCreate reads the extras,
 * binds the views, then fills them. For a course it picks a base price, may switch to the seckill
 * price, and calls calculatePrice, which subtracts the balance of a voucher card returned by
 * CardNumberActivity under request code 100. The payPrice, useCard and finalPayPrice fields carry
 * this state from the price display to goToBuy. Results from PayActivity are passed on to the
 * caller as BUY_SUCCESS or BUY_FAIL, and leaving by back or the left title button reports
 * BUY_FAIL.
 */
package com.veldelin.simpleness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.PaperInfo;
import com.veldelin.simpleness.entity.UseCard;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class ConfirmInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for PayActivity; onActivityResult matches it to pass the payment outcome on to
     * the caller.
     */
    public static final int REQUEST_CODE_PAY = 3001;

    /**
     * Result codes used both as this screen's own result and as the codes expected back from
     * PayActivity.
     */
    public static final int BUY_SUCCESS = 4000;
    public static final int BUY_FAIL = 4001;

    private WeakReference<ConfirmInfoActivity> mOuter;
    /**
     * Taken from mOuter right after it is created in onCreate, so it refers to this same activity
     * and is used interchangeably with this.
     */
    private ConfirmInfoActivity context;

    private TextView organ_name;
    private ImageView course_image;
    private TextView course_name;
    private TextView course_price;
    private RelativeLayout rel_card_number;
    private TextView card_number;
    private TextView course_confirm_bookcount;
    private TextView course_info_finalprice;
    private TextView final_price;
    private TextView drawable_left;

    private CourseInfo courseInfo;
    private PaperInfo paperInfo;
    /**
     * Price before any voucher: the course price chosen in getCourseInfo, or the paper price.
     */
    private double payPrice;
    /**
     * Voucher card chosen in CardNumberActivity; stays null until a result with code 200 brings
     * back a non-null card.
     */
    private UseCard useCard;
    /**
     * Set only in calculatePrice when a successful card is applied, and sent by goToBuy only in
     * that case.
     */
    private double finalPayPrice;  //最终支付价格


    /**
     * The order matters: initIntent sets courseInfo or paperInfo and initView binds the views
     * before getCourseInfo fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_confirm_info);
        mOuter = new WeakReference<>(this);
        context = mOuter.get();

        initIntent();
        initView();
        getCourseInfo();
    }

    /**
     * courseInfo is checked first, so when both extras are present the paper is ignored; when
     * neither is present the views stay unfilled.
     */
    private void getCourseInfo() {
        if (null != courseInfo) {
            organ_name.setText("卖家:" + courseInfo.getOrganizationName());
            // 加载封面
            Glide.with(context).load(courseInfo.getLargeCoursePhoto())
                    .dontAnimate().error(R.drawable.img_default_load_course).placeholder(R.drawable.img_default_load_course).into(course_image);
            course_name.setText(courseInfo.getCourseTitle());

            payPrice = getIntent().getDoubleExtra("payPrice", 0);
            // Base price: org-free-mode and plain courses use the on-sale price, a distributed
            // course uses its distribution price.
            if (courseInfo.isOrgFreeMode()) {
                payPrice = courseInfo.getOnSalePrice();
            } else if (courseInfo.isDistributeCourse()) {
                payPrice = courseInfo.getDistributePrice();
            } else {
                payPrice = courseInfo.getOnSalePrice();
            }
            // 秒杀判断
            if (//无级优惠活动
                    courseInfo.getActivitys() <= 0 &&
                            // 秒杀
                            courseInfo.isSecKill() &&
                            // 没有抢光
                            courseInfo.getCount() != 0) {
                //使用秒杀价格
                payPrice = Double.parseDouble(courseInfo.getSecKillPrice());
                // The seckill price is also written back as the course's on-sale price, so the
                // courseInfo sent to PayActivity carries it.
                courseInfo.setOnSalePrice(Double.parseDouble(courseInfo.getSecKillPrice()));
            }
            // A whole price drops its decimals, e.g. 99.0 shows ¥99, while 99.5 shows ¥99.5; a
            // zero price shows the free-course label instead.
            if (payPrice % 1 == 0) {
                course_price.setText(payPrice != 0 ? "¥" + (int) payPrice : "免费课程");
            } else {
                course_price.setText(payPrice != 0 ? "¥" + payPrice : "免费课程");
            }
            // The cast truncates, e.g. 99.5 gives ¥99; calculatePrice, called below, rewrites this
            // label in every branch.
            final_price.setText("¥" + (int) payPrice);
            // Live courses and those where isYike is true hide the card row and price rows, so no
            // voucher can be picked for them.
            if (courseInfo.isYike() || courseInfo.isLive()) {
                rel_card_number.setVisibility(View.GONE);
                findViewById(R.id.course_info_yhjline).setVisibility(View.GONE);
                findViewById(R.id.rel_price).setVisibility(View.GONE);
            }
            calculatePrice();
        } else if (null != paperInfo) {
            organ_name.setText("卖家:" + paperInfo.getOrgName());
            Glide.with(context).load(paperInfo.getPhotoUrl()).dontAnimate().error(R.drawable.img_default_load_course).placeholder(R.drawable.img_default_load_course).into(course_image);
            course_name.setText(paperInfo.getName());
            payPrice = context.paperInfo.getPrice();
            if (payPrice % 1 == 0) {
                course_price.setText(payPrice != 0 ? "¥" + (int) payPrice : "免费课程");
                final_price.setText("¥" + (int) context.paperInfo.getPrice());
            } else {
                // Non-whole paper prices go through UIUtils.formatTwoDecimal for both labels.
                course_price.setText(payPrice != 0 ? "¥" + UIUtils.formatTwoDecimal(payPrice) : "免费课程");
                final_price.setText("¥" + UIUtils.formatTwoDecimal(payPrice));
            }
            // Papers never show the voucher row; onClick also opens card selection only when
            // courseInfo is set.
            rel_card_number.setVisibility(View.GONE);
            findViewById(R.id.course_info_yhjline).setVisibility(View.GONE);
            findViewById(R.id.rel_price).setVisibility(View.GONE);
        }
    }

    /**
     * With no card, or a card whose isSuccess is false, shows the hint text and the undiscounted
     * payPrice; otherwise shows the card number, the discount and the reduced total.
     */
    private void calculatePrice() {
        if (useCard != null && useCard.isSuccess()) {
            if (!TextUtils.isEmpty(useCard.getUseCardNumber())) {
                card_number.setText(useCard.getUseCardNumber());
                card_number.setTextColor(getResources().getColor(R.color.gray_4d4d4d));
                card_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dp28));
            }
            // The balance arrives as a string; parseDouble throws NumberFormatException if it is
            // not numeric.
            double usedCardCount = Double.parseDouble(useCard.getBalance());
            course_confirm_bookcount.setText("-¥" + useCard.getBalance());
            // Example: payPrice 120 and balance "11.5" give finalPayPrice 108.5.
            finalPayPrice = payPrice - usedCardCount;
            String finalPrice = String.valueOf(payPrice);
            String substring = finalPrice.substring(0, finalPrice.indexOf("."));
            int length = substring.length();
            // The digit count before the point of payPrice, not of finalPayPrice, picks the font:
            // 12000.0 has 5 digits and switches to the smaller dp13 size.
            if (length >= 5) {
                final_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp13));
            }
            // A whole result drops its decimals: 108.0 shows ¥108 and 小计:108.
            if (finalPayPrice % 1 == 0) {
                final_price.setText("¥" + (int) finalPayPrice);
                course_info_finalprice.setText("小计:" + (int) finalPayPrice);
            } else {
                // The pattern is picked from the fraction digits of finalPayPrice. For example, "108.5"
                // gives ".5" with length 2, which selects "0.0"; "108.25" selects "0.00".
                String finalPayString = String.valueOf(finalPayPrice);
                String substring2 = finalPayString.substring(finalPayString.indexOf("."), finalPayString.length());
                int length2 = substring2.length();
                if (length2 == 2) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    final_price.setText("¥" + decimalFormat.format(finalPayPrice));
                    course_info_finalprice.setText("小计:" + decimalFormat.format(finalPayPrice));
                } else {
                    // Three or more fraction digits are rounded to two places, e.g. 108.333 shows
                    // 108.33.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    final_price.setText("¥" + decimalFormat.format(finalPayPrice));
                    course_info_finalprice.setText("小计:" + decimalFormat.format(finalPayPrice));
                }
            }
        } else {
            // The hint uses a lighter gray and a smaller size than a chosen card number, and the
            // discount label is cleared.
            card_number.setText("仅支持本卖家的代金卡，不可与学习卡同时使用");
            card_number.setTextColor(getResources().getColor(R.color.gray_c6c6c6));
            card_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dp24));
            course_confirm_bookcount.setText("");
            if (payPrice % 1 == 0) {
                course_info_finalprice.setText("小计:" + (int) payPrice);
                final_price.setText("¥" + (int) payPrice);
            } else {
                // A non-whole price is printed with Double.toString, e.g. 99.5 shows ¥99.5.
                final_price.setText("¥" + payPrice);
                course_info_finalprice.setText("小计:" + payPrice);
            }
        }
    }

    /**
     * Either extra may be null; getCourseInfo decides which one to show.
     */
    private void initIntent() {
        courseInfo = getIntent().getParcelableExtra("courseInfo");
        paperInfo = getIntent().getParcelableExtra("paperInfo");
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("确认信息");
        drawable_left = (TextView) findViewById(R.id.drawable_left);
        organ_name = (TextView) findViewById(R.id.course_info_title);
        course_image = (ImageView) findViewById(R.id.course_info_image);
        course_name = (TextView) findViewById(R.id.course_info_name);
        course_price = (TextView) findViewById(R.id.course_info_price);
        rel_card_number = (RelativeLayout) findViewById(R.id.rel_card_number);
        card_number = (TextView) findViewById(R.id.card_number);
        course_confirm_bookcount = (TextView) findViewById(R.id.course_confirm_bookcount);
        course_info_finalprice = (TextView) findViewById(R.id.course_info_finalprice);
        final_price = (TextView) findViewById(R.id.final_price);
        Button course_buy = (Button) findViewById(R.id.course_buy);

        course_buy.setOnClickListener(this);
        drawable_left.setOnClickListener(this);
        rel_card_number.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.course_buy:
                // Buying needs a network; when showAgreement shows its dialog, the purchase
                // continues from the dialog's OK button instead of here.
                if (UIUtils.isNetworkAvailable()) {
                    if (!showAgreement()) {
                        goToBuy();
                    }
                } else
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                break;
            case R.id.drawable_left:
                // Reports BUY_FAIL to the caller, as onBackPressed does.
                context.setResult(BUY_FAIL);
                this.finish();
                break;
            case R.id.rel_card_number:
                if (courseInfo != null) {
                    // Opens voucher selection with request code 100, passing the current card
                    // number or an empty string; the chosen card comes back in onActivityResult.
                    i = new Intent(this, CardNumberActivity.class);
                    i.putExtra("courseId", courseInfo.getId());
                    i.putExtra("courseType", courseInfo.getCourseType());
                    i.putExtra("useCardNumber", useCard == null ? "" : useCard.getUseCardNumber());
                    startActivityForResult(i, 100);
                }
                break;
            default:
                break;
        }
    }


    private void goToBuy() {
        Intent i = new Intent(context, PayActivity.class);
        // A course with a successful card of positive balance pays finalPayPrice. The amount is rounded
        // through "0.00" and parsed back, e.g. 108.333 becomes "108.33" and then 108.33. The
        // voucher number is sent with it.
        if (null != courseInfo && null != useCard && useCard.isSuccess() && Double.parseDouble(useCard.getBalance()) > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String money = decimalFormat.format(finalPayPrice);
            i.putExtra("courseInfo", this.courseInfo);
            i.putExtra("coursePayPrice", Double.parseDouble(money));
            i.putExtra("voucherNo", useCard.getUseCardNumber());
            // payGoodsType is 5 for a live course and 1 for other courses.
            i.putExtra("payGoodsType", courseInfo.isLive() ? 5 : 1);//支付课程类型
        } else if (null != courseInfo) {
            i.putExtra("courseInfo", this.courseInfo);
            i.putExtra("coursePayPrice", payPrice);  //支付价格
            i.putExtra("payGoodsType", courseInfo.isLive() ? 5 : 1);//支付课程类型
        } else if (null != paperInfo) {
            // A paper sends payGoodsType 3 and no price extra.
            i.putExtra("paperInfo", this.paperInfo);
            i.putExtra("payGoodsType", 3);//支付课程类型
        }
        // PayActivity is started even when neither info is set, in which case only the bare Intent
        // is sent.
        startActivityForResult(i, REQUEST_CODE_PAY);
    }


    //  弹出框的协议
    private boolean showAgreement() {
        // The dialog is built only when this URL is non-empty; otherwise the method returns false
        // and onClick goes straight to goToBuy.
        String org_protocol_use_url = "";
        if (!TextUtils.isEmpty(org_protocol_use_url)) {
            final DialogUtils agreementDialog = new DialogUtils(this, R.style.dialog_user);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("为了更好地保障机构和您的个人权益，请认真阅读《用户购买协议》的全部内容，同意并接受全部条款后进行支付和学习。若不同意，机构将无法为您提供该课程。");
            // Indices 22 to 30 cover 《用户购买协议》 including its title marks; the LinkMovementMethod
            // set further down is what lets the span receive clicks.
            spannableStringBuilder.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (UIUtils.isNetworkAvailable()) {
                        Intent intent = new Intent(ConfirmInfoActivity.this, WebActivity.class);
                        intent.putExtra("webUrl", "");
                        startActivity(intent);
                    } else {
                        ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void updateDrawState(TextPaint tp) {
                    super.updateDrawState(tp);
                    tp.setUnderlineText(false);
                    tp.setColor(getResources().getColor(R.color.rep_name));
                }
            }, 22, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementDialog.setOnOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreementDialog.dismiss();
                    goToBuy();
                }
            });
            agreementDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.setDialog_title("用户购买协议");
            agreementDialog.setCanceledOnTouchOutside(false);
            // Consumes back presses with repeat count 0, so together with
            // setCanceledOnTouchOutside(false) the dialog closes only through its buttons.
            agreementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog,
                                     int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode
                            && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            agreementDialog.getDialog_text().setMovementMethod(LinkMovementMethod.getInstance());
            agreementDialog.setDialog_text(spannableStringBuilder);
            agreementDialog.setDialog_ok("同意");
            agreementDialog.setDialog_cancel("不同意");
            agreementDialog.show();
            // true tells onClick that the purchase now waits for the OK button.
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 from the card picker with a null card keeps the earlier card but still
        // recalculates the totals.
        if (requestCode == 100 && resultCode == 200) {
            UseCard uc = (UseCard) data.getSerializableExtra("useCard");
            if (uc != null) {
                this.useCard = uc;
            }
            calculatePrice();
        }
        // Success adds a tip extra before finishing; any other result code leaves this screen
        // open.
        if (requestCode == REQUEST_CODE_PAY) {
            if (resultCode == BUY_SUCCESS) {
                Intent intent = new Intent();
                intent.putExtra("tip", "购买成功！");
                context.setResult(BUY_SUCCESS, intent);
                context.finish();
            } else if (resultCode == BUY_FAIL) {
                context.setResult(BUY_FAIL);
                context.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sets BUY_FAIL before the default back handling finishes the activity.
        setResult(BUY_FAIL);
        super.onBackPressed();
    }
}
