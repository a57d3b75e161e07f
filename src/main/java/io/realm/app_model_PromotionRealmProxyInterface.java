/*
 * Declares ten no-argument accessors with no logic of its own: four strings, two ints, two
 * booleans and two dates.
 */
package io.realm;

import java.util.Date;

/**
 * Field accessors that app_model_PromotionRealmProxy implements by reading its bound row.
 */
public interface app_model_PromotionRealmProxyInterface {
    String d();
    String q();
    int J();
    int a();
    boolean t();
    boolean b();
    Date e();
    Date f();
    String c();
    String p();
}
