/*
 * Answers, for a given Android context, whether the privacy agreement has been agreed.
 */
package app.attribution;

import android.content.Context;

public interface AgreementChecker {
    boolean isPrivacyAgreementAgreed(Context context);
}
