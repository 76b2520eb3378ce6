/*
 * Holder for attribute resource ids; it declares no constants.
 */
package com.lannelin.candylegend;

public final class R$attr {
}
