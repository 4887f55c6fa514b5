/*
 * IOException subclass that only carries a message string and adds no fields or behavior.
 */
package com.dorsario.lajinpaida.util.secret;

import java.io.IOException;

public
class CEFormatException
extends IOException {
    public CEFormatException (String s) {
	super (s);
    }
}
