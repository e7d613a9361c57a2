package app.util.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lorvivan.WebViewActivity;

import kotlin.text.StringsKt;

import org.corelab.daltarix.Daltarix;

import app.cache.store.AppContextHolder;
import app.analytics.event.EventLogger;
import app.ui.gallery.Decryptor;
import app.common.util.ToastUtils2;

public final class TextLinkHelper {
    public static final TextLinkHelper INSTANCE = new TextLinkHelper();

    public final void bindLinks(Context context, TextView tvLink) {
        if (context != null && tvLink != null) {
            String title = context.getString(2131886116);
            final String privacyUrl = Decryptor.decrypt("");
            final String userAgreementUrl = Decryptor.decrypt("");
            SpannableStringBuilder tips = new SpannableStringBuilder(title);
            final String noticeText = context.getString(2131887179);
            final String privacyPolicyText = context.getString(2131886920);
            setLinkSpan(tips, title, privacyPolicyText, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    TextLinkHelper.openLink(context, privacyPolicyText, privacyUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                    ds.setColor(ContextCompat.getColor(context, 2131099738));
                }
            });
            setLinkSpan(tips, title, noticeText, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    TextLinkHelper.openLink(context, noticeText, userAgreementUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                    ds.setColor(ContextCompat.getColor(context, 2131099738));
                }
            });
            tvLink.setText(tips);
            tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final void setLinkSpan(SpannableStringBuilder tips, String title, String keyWord, ClickableSpan noticeClickSpan) {
        int startIndex = StringsKt.indexOf(title, keyWord, 0, false);
        tips.setSpan(noticeClickSpan, startIndex, keyWord.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Opens the URL through an intent or in WebViewActivity, depending on Daltarix
    public static final void openLink(Context context, String title, String url) {
        if (Daltarix.INSTANCE.isActive()) {
            Intent intent = new Intent(Decryptor.decrypt(""), Uri.parse(url));
            intent.addFlags(268435456);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils2.showToast(context, 2131886852);
            }
        } else {
            Intent intent2 = new Intent(context, WebViewActivity.class);
            intent2.putExtra(Decryptor.decrypt(""), title);
            intent2.putExtra(Decryptor.decrypt(""), url);
            intent2.putExtra(Decryptor.decrypt(""), false);
            context.startActivity(intent2);
        }
    }

    public final void bindLinksWithType(Context context, TextView tvLink, int type) {
        String appName = AppContextHolder.getAppName();
        String title = type == 1 ? context.getString(2131887046, appName, appName) : context.getString(2131887047, appName, appName);
        final String payUserServiceUrl = Decryptor.decrypt("");
        final String autoRenewRuleUrl = Decryptor.decrypt("");
        SpannableStringBuilder tips = new SpannableStringBuilder(title);
        final String autoRenewRule = context.getString(2131887048);
        final String payUserService = context.getString(2131887045);
        setLinkSpan(tips, title, payUserService, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventLogger.log(Decryptor.decrypt(""),
                        Decryptor.decrypt(""), null,
                        Decryptor.decrypt(type == 1 ? "" : ""), null,
                        null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
                TextLinkHelper.openLink(context, payUserService, payUserServiceUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, 2131100157));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        });
        setLinkSpan(tips, title, autoRenewRule, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventLogger.log(Decryptor.decrypt(""),
                        Decryptor.decrypt(""), null,
                        Decryptor.decrypt(type == 1 ? "" : ""), null,
                        null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
                TextLinkHelper.openLink(context, autoRenewRule, autoRenewRuleUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, 2131100157));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        });
        tvLink.setText(tips);
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvLink.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }
}
