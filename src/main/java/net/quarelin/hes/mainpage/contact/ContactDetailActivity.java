/*
 * Shows one contact's name, mobile number and telephone number, and turns taps on them into dialer
 * and SMS intents. The contact arrives as a serialized ContactUserBean under the "user" extra.
 * onCreate must therefore read it in incoDate before initViews fills the text views, and initDate
 * attaches listeners only after those views exist.
 */
package net.quarelin.hes.mainpage.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.contact.bean.ContactUserBean;

public class ContactDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView userName;
    TextView userDetailTvPhone;
    TextView userDetailTvTel;
    TextView sendMessage;
    TextView voiceCall;
    private ContactUserBean contactUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayout());
        initTitlebar(this, "联系方式", false);
        incoDate();
        initViews();
        initDate();
    }

    /**
     * Needs contactUserBean to be set already; without the "user" extra it is null and the first
     * getter call throws.
     */
    protected void initViews() {
        userName = findViewById(R.id.userDetailName);
        userDetailTvPhone = findViewById(R.id.userDetailTvPhone);
        userDetailTvTel = findViewById(R.id.userDetailTvTel);
        sendMessage = findViewById(R.id.sendMessage);
        voiceCall = findViewById(R.id.voiceCall);
        userName.setText(contactUserBean.getUSERFULLNAME());
        userDetailTvPhone.setText(contactUserBean.getLXDH());
        userDetailTvTel.setText(contactUserBean.getTEL());
    }

    protected void initDate() {
        userDetailTvPhone.setOnClickListener(this);
        userDetailTvTel.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        voiceCall.setOnClickListener(this);
    }

    protected void incoDate() {
        contactUserBean = (ContactUserBean) getIntent().getSerializableExtra("user");
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
     * call permission is needed.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.userDetailTvPhone: {
                final String lxdh = contactUserBean.getLXDH();
                // A null number is concatenated as the text "null", which gives the URI tel:null.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + lxdh));
                startActivity(intent);
                break;
            }
            case R.id.userDetailTvTel: {
                final String tel = contactUserBean.getTEL();
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent);
                break;
            }
            // The message always goes to LXDH; TEL is not used here.
            case R.id.sendMessage: {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contactUserBean.getLXDH()));
                startActivity(intent);
                break;
            }
            // Uses LXDH first and falls back to TEL; when both are null or empty the tap does
            // nothing.
            case R.id.voiceCall:
                if (contactUserBean.getLXDH() != null && !contactUserBean.getLXDH().equals("")) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactUserBean.getLXDH()));
                    startActivity(intent);
                } else if (contactUserBean.getTEL() != null && !contactUserBean.getTEL().equals("")) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactUserBean.getTEL()));
                    startActivity(intent);
                }
                break;
        }
    }

    protected int getContentViewLayout() {
        return R.layout.activity_user_details;
    }
}
