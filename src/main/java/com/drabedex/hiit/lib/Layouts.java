/*
 * Holds one layout resource id as a static constant, in a final class with no public constructor.
 */
package com.drabedex.hiit.lib;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Layouts {
  public static final int jztx_rkxnmqxo_xqvfcmbc_atisskewhkje = R.layout.jztx_rkxnmqxo_xqvfcmbc_atisskewhkje;

  private Layouts() {}
}
