/*
 * IOException subclass created with no message or cause, adding no fields or behavior.
 */
package com.dorsario.lajinpaida.util.secret;

import java.io.IOException;

public
class CEStreamExhausted
extends IOException {
    public CEStreamExhausted () {
	super ();
    }
}
