/*
 * Injectable setFocusableInTouchMode subclass that passes its setLeft dispatcher to the superclass
 * constructor.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class setVisibility @Inject constructor(dispatcher: setLeft) :
    setFocusableInTouchMode(dispatcher)
