/*
 * Adds nothing to ArbGlobal; its static members are reached through this name too.
 */
package arb.mhm.arbactivity;

import arb.mhm.arbstandard.ArbGlobal;

public class ArbLangGlobal extends ArbGlobal {
}
