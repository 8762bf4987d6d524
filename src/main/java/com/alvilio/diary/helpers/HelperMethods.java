package com.alvilio.diary.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.sun.mail.smtp.SMTPTransport;
import com.alvilio.diary.R;
import com.alvilio.diary.application.MyDiaryApplication;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class HelperMethods {

    /**
     * Sends the recovery text to recoveryMail over SMTPS off the UI thread. context must be an
     * Activity, since the result toast is posted through runOnUiThread.
     */
    static class SendMailTask extends AsyncTask<String, Void, String> {

        Context context;
        String recoveryMail, finalString;

        public SendMailTask(Context context, String recoveryMail, String finalString) {
            this.recoveryMail = recoveryMail;
            this.context = context;
            this.finalString = finalString;
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                Log.v("SEND_MAIL", "recoveryMail = " + recoveryMail);

                Properties props = System.getProperties();
                // System property "recovery.smtp.host" overrides the host; mail.smtps.port etc. come from the same props.
                String host = System.getProperty("recovery.smtp.host", "smtp.eu.mailgun.org");
                props.put("mail.smtps.host", host);
                props.put("mail.smtps.auth", "true");
                Session session = Session.getInstance(props, null);
                // -- Create a new message --
                final MimeMessage msg = new MimeMessage(session);
                // -- Set the FROM and TO fields --
                msg.setFrom(new InternetAddress(HelperMethodsKKt.getString(context, R.string.support_mail)));
                // strict false parses the address without full RFC 822 syntax checks.
                InternetAddress internetAddress = new InternetAddress(recoveryMail, false);
                msg.setRecipient(Message.RecipientType.TO,
                        internetAddress);
                msg.setSubject(HelperMethodsKKt.getString(context, R.string.app_name));
                msg.setText(HelperMethodsKKt.getString(context, R.string.recovery_mail_for_sending,
                        HelperMethodsKKt.getString(context, R.string.app_name), finalString));
                msg.setSentDate(new Date());

                SMTPTransport t =
                        (SMTPTransport) session.getTransport("smtps");

                // Login name and password are obtained from HelperManagerKt at send time.
                t.connect(host, HelperManagerKt.getReport(MyDiaryApplication.instance.getString(R.string.supp),
                        MyDiaryApplication.instance), HelperManagerKt.cr());

                try {
                    t.sendMessage(msg, msg.getAllRecipients());
                } finally {
                    t.close();
                }

                Log.v("SEND_MAIL", "DONE ");
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.mail_sent), Toast.LENGTH_SHORT).show());
            } catch (Exception e) {
                // Every failure, including a bad address or a failed login, is logged and shown,
                // so the user can send a new PIN again or use the security question.
                Log.e("SEND_MAIL", e.getMessage(), e);
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.mail_not_sent), Toast.LENGTH_SHORT).show());
            }
            // The result is unused and is always null.
            return null;
        }

    }
}
