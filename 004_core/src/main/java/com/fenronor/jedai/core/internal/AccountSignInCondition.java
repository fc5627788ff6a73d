/*
 * Treats the condition as met when the given checker reports the stored context as signed in.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class AccountSignInCondition implements SignInCondition {

    private final Context context;
    private SignInStatusChecker checker;

    public AccountSignInCondition(Context context, SignInStatusChecker checker) {
        this.context = context;
        this.checker = checker;
    }

    @Override
    public final boolean isSatisfied() {
        // The checker is asked afresh on each call, and no result is cached.
        return checker.isSignedIn(context);
    }


}
