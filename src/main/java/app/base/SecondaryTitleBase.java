package app.base;

/**
 * The main activity's base on a TV (AdsFragmentActivity): the same screen, drawer and ad hooks as
 * on a phone.
 */
public abstract class SecondaryTitleBase extends PrimaryTitleBase {
}
